/*
 * Keeps a list of ClubTimer dates and one selected index. getView paints the row at that index
 * with a green background and white text, and every other row with white and the main text colour.
 * A tap does not move the highlight: it only hands the date and position to the listener, and the
 * caller must call setSelectIndex to repaint.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.club.ClubTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * The dates of a gym's map card. The date at selectIndex is drawn as selected; a tap reports the
 * date and its position to the listener and leaves the selection to setSelectIndex.
 */
public class ClubMapDateAdapter extends BaseAdapter {

    public interface ClubMapDateSelectListener {
        void dateSelect(ClubTimer time, int position);
    }

    private Context context;
    private int resId;
    private List<ClubTimer> data = new ArrayList<>();
    /**
     * The index starts at 0, so the first date is highlighted until setSelectIndex is called. An
     * index outside the list highlights no row.
     */
    private int selectIndex;
    private ClubMapDateSelectListener listener;

    public ClubMapDateAdapter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public void setListener(ClubMapDateSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Every row is repainted, because both the old and the new highlighted row need new
        // colours.
        notifyDataSetChanged();
    }

    /**
     * Replaces the dates with a copy of list.
     */
    public void addFirst(List<ClubTimer> list) {
        // selectIndex survives a new list. For example, with index 2 the third new date is
        // highlighted after addFirst.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ClubTimer getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
        }
        final ClubTimer item = data.get(position);
        TextView txDate = (TextView) convertView.findViewById(R.id.club_map_date_tx);
        txDate.setText(item.getSubtime());
        boolean selected = position == selectIndex;
        txDate.setSelected(selected);
        txDate.setBackgroundColor(context.getResources().getColor(selected ? R.color.theme_green : R.color.white));
        txDate.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.text_main));
        // A new listener is set on each bind, so a recycled row reports its current date and
        // position, not those of the row it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener is called are ignored.
                if (listener != null) {
                    listener.dateSelect(item, position);
                }
            }
        });
        return convertView;
    }
}
