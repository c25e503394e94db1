/*
 * Rows for the picked day's notices, each filling the type, title and time text views of one row
 * from a CalendarLiatDataEntity through SimpleAdapter's view holder.
 */
package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.CalendarLiatDataEntity;

import java.util.ArrayList;

/**
 * The notices of the day picked on the weather screen: group, title and time of each.
 */
public class CalendarListDataAdapter extends SimpleAdapter<CalendarLiatDataEntity> {

    public CalendarListDataAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * This replaces rather than appends, because it goes through addFirst. For example, passing
     * two lists in turn leaves only the second.
     */
    public void setData(ArrayList<CalendarLiatDataEntity> list) {
        addFirst(list);
    }

    @Override
    public void getView(ViewHolder holder, CalendarLiatDataEntity item) {
        ((TextView) holder.getView(R.id.calendar_item_type)).setText(item.getTypeName());
        ((TextView) holder.getView(R.id.calendar_item_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.calendar_item_time)).setText(item.getTime());
    }
}
