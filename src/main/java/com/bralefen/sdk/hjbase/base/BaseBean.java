package com.bralefen.sdk.hjbase.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the SDK's parcelable beans. It carries no fields of its own, so its part of a parcel is
 * empty.
 */
public class BaseBean implements Parcelable, KeepProguard {

    public BaseBean() {
    }

    protected BaseBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
