/*
 * Holds the items in one list and notifies the view after each change. getView inflates the row
 * layout once per new row and attaches a ViewHolder through the view's tag. It then hands that
 * holder and the item at the position to the subclass.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List of items that all use one row layout. Subclasses fill a row in
 * getView(ViewHolder, item).
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * This is protected so subclasses can fill it directly, as CricleCommentAdapter does in its
     * constructor without a notify.
     */
    protected List<T> data = new ArrayList<>();
    private int layoutResId;

    public SimpleAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Replaces the items with this first page.
     */
    public void addFirst(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page.
     */
    public void addMore(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            // The ViewHolder constructor stores itself as the row's tag, which the else branch
            // reads back, so every row inflated here carries a holder.
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getView(holder, getItem(position));
        return convertView;
    }

    public abstract void getView(ViewHolder holder, T item);
}
