/*
 * Creator that rebuilds FocusInfo through its Parcel constructor; that constructor must read
 * values in the order they were written.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusInfoCreator implements Parcelable.Creator<FocusInfo> {
    @Override
    public FocusInfo createFromParcel(Parcel source) {
        return new FocusInfo(source);
    }

    @Override
    public FocusInfo[] newArray(int size) {
        return new FocusInfo[size];
    }
}
