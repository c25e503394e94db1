/*
 * A user model with small getters that fall back when nested parts are missing. Parceling writes
 * the whole object as one JSON string through JsonCreator, so every non-transient field travels,
 * nested beans included, and Gson rebuilds a new AuthorBean on the other side. createFromUser
 * builds a partial bean from the stored signed-in user.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.utils.UserUtils;

/**
 * A user as the server sends it: profile, counters, verification and medals. isYouke marks a
 * guest.
 */
public class AuthorBean implements Parcelable {
    public String uid;
    public String token;
    public String sign;
    public String nickname;
    public String avatar;
    public String avatar_l;
    public String signature;
    public int lives;
    public int praises;
    public int followings;
    public int followers;
    public int watches;
    public String type;
    public String source;
    public String qrcode;
    public boolean isnew;
    public boolean haspass;
    public boolean verified;
    public ProfilesBean profiles;
    public VerifiedBean verifiedinfo;
    public VerifiedResultBean verifiedresult;
    public String gender;
    public String astro;
    public String location;
    public int level;
    public Medal medal;
    public long exp;
    public String usign;
    public boolean isYouke;
    public boolean followed;
    public String vs_school;
    public boolean school_hidden;

    /**
     * Medal levels; tuhao is the big spender's medal.
     */
    public static class Medal {
        public int tuhao;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The verified real name when there is one, else the nickname.
     */
    public String getVerifiedName() {
        // An empty realname falls back as well as a null one, e.g. realname "" with nickname "Ann"
        // returns "Ann".
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.realname)) {
            return verifiedinfo.realname;
        }
        return nickname;
    }

    public int getVerifiedType() {
        // 0 when there is no verification info, which never equals TYPE_OFFICIAL (1), so
        // isOfficial is false for such users.
        return verifiedinfo == null ? 0 : verifiedinfo.type;
    }

    /**
     * The verification credentials when there are some, else the signature.
     */
    public String getVerifiedDes() {
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.credentials)) {
            return verifiedinfo.credentials;
        }
        return signature;
    }

    public int getTuHaoMedal() {
        // 0 when the medal object is absent.
        return medal == null ? 0 : medal.tuhao;
    }

    public boolean isOfficial() {
        return getVerifiedType() == VerifiedBean.TYPE_OFFICIAL;
    }

    public boolean isShowSchool() {
        return !school_hidden;
    }

    /**
     * The signed-in user.
     */
    public static AuthorBean createFromUser() {
        // Only uid, nickname, avatar, signature and level are filled; counters stay 0, booleans
        // false and nested beans null, and a signed-out user yields uid "".
        AuthorBean bean = new AuthorBean();
        bean.uid = UserUtils.getUserId();
        bean.nickname = UserUtils.getUserNickname();
        bean.avatar = UserUtils.getUserAvatar();
        bean.signature = UserUtils.getUserSignture();
        bean.level = UserUtils.getUserLevel();
        return bean;
    }

    @Override
    public String toString() {
        return "AuthorBean{uid='" + uid + "', nickname='" + nickname + "'}";
    }

    /**
     * Gson reads the JSON string back into a new AuthorBean, nested profile and verification beans
     * included.
     */
    public static final Parcelable.Creator<AuthorBean> CREATOR = new JsonCreator<>(AuthorBean.class);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored; the whole bean goes out as one string, so its size grows with
        // every nested field.
        JsonCreator.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
