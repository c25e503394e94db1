package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List of items; subclasses build their rows in getView themselves.
 */
public abstract class SimpleDataAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data = new ArrayList<>();

    public SimpleDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items with these.
     */
    public void addFirst(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends these items.
     */
    public void addMore(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops the item at this position.
     */
    public void removeView(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
