/*
 * A plain BaseAdapter over activity entries. addFirst and removeAllData change the backing list
 * and notify the list view, and getView inflates the constructor's row layout and fills in title
 * and time.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.club.ClubMapActInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of a gym's map card: title and time of each.
 */
public class ClubMapActAdapter extends BaseAdapter {

    private Context context;
    private int resId;
    /**
     * The list starts empty, so getCount is 0 until addFirst. It is never replaced, only cleared
     * and refilled.
     */
    private List<ClubMapActInfo> data = new ArrayList<>();

    public ClubMapActAdapter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * Replaces the rows with a copy of list, so a subList handed in stays apart from the rows.
     */
    public void addFirst(List<ClubMapActInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClubMapActInfo getItem(int position) {
        // There is no bounds check, so a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException from the list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Both text views are set on every call, so no title or
        // time from the previous item is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
        }
        ClubMapActInfo item = data.get(position);
        ((TextView) convertView.findViewById(R.id.club_map_act_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.club_map_act_time)).setText(item.getTime());
        return convertView;
    }
}
