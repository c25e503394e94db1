/*
 * Parceled as its Gson JSON text through JsonCreator, so parceling and unparceling keep whatever
 * fields Gson serializes.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who reposted a feed, and their words.
 */
public class RepostorInfo implements Parcelable {
    public static final Parcelable.Creator<RepostorInfo> CREATOR = new JsonCreator<>(RepostorInfo.class);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonCreator.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
