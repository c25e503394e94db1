/*
 * Parceled as one JSON string through JsonCreator; the nested SizeBean goes inside that string, so
 * SizeBean needs no Parcelable of its own.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a feed.
 */
public class PictureBean implements Parcelable {
    public String image;
    public SizeBean size;

    public static final Parcelable.Creator<PictureBean> CREATOR = new JsonCreator<>(PictureBean.class);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonCreator.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
