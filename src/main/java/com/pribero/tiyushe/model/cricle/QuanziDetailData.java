/*
 * Eight String fields, two booleans and a nested ShareData, each with a plain getter and setter
 * and no logic. Unlike ShareData, this class is not Serializable, so only its share part can be
 * written out that way.
 */
package com.pribero.tiyushe.model.cricle;

import com.pribero.tiyushe.model.ShareData;

/**
 * A circle article (article/get-detail): its page, author, group, share data, and whether the
 * reader follows the author (attend) and has collected it (currentIsHouse).
 */
public class QuanziDetailData {
    private String title;
    private String contentPageUrl;
    /**
     * share is held by reference, and getShare returns the same ShareData, so edits made through
     * it change this object too.
     */
    private ShareData share;
    /**
     * attend and currentIsHouse read false until set, so a detail that was never filled shows the
     * author as not followed and the article as not collected.
     */
    private boolean attend;
    /**
     * memberUid is text, the same type as User.uid, so the two can be compared directly with
     * equals.
     */
    private String memberUid;
    private String memberName;
    private String memberAvatar;
    /**
     * zmtType is a String here while UserCenterEntity keeps an int of the same name, so compare
     * them only after converting one.
     */
    private String zmtType;
    private String groupId;
    private String groupName;
    private boolean currentIsHouse;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentPageUrl() {
        return contentPageUrl;
    }

    public void setContentPageUrl(String contentPageUrl) {
        this.contentPageUrl = contentPageUrl;
    }

    public ShareData getShare() {
        return share;
    }

    public void setShare(ShareData share) {
        this.share = share;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getZmtType() {
        return zmtType;
    }

    public void setZmtType(String zmtType) {
        this.zmtType = zmtType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isCurrentIsHouse() {
        return currentIsHouse;
    }

    public void setCurrentIsHouse(boolean currentIsHouse) {
        this.currentIsHouse = currentIsHouse;
    }
}
