/*
 * Parceled as its Gson JSON text through JsonCreator, so parceling and unparceling keep whatever
 * fields Gson serializes.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The red packet shared with a feed.
 */
public class RedPacketInfo implements Parcelable {
    public static final Parcelable.Creator<RedPacketInfo> CREATOR = new JsonCreator<>(RedPacketInfo.class);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonCreator.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
