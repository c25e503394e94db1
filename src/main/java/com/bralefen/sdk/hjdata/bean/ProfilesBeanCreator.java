/*
 * Creator that rebuilds ProfilesBean through its Parcel constructor, which must read values in the
 * order they were written.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfilesBeanCreator implements Parcelable.Creator<ProfilesBean> {
    @Override
    public ProfilesBean createFromParcel(Parcel source) {
        return new ProfilesBean(source);
    }

    @Override
    public ProfilesBean[] newArray(int size) {
        return new ProfilesBean[size];
    }
}
