/*
 * Parcelable holder of the server's answer on whether the viewer may watch a private live.
 */
package com.bralefen.sdk.liveinteract.secretlive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the viewer may watch a private live ("Y").
 */
public class PrivacyInfo implements Parcelable {
    public String authorized;

    public PrivacyInfo() {
    }

    public boolean isAuthorized() {
        // Matches "Y" in either case; a null or any other value means not authorized.
        return "Y".equalsIgnoreCase(authorized);
    }

    protected PrivacyInfo(Parcel in) {
        // Reads the one string written by writeToParcel; the two must keep the same fields in the
        // same order.
        authorized = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorized);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrivacyInfo> CREATOR = new Creator<PrivacyInfo>() {
        @Override
        public PrivacyInfo createFromParcel(Parcel source) {
            return new PrivacyInfo(source);
        }

        @Override
        public PrivacyInfo[] newArray(int size) {
            return new PrivacyInfo[size];
        }
    };
}
