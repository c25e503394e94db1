/*
 * Parceled as its Gson JSON text through JsonCreator, so parceling and unparceling keep whatever
 * fields Gson serializes.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The music video of an MV feed.
 */
public class MVBean implements Parcelable {
    public static final Parcelable.Creator<MVBean> CREATOR = new JsonCreator<>(MVBean.class);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonCreator.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
