/*
 * Holds a user's notification and messaging settings as "Y"/"N" strings from JSON, plus a
 * timezone, and lets them be parcelled. Each getter turns its string into a boolean with its own
 * default for a missing value. Parcelling writes the superclass data first, then the eight strings
 * in a fixed order that the Parcel constructor reads back identically.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bralefen.sdk.hjbase.base.BaseBean;

public class ProfilesBean extends BaseBean {
    @SerializedName("option_dnd")
    public String optionDnd; // 免打扰（Do not disturb）
    @SerializedName("option_follow")
    public String optionFollow;
    @SerializedName("option_notice")
    public String optionNotice;
    @SerializedName("option_reply")
    public String optionReply;
    /**
     * Bound to the JSON key option_message, not option_official.
     */
    @SerializedName("option_message")
    public String optionOfficial; // 允许接收官方消息
    @SerializedName("option_sixin")
    public String optionSiXin; // 允许接收私信
    @SerializedName("option_followed_sixin")
    public String optionFollowedSiXin; // 仅允许接收关注对象私信
    public String timezone;

    public boolean getOptionDnd() {
        // Treated as on when the value is missing. Null or any case of "Y" gives true; for example
        // "n" gives false. The follow, reply, official and private-message getters below follow
        // the same rule.
        return optionDnd == null || optionDnd.equalsIgnoreCase("Y");
    }

    public boolean getOptionFollow() {
        return optionFollow == null || optionFollow.equalsIgnoreCase("Y");
    }

    public boolean getOptionNotice() {
        // Uses the opposite default: null gives false. Any non-null value except "N"/"n" gives
        // true, so "X" reads as on.
        return optionNotice != null && !optionNotice.equalsIgnoreCase("N");
    }

    public boolean getOptionReply() {
        return optionReply == null || optionReply.equalsIgnoreCase("Y");
    }

    public boolean getOptionOfficial() {
        return optionOfficial == null || optionOfficial.equalsIgnoreCase("Y");
    }

    public boolean getOptionSiXin() {
        return optionSiXin == null || optionSiXin.equalsIgnoreCase("Y");
    }

    public boolean getOptionFollowedSiXin(){
        // Off unless explicitly set: only "Y"/"y" gives true, and null gives false.
        return optionFollowedSiXin != null && optionFollowedSiXin.equalsIgnoreCase("Y");
    }

    public static final Parcelable.Creator<ProfilesBean> CREATOR = new ProfilesBeanCreator();

    public ProfilesBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.optionDnd);
        dest.writeString(this.optionFollow);
        dest.writeString(this.optionNotice);
        dest.writeString(this.optionReply);
        dest.writeString(this.optionOfficial);
        dest.writeString(this.optionSiXin);
        dest.writeString(this.optionFollowedSiXin);
        dest.writeString(this.timezone);
    }

    /**
     * Must read in the same order writeToParcel writes, after the superclass data.
     */
    protected ProfilesBean(Parcel in) {
        super(in);
        this.optionDnd = in.readString();
        this.optionFollow = in.readString();
        this.optionNotice = in.readString();
        this.optionReply = in.readString();
        this.optionOfficial = in.readString();
        this.optionSiXin = in.readString();
        this.optionFollowedSiXin = in.readString();
        this.timezone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
