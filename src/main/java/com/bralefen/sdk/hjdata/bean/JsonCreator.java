package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Parcels a bean as its JSON text, for the beans whose parcel form is not spelled out field by
 * field.
 */
class JsonCreator<T> implements Parcelable.Creator<T> {
    private static final Gson gson = new Gson();
    private final Class<T> cls;

    JsonCreator(Class<T> cls) {
        this.cls = cls;
    }

    static void write(Parcel dest, Object bean) {
        dest.writeString(gson.toJson(bean));
    }

    @Override
    public T createFromParcel(Parcel source) {
        return gson.fromJson(source.readString(), cls);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        return (T[]) Array.newInstance(cls, size);
    }
}
