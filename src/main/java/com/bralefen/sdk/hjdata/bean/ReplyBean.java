/*
 * Parceled as JSON through JsonCreator, so the nested AuthorBean user is written inside the same
 * string rather than through AuthorBean's own parcel methods.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply to a feed.
 */
public class ReplyBean implements Parcelable {
    public static final Parcelable.Creator<ReplyBean> CREATOR = new JsonCreator<>(ReplyBean.class);

    public String rid;
    public String content;
    public AuthorBean user;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonCreator.write(dest, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
