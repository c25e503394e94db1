/*
 * Wraps the parts of the live match detail reply, each reachable through its own getter and setter
 * with no checks.
 */
package com.pribero.tiyushe.model.video;

import com.pribero.tiyushe.model.NewsPictureImageEntity;
import com.pribero.tiyushe.model.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * The live match detail reply: the detail, share data, the lines with the current one, and ads.
 */
public class InitBarrageEntity {
    private BarrageListEntity videoLiveDetail;
    private ShareData share;
    /**
     * player holds the list of lines and has no default, so it is null until set and callers guard
     * before iterating it.
     */
    private List<LineEntity> player;
    /**
     * currentPlayLine is an int that defaults to 0 when unset; nothing here ties it to any entry
     * in player.
     */
    private int currentPlayLine;
    /**
     * ad is typed as ArrayList rather than List, so setAd accepts only ArrayList instances; it is
     * also null until set.
     */
    private ArrayList<NewsPictureImageEntity> ad;

    public BarrageListEntity getVideoLiveDetail() {
        return videoLiveDetail;
    }

    public void setVideoLiveDetail(BarrageListEntity videoLiveDetail) {
        this.videoLiveDetail = videoLiveDetail;
    }

    public ShareData getShare() {
        return share;
    }

    public void setShare(ShareData share) {
        this.share = share;
    }

    public List<LineEntity> getPlayer() {
        return player;
    }

    public void setPlayer(List<LineEntity> player) {
        this.player = player;
    }

    public int getCurrentPlayLine() {
        return currentPlayLine;
    }

    public void setCurrentPlayLine(int currentPlayLine) {
        this.currentPlayLine = currentPlayLine;
    }

    public ArrayList<NewsPictureImageEntity> getAd() {
        return ad;
    }

    public void setAd(ArrayList<NewsPictureImageEntity> ad) {
        this.ad = ad;
    }
}
