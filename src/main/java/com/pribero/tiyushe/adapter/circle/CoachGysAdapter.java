/*
 * Lists venues as ClubMapEntity rows with title, address and an activity label. The label is
 * hidden only when hasActivity is "0" and is shown for any other value, null included. A tap on a
 * row calls the listener's select with type fixed at 0, the same call shape as
 * MapGymnasiumAdapter's row taps.
 */
package com.pribero.tiyushe.adapter.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.club.MapGymnasiumAdapter;
import com.pribero.tiyushe.model.club.ClubMapEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The venue chosen on the picker's map: name, address and whether it has activities. A tap on a
 * row reports select(position, 0, venue).
 */
public class CoachGysAdapter extends BaseAdapter {
    private Activity activity;
    private int resId;
    /**
     * The listener is required, because the click handler calls it without a null check. A null
     * listener makes a tap throw NullPointerException.
     */
    private MapGymnasiumAdapter.GysGpsListener listener;
    private List<ClubMapEntity> data = new ArrayList<>();

    public CoachGysAdapter(Activity activity, int resId, MapGymnasiumAdapter.GysGpsListener listener) {
        this.activity = activity;
        this.resId = resId;
        this.listener = listener;
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void addFirst(List<ClubMapEntity> list) {
        // The rows are replaced, not appended, so showing a newly picked venue leaves only that
        // venue.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClubMapEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(resId, parent, false);
        }
        final ClubMapEntity item = data.get(position);
        ((TextView) convertView.findViewById(R.id.coach_gys_name)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.coach_gys_address)).setText(item.getAddress());
        // Calling equals on the "0" literal keeps a null hasActivity from throwing, and null then
        // counts as having activities.
        convertView.findViewById(R.id.coach_gys_lable).setVisibility("0".equals(item.getHasActivity()) ? View.GONE : View.VISIBLE);
        // The click listener is set on every bind, so a recycled row reports its current position
        // and venue.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.select(position, 0, item);
            }
        });
        return convertView;
    }
}
