/*
 * Wraps a FeedInfo in a feed entry: its type, author, reposter, reply list and display flags. When
 * the type is TYPE_FORWARD and feed.origin is set, the getReal* methods resolve to the original
 * entry instead of this one. The methods then use that resolved entry to decide which bottom-area
 * controls to show, compute the school label and build a Bundle of content fields. Static helpers
 * find or remove entries that repeat a feed relateid or an author uid, keeping the first
 * occurrence. Only the superclass data plus type, creatime, reposted, author, repostor, feed and
 * replies are parcelled; the other fields return to their defaults after a parcel round trip.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FocusInfo extends BaseBean {

    /**
     * getRealType compares against these. TYPE_FORWARD (5) is the only value that makes the
     * getReal* methods follow feed.origin.
     */
    public static final int TYPE_UNKNWON = -1;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_REPLAY = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_FORWARD = 5;

    /**
     * Placeholder that getSchoolName returns when the author hides their school. schoolCanJump
     * treats it as a label that cannot be tapped.
     */
    public static final String SCHOOL_CLASSIFY = "保密";

    public static final Parcelable.Creator<FocusInfo> CREATOR = new FocusInfoCreator();

    public int type;
    public String creatime;
    public boolean reposted;
    public AuthorBean author;
    public RepostorInfo repostor;
    public FeedInfo feed;
    public List<ReplyBean> replies;

    public String score;

    public Relay relay;

    public String displayPlace; //地点的显示策略

    public int positionInList;

    public boolean displaySchool = false;// 是否显示学校

    public boolean jumpSchool = true;// 学校是否跳转

    public boolean jumpLocation = true;// 地点是否跳转

    /**
     * Always false, so showBottom depends only on showDelete and showAction.
     */
    public boolean showInfo() {
        return false;
    }

    private boolean showDelete = false;

    /**
     * Decides on the resolved type. A forward (type 5) whose origin has type 3 returns true, while
     * a forward of a live entry returns false. Reading the type requires feed to be non-null.
     */
    public boolean showAction() {
        switch (getRealType()) {
            case TYPE_IMAGE:
            case TYPE_VIDEO:
                return true;

            case TYPE_LIVE:
            case TYPE_REPLAY:
            case TYPE_UNKNWON:
            default:
                return false;
        }
    }

    /**
     * All three conditions must hold: the entry's own type (not the resolved one) is not
     * TYPE_LIVE, setShowDelete(true) was called, and the author uid equals the given uid. A null
     * uid never matches.
     */
    public boolean showDelete(String uid) {

        return type != TYPE_LIVE &&
                showDelete &&
                (author != null && author.uid != null && author.uid.equals(uid));
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public boolean getShowDelete(){
        return showDelete;
    }


    /**
     * 是否要显示底部区域
     */
    public boolean showBottom(String uid) {
        return showInfo() || showDelete(uid) || showAction();
    }

    /**
     * Always contains "type", the raw type rather than the resolved one. liveId and replayId both
     * carry feed.relateid. The feed keys and the relay keys are added only when feed or relay is
     * non-null.
     */
    public Bundle getContentBundle() {
        Bundle b = new Bundle();

        b.putInt("type", type);
        if (null != feed) {
            b.putString("sn", feed.sn);
            b.putString("background", feed.image);
            b.putString("liveId", feed.relateid);
            b.putString("replayId", feed.relateid);
            b.putBoolean("is_privacy", feed.isPrivacy());
        }


        if (null != relay) {
            b.putString("channel", relay.channel);
            b.putString("usign", relay.usign);
        }

        return b;
    }

    public FocusInfo() {
    }

    /**
     * Reads the superclass data first, then its own fields in the same order writeToParcel writes
     * them.
     */
    protected FocusInfo(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.creatime = in.readString();
        this.reposted = in.readByte() != 0;
        this.author = in.readParcelable(AuthorBean.class.getClassLoader());
        this.repostor = in.readParcelable(RepostorInfo.class.getClassLoader());
        this.feed = in.readParcelable(FeedInfo.class.getClassLoader());
        this.replies = in.createTypedArrayList(ReplyBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.creatime);
        dest.writeByte(this.reposted ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.author, 0);
        dest.writeParcelable(this.repostor, 0);
        dest.writeParcelable(this.feed, 0);
        dest.writeTypedList(this.replies);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static String typeNameOf(int type) {
        switch (type) {
            case 1:
                return "live";
            case 2:
                return "replay";
            case 3:
                return "image";
            case 4:
                return "video";
            default:
                return "none";
        }
    }

    @Override
    public String toString() {
        return "FocusInfo{" +
                "type=" + type +
                ", creatime='" + creatime + '\'' +
                ", reposted=" + reposted +
                ", author=" + author +
                ", repostor=" + repostor +
                ", feed=" + feed +
                ", replies=" + replies +
                '}';
    }

    public int getRealType() {
        // feed must be non-null, since feed.origin is read directly. When origin is set but the
        // type is not TYPE_FORWARD, the entry's own type is used.
        if (feed.origin == null)
            return type;
        if (isForward())
            return feed.origin.type;
        return type;
    }

    public String getRealImage() {
        if (feed.origin == null)
            return feed.image;
        // For a forward this reads origin.feed.image, so origin.feed must also be non-null.
        if (isForward())
            return feed.origin.feed.image;
        return feed.image;
    }

    public AuthorBean getRealAuthor() {
        if (feed.origin == null)
            return author;
        if (isForward())
            return feed.origin.author;
        return author;
    }

    public FeedInfo getRealFeed() {
        if (feed.origin == null)
            return feed;
        if (isForward())
            return feed.origin.feed;
        return feed;
    }

    public FocusInfo getRealFocusInfo() {
        if (feed.origin == null)
            return this;
        if (isForward())
            return feed.origin;
        return this;
    }

    public boolean isForward() {
        return type == TYPE_FORWARD;
    }

    public boolean isOriginDeleted() {
        // Looks at the resolved feed, so a forward reports whether its original feed has
        // originStatus 2.
        if (getRealFeed() != null && getRealFeed().originStatus == FeedInfo.ORIGIN_STATUS_DELETE)
            return true;
        return false;
    }

    public boolean isHis(String uid) {
        // False when the uid, the author or the author's uid is null.
        if (uid != null && author != null && author.uid != null) {
            return uid.equals(this.author.uid);
        }

        return false;
    }

    /**
     * Returns "" when feed is null. A school from feed._extends is always shown as is. The
     * author's visibility setting is checked only when falling back to author.vs_school. For
     * example, with no extends school and an author who hides their school, the result is
     * SCHOOL_CLASSIFY. The fallback can return null if vs_school is null.
     */
    public String getSchoolName() {
        if (feed == null) return "";
        String schoolName = "";
        boolean showSchool = true;
        if (feed._extends != null) {
            schoolName = feed._extends.school;
        }
        if (TextUtils.isEmpty(schoolName) && author != null) {
            schoolName = author.vs_school;
            showSchool = author.isShowSchool();
        }
        return showSchool ? schoolName : SCHOOL_CLASSIFY;
    }

    public boolean schoolCanJump() {
        String schoolName = getSchoolName();
        // Needs a non-empty school, not the placeholder, and jumpSchool left true.
        return !TextUtils.isEmpty(schoolName) && !SCHOOL_CLASSIFY.equals(schoolName) && jumpSchool;
    }

    /**
     * 按 feed 的 relateid 找出重复的动态（首次出现的不算）。
     *
     * @param focusList 原始数据list
     * @return 重复的动态
     */
    public static List<FocusInfo> getRedundancy(List<FocusInfo> focusList) {

        // Returns null, not an empty list, for null input.
        if (null == focusList) {
            return null;
        }

        try {
            // The map works as a set of relateids already seen; the shared Object is only a
            // placeholder value. For input relateids [a, b, a, a], the result holds the second and
            // third "a" entries.
            Object object = new Object();
            List<FocusInfo> temp = new ArrayList<FocusInfo>();
            /**
             * key : 动态feed relateid
             * value : 任意
             */
            Map<String, Object> map = new HashMap<String, Object>();

            for (FocusInfo info : focusList) {
                // Entries without a feed or relateid are never counted as duplicates.
                if (info.feed == null || info.feed.relateid == null) {
                    continue;
                }
                // Map实现：两次相同，视为重复。
                if (map.containsKey(info.feed.relateid)) {
                    temp.add(info);
                    continue;
                }
                map.put(info.feed.relateid, object);
            }
            return temp;
        } catch (Exception e) {
        }
        // Reached only when the scan throws. The caller then gets an empty list rather than
        // partial results.
        return new ArrayList<>();
    }

    /**
     * 从list中移除重复的动态。
     *
     * @param focusList 未过滤数据list
     */
    public void filterRedundancy(List<FocusInfo> focusList) {
        // Returns without change for a null or empty list. List.removeAll uses the elements'
        // equals to decide what to drop. Uses no instance state.
        if (focusList == null || focusList.size() == 0) {
            return;
        }
        try {
            focusList.removeAll(getRedundancy(focusList));
        } catch (Exception e) {
        }

    }

    /**
     * 根据用户信息过滤重复的动态
     * @param list
     */
    public static void filterRedundantAuthor(List<FocusInfo> list) {

        // Modifies the list in place through its iterator, keeping the first entry per author uid.
        // Every element must have a non-null author. HashMap accepts a null uid, so entries whose
        // uid is null are also collapsed to the first one.
        if (list == null) {
            return;
        }

        Iterator<FocusInfo> iterator = list.iterator();
        Map<String, Object> map = new HashMap<String, Object>(list.size());
        Object object = new Object();
        while (iterator.hasNext()) {
            FocusInfo focusInfo = iterator.next();
            String uid = focusInfo.author.getUid();
            if (map.get(uid) == null) {
                map.put(uid, object);
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * 获取重复的直播、回放动态
     * @param list
     * @return
     */
    public static List<FocusInfo> getRedundancyTopic(List<FocusInfo> list) {
        // Only live and replay entries are compared by relateid; the first of each is kept and
        // later ones are returned. Other types are never returned. Any exception during the scan
        // yields an empty list.
        if (list == null) {
            return null;
        }
        try {
            Object object = new Object();
            List<FocusInfo> temp = new ArrayList<>();
            Map<String, Object> map = new HashMap<String, Object>();

            for (FocusInfo focusInfo : list) {
                if (focusInfo.type == TYPE_LIVE || focusInfo.type == TYPE_REPLAY) {
                    if (map.containsKey(focusInfo.feed.relateid)) {
                        temp.add(focusInfo);
                    } else {
                        map.put(focusInfo.feed.relateid, object);
                    }
                }
            }

            return temp;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }
}
