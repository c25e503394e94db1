/*
 * Holds one feed item as read from JSON and passed between Android components as a Parcelable.
 * Gson fills the public fields, and @SerializedName maps any JSON key that differs from the field
 * name. String flags are read as booleans by comparing them with "Y", ignoring case.
 * getPictureList builds the picture list on demand from the image string and the sizes in the
 * extend JSON, then stores it. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order, because that order is the only format of the parcelled data.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bralefen.sdk.hjbase.network.json.JsonUtils;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedInfo implements Parcelable {

    /**
     * Values for pointType. Both constructors start it at POINTTYPE_NEWLOCAL, so an item whose
     * JSON has no pointType key keeps 1.
     */
    public static final int POINTTYPE_NEWLOCAL = 1;
    public static final int POINTTYPE_QIANRENQIANMIAN = 2;
    public static final int POINTTYPE_UNKONW = 3;
    public static final int POINTTYPE_CITY = 4;

    public static final int REPLAY_STATUS_LIVE = 0;
    public static final int REPLAY_STATUS_NORMAL = 1;
    public static final int REPLAY_STATUS_PREPARING = 2;
    public static final int REPLAY_STATUS_FAILED = 3;
    public static final int REPLAY_STATUS_LIVE_CUT = 4;
    public static final int REPLAY_STATUS_DELETE = 5;

    public static final int MODE_RECORDE_VIDEO = 2;
    public static final int MODE_VIDEO = 1;
    public static final int MODE_MV = 3;

    /**
     * FocusInfo.isOriginDeleted compares originStatus against ORIGIN_STATUS_DELETE (2). Any other
     * value, including the default 0, counts as not deleted.
     */
    public static final int ORIGIN_STATUS_NORMAL = 1;
    public static final int ORIGIN_STATUS_DELETE = 2;

    public String relateid;
    public String title;
    public String image;
    public int praises;
    public int watches;
    public int reposts;
    public int replies;
    public String publishtime;
    public String location;
    /**
     * "extends" is a Java keyword, so the JSON key is bound to _extends. This is the object Gson
     * parses directly, whereas extend below is a JSON string that is parsed only when
     * getExtendBean is called.
     */
    @SerializedName("extends")
    public ExtendBean _extends;
    /**
     * Raw JSON text. getExtendBean parses it again on every call and does not cache the result, so
     * each call returns a new ExtendBean.
     */
    public String extend;
    public boolean favorited;
    public String device; // 设备
    public String network;
    public String sn; // 标识
    public String m3u8; // 视频地址
    public String subtitle; // 字幕
    public String subtitle_index;
    public long duration;
    public int width;
    public int height;
    public String mp4;

    public String ratio;
    public String paused;
    public long reward;

    /**
     * The is_* strings are read by the matching is…() methods. Only "Y" or "y" means true; null,
     * empty, "N" and any other value all mean false.
     */
    public String is_vr;
    public String vr_schema;
    public String vr_type;
    public String is_privacy;
    public PrivacyInfo privacy_info;
    public String is_faceu;
    public String is_link;
    public String is_song;

    public FocusInfo origin;
    public int small_videos;
    @SerializedName("origin_status")
    public int originStatus;
    /**
     * Can be null after JSON parsing. getPictureList may fill it later, and it is parcelled as
     * whatever it holds at that moment.
     */
    public List<PictureBean> pictureList;
    public List<String> tags;
    public List<String> labels;

    public boolean isnew;
    public boolean ishot;
    public String pic_fresh_0;
    public String pic_fresh_1;
    public String pic_hot_0;
    public String pic_hot_1;

    public int replay_status;

    public String share_redpacket;

    public RedPacketInfo redpacket_info;

    public int mode;// 1 普通 2 录制 3 mv

    public MVBean mv;

    public float distance;

    /**
     * The result depends only on whether the text "vr_shuidi" appears anywhere in vr_schema, not
     * on is_vr. For example, "x_vr_shuidi_y" gives true, while null or "" gives false.
     */
    public boolean isShuiDi() {
        if (!TextUtils.isEmpty(this.vr_schema)) {
            return this.vr_schema.indexOf("vr_shuidi") != -1 ? true : false;
        } else {
            return false;
        }
    }

    public boolean isPause() {
        // Null, empty and every value other than a case-insensitive "Y" give false.
        if (!TextUtils.isEmpty(this.paused) && "Y".equalsIgnoreCase(this.paused)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPrivacy() {
        // "Y".equalsIgnoreCase(null) returns false, so an unset flag reads as false without a null
        // check. The same holds for the other "Y" tests below.
        if ("Y".equalsIgnoreCase(is_privacy))
            return true;
        else
            return false;
    }

    public boolean isRedPacket() {
        if ("Y".equalsIgnoreCase(share_redpacket))
            return true;
        else
            return false;
    }

    /**
     * Writes "Y" or "N", so isPrivacy returns the same boolean that was set. The string is what
     * gets parcelled.
     */
    public void setPrivacy(boolean ispriacy) {
        if (ispriacy) {
            is_privacy = "Y";
        } else {
            is_privacy = "N";
        }
    }

    public boolean isVR() {
        if ("Y".equalsIgnoreCase(is_vr))
            return true;
        else
            return false;
    }

    /**
     * Returns null when extend is null or empty, or when JsonUtils throws one of the two
     * reflective exceptions; those are printed and swallowed. The already-parsed _extends field is
     * never consulted here.
     */
    public ExtendBean getExtendBean() {
        try {
            if (!TextUtils.isEmpty(extend)) {
                ExtendBean e = JsonUtils.fromJson(ExtendBean.class, extend);
                return e;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PictureBean> getPictureList() {
        // A non-empty list, whether parsed or built earlier, is returned as is. An empty list
        // falls through and may be replaced below.
        if (pictureList != null && pictureList.size() > 0) {
            return pictureList;
        }
        if (!TextUtils.isEmpty(image)) {
            // A single URL has no comma. For example, with image "a.jpg" and extend sizes
            // [{300,200},…] the one picture gets 300x200 from the first size; with no usable
            // extend sizes it falls back to this item's width and height fields.
            boolean iscomma = image.contains(",");
            if (!iscomma) {
                PictureBean pictureBean = new PictureBean();
                pictureBean.image = image;
                pictureBean.size = new SizeBean();
                ExtendBean extendBean = getExtendBean();
                if (extendBean != null && extendBean.size != null && extendBean.size.size() > 0) {
                    pictureBean.size.width = extendBean.size.get(0).width;
                    pictureBean.size.height = extendBean.size.get(0).height;
                } else {
                    pictureBean.size.width = width;
                    pictureBean.size.height = height;
                }
                pictureList = new ArrayList<>();
                pictureList.add(pictureBean);
            } else {
                // String.split drops trailing empty parts, so "a,b," gives 2 entries. The list is
                // built only when the number of parts equals the number of extend sizes; with 3
                // URLs and 3 sizes, entry i pairs URL i with size i.
                String[] spimages = image.split(",");
                ExtendBean extendBean = getExtendBean();
                // If the counts differ (e.g. 3 URLs but 2 sizes), pictureList is left as it was.
                // The method then returns null or the earlier empty list.
                if (spimages != null && spimages.length > 0 && extendBean != null && extendBean.size != null && spimages.length == extendBean.size.size()) {
                    pictureList = new ArrayList<>();
                    for (int i = 0; i < spimages.length; i++) {
                        PictureBean pictureBean = new PictureBean();
                        pictureBean.image = spimages[i];
                        // The SizeBean is the instance from the freshly parsed ExtendBean, not a
                        // copy.
                        pictureBean.size = extendBean.size.get(i);
                        pictureList.add(pictureBean);
                    }
                }
            }
        }

        // Callers must handle null: this is returned when image is empty or the multi-image counts
        // do not match.
        return pictureList;
    }

    public boolean isFaceU() {
        if ("Y".equalsIgnoreCase(is_faceu))
            return true;
        else
            return false;
    }

    public boolean isLink() {
        if ("Y".equalsIgnoreCase(is_link))
            return true;
        else
            return false;
    }

    public boolean isSong() {
        if ("Y".equalsIgnoreCase(is_song))
            return true;
        else
            return false;
    }

    @Override
    public String toString() {
        return "FeedInfo{" +
                "relateid='" + relateid + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", praises=" + praises +
                ", watches=" + watches +
                ", reposts=" + reposts +
                ", replies=" + replies +
                ", publishtime='" + publishtime + '\'' +
                ", location='" + location + '\'' +
                ", _extends=" + _extends +
                ", extend='" + extend + '\'' +
                ", favorited=" + favorited +
                ", device='" + device + '\'' +
                ", network='" + network + '\'' +
                ", sn='" + sn + '\'' +
                ", m3u8='" + m3u8 + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", subtitle_index='" + subtitle_index + '\'' +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", mp4='" + mp4 + '\'' +
                ", ratio='" + ratio + '\'' +
                ", paused='" + paused + '\'' +
                ", reward=" + reward +
                ", is_vr='" + is_vr + '\'' +
                ", vr_schema='" + vr_schema + '\'' +
                ", vr_type='" + vr_type + '\'' +
                ", is_privacy='" + is_privacy + '\'' +
                ", privacy_info=" + privacy_info +
                ", is_faceu='" + is_faceu + '\'' +
                ", is_link='" + is_link + '\'' +
                ", is_song='" + is_song + '\'' +
                ", origin=" + origin +
                ", small_videos=" + small_videos +
                ", originStatus=" + originStatus +
                ", pictureList=" + pictureList +
                ", tags=" + tags +
                ", labels=" + labels +
                ", isnew=" + isnew +
                ", ishot=" + ishot +
                ", pic_fresh_0='" + pic_fresh_0 + '\'' +
                ", pic_fresh_1='" + pic_fresh_1 + '\'' +
                ", pic_hot_0='" + pic_hot_0 + '\'' +
                ", pic_hot_1='" + pic_hot_1 + '\'' +
                ", replay_status=" + replay_status +
                ", share_redpacket='" + share_redpacket + '\'' +
                ", redpacket_info=" + redpacket_info +
                ", mode=" + mode +
                ", mv=" + mv +
                ", distance=" + distance +
                ", pointType=" + pointType +
                '}';
    }

    /**
     * Gson can use this no-arg constructor, so a parsed item starts with pointType 1 unless its
     * JSON sets another value.
     */
    public FeedInfo() {
        pointType = POINTTYPE_NEWLOCAL;
    }

    /**
     * True whenever origin is set, whatever the item's type. FocusInfo's getReal* methods
     * additionally require the wrapping entry's type to be TYPE_FORWARD.
     */
    public boolean isZhuanfa() {
        return origin != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int pointType;

    /**
     * Field order here defines the parcel layout and must match the Parcel constructor
     * one-for-one. Any new field has to be added at the same position in both methods. Booleans
     * are written as bytes 1/0, and nested Parcelables receive the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relateid);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeInt(this.praises);
        dest.writeInt(this.watches);
        dest.writeInt(this.reposts);
        dest.writeInt(this.replies);
        dest.writeString(this.publishtime);
        dest.writeString(this.location);
        dest.writeParcelable(this._extends, flags);
        dest.writeString(this.extend);
        dest.writeByte(this.favorited ? (byte) 1 : (byte) 0);
        dest.writeString(this.device);
        dest.writeString(this.network);
        dest.writeString(this.sn);
        dest.writeString(this.m3u8);
        dest.writeString(this.subtitle);
        dest.writeString(this.subtitle_index);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mp4);
        dest.writeString(this.ratio);
        dest.writeString(this.paused);
        dest.writeLong(this.reward);
        dest.writeString(this.is_vr);
        dest.writeString(this.vr_schema);
        dest.writeString(this.vr_type);
        dest.writeString(this.is_privacy);
        dest.writeParcelable(this.privacy_info, flags);
        dest.writeString(this.is_faceu);
        dest.writeString(this.is_link);
        dest.writeString(this.is_song);
        dest.writeParcelable(this.origin, flags);
        dest.writeInt(this.small_videos);
        dest.writeInt(this.originStatus);
        dest.writeTypedList(this.pictureList);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.labels);
        dest.writeByte(this.isnew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ishot ? (byte) 1 : (byte) 0);
        dest.writeString(this.pic_fresh_0);
        dest.writeString(this.pic_fresh_1);
        dest.writeString(this.pic_hot_0);
        dest.writeString(this.pic_hot_1);
        dest.writeInt(this.replay_status);
        dest.writeString(this.share_redpacket);
        dest.writeParcelable(this.redpacket_info, flags);
        dest.writeInt(this.mode);
        dest.writeParcelable(this.mv, flags);
        dest.writeFloat(this.distance);
        dest.writeInt(pointType);
    }

    /**
     * Reads exactly in writeToParcel's order; reading a field out of order would shift every later
     * value. pointType is first set to its default, but the last read always replaces it.
     */
    protected FeedInfo(Parcel in) {
        pointType = POINTTYPE_NEWLOCAL;
        this.relateid = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.praises = in.readInt();
        this.watches = in.readInt();
        this.reposts = in.readInt();
        this.replies = in.readInt();
        this.publishtime = in.readString();
        this.location = in.readString();
        // Each nested Parcelable is read with its own class's loader so the parcelled objects can
        // be unpacked.
        this._extends = in.readParcelable(ExtendBean.class.getClassLoader());
        this.extend = in.readString();
        this.favorited = in.readByte() != 0;
        this.device = in.readString();
        this.network = in.readString();
        this.sn = in.readString();
        this.m3u8 = in.readString();
        this.subtitle = in.readString();
        this.subtitle_index = in.readString();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mp4 = in.readString();
        this.ratio = in.readString();
        this.paused = in.readString();
        this.reward = in.readLong();
        this.is_vr = in.readString();
        this.vr_schema = in.readString();
        this.vr_type = in.readString();
        this.is_privacy = in.readString();
        this.privacy_info = in.readParcelable(PrivacyInfo.class.getClassLoader());
        this.is_faceu = in.readString();
        this.is_link = in.readString();
        this.is_song = in.readString();
        this.origin = in.readParcelable(FocusInfo.class.getClassLoader());
        this.small_videos = in.readInt();
        this.originStatus = in.readInt();
        // A list written as null comes back null, not empty. getPictureList then rebuilds it when
        // needed.
        this.pictureList = in.createTypedArrayList(PictureBean.CREATOR);
        this.tags = in.createStringArrayList();
        this.labels = in.createStringArrayList();
        this.isnew = in.readByte() != 0;
        this.ishot = in.readByte() != 0;
        this.pic_fresh_0 = in.readString();
        this.pic_fresh_1 = in.readString();
        this.pic_hot_0 = in.readString();
        this.pic_hot_1 = in.readString();
        this.replay_status = in.readInt();
        this.share_redpacket = in.readString();
        this.redpacket_info = in.readParcelable(RedPacketInfo.class.getClassLoader());
        this.mode = in.readInt();
        this.mv = in.readParcelable(MVBean.class.getClassLoader());
        this.distance = in.readFloat();
        pointType = in.readInt();
    }

    /**
     * Android finds the static field named CREATOR to rebuild FeedInfo from a Parcel.
     */
    public static final Creator<FeedInfo> CREATOR = new FeedInfoCreator();
}
