package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Extra data of a feed: picture sizes and the school it was posted from.
 */
public class ExtendBean implements Parcelable {
    public List<SizeBean> size;
    public String school;

    public static final Parcelable.Creator<ExtendBean> CREATOR = new JsonCreator<>(ExtendBean.class);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonCreator.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
