/*
 * Creator that rebuilds FeedInfo through its Parcel constructor; that constructor must read values
 * in the order they were written.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedInfoCreator implements Parcelable.Creator<FeedInfo> {
    @Override
    public FeedInfo createFromParcel(Parcel source) {
        return new FeedInfo(source);
    }

    @Override
    public FeedInfo[] newArray(int size) {
        return new FeedInfo[size];
    }
}
