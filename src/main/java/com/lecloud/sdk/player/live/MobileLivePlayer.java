/*
 * Live player that marks itself with player type 2 and adds a "cu" query parameter carrying the
 * customer id to every data source. It sets "cvid" to null in the report parameters and forwards
 * streamer recording start and stop calls to the underlying media player. The constructors differ
 * in whether they pass a default decode type and whether they set mCreateStreamer.
 */
package com.lecloud.sdk.player.live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.player.IMobileLivePlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;

public class MobileLivePlayer extends BaseMediaDataPlayer implements IMobileLivePlayer {

    public MobileLivePlayer(Context context) {
        super(context);
        setPlayerType(2);
    }

    public MobileLivePlayer(Context context, int defaultDecodeType) {
        super(context, defaultDecodeType);
        setPlayerType(2);
    }

    public MobileLivePlayer(Context context, int defaultDecodeType, boolean streamerConstruct) {
        super(context, defaultDecodeType);
        setPlayerType(2);
        this.mCreateStreamer = streamerConstruct;
    }

    public MobileLivePlayer(Context context, boolean streamerConstruct) {
        super(context);
        setPlayerType(2);
        this.mCreateStreamer = streamerConstruct;
    }

    @Override
    public Bundle getReportParams() {
        Bundle bundle = super.getReportParams();
        // Putting null keeps the "cvid" key in the bundle while overriding any value the base
        // class put there.
        bundle.putString("cvid", null);
        return bundle;
    }

    @Override
    public void setDataSource(String uriString) {
        // Existing query parameters are kept and cu is appended, so a URI ending in "?a=1" with
        // customer id "c" ends with "?a=1&cu=c".
        Uri uri = Uri.parse(uriString);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("cu", statsData.getCustId());
        super.setDataSource(builder.toString());
    }

    @Override
    public int startRecordStreamer(String startPath, String streamURL) {
        // -1 is returned while no media player exists; otherwise the media player's own result is
        // passed back.
        if (getMediaPlayer() != null) {
            return getMediaPlayer().startStreamer(startPath, streamURL);
        }
        return -1;
    }

    @Override
    public int stopRecordStreamer() {
        if (getMediaPlayer() != null) {
            return getMediaPlayer().stopStreamer();
        }
        return -1;
    }

}
