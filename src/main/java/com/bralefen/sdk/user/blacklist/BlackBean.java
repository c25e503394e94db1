/*
 * Holds one blacklist entry: the blocked uid, the id of the user who owns the entry, and a numeric
 * _id. Equality and hashing use only uid and hostUserId, so a row loaded from the database and a
 * bean built from a server reply compare equal when both fields match, whatever their _id. The
 * Parcelable members write and read the three fields in one fixed order.
 */
package com.bralefen.sdk.user.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

public class BlackBean implements Parcelable {
    public int _id;
    public String uid;
    public String hostUserId;
    public BlackBean() {
    }

    public BlackBean(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two null values count as equal for each field, and _id takes no part, so list contains
        // and removeAll match on the pair alone.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlackBean blackBean = (BlackBean) o;
        if (hostUserId != null ? !hostUserId.equals(blackBean.hostUserId) : blackBean.hostUserId != null)
            return false;
        return !(uid != null ? !uid.equals(blackBean.uid) : blackBean.uid != null);
    }

    @Override
    public int hashCode() {
        int result = hostUserId != null ? hostUserId.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BlackBean{" +
                "_id=" + _id +
                ", uid='" + uid + '\'' +
                ", hostUserId='" + hostUserId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order (_id, uid, hostUserId); changing one
        // side without the other shifts every field.
        dest.writeInt(this._id);
        dest.writeString(this.uid);
        dest.writeString(this.hostUserId);
    }

    protected BlackBean(Parcel in) {
        this._id = in.readInt();
        this.uid = in.readString();
        this.hostUserId = in.readString();
    }


    public static final Creator<BlackBean> CREATOR = new Creator<BlackBean>() {

        @Override
        public BlackBean createFromParcel(Parcel source) {
            return new BlackBean(source);
        }

        @Override
        public BlackBean[] newArray(int size) {
            return new BlackBean[size];
        }
    };

}
