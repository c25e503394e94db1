/*
 * Lays the adapter's item views out in one horizontal LinearLayout inside the scroll view.
 * setAdapter registers a data observer, and every data change calls fill, which throws away all
 * item views and builds new ones. Item clicks and long clicks are forwarded to the
 * AdapterView-style listeners with a null parent.
 */
package com.bralefen.views.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's item views that scrolls sideways; it is rebuilt when the data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The scroll view's only child; it holds every item view.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener clickListener;
    private AdapterView.OnItemLongClickListener longClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        // Only the scroll bar is hidden; the row can still be scrolled by touch.
        setHorizontalScrollBarEnabled(false);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // An adapter of null is not guarded here, and register would be called on it.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index, for the listeners below to capture.
            final int position = i;
            // convertView is null, so every item view is created new on each fill and none is
            // reused.
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The parent argument is null because this view is not an AdapterView;
                        // listeners must not rely on it.
                        clickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns false when no long-click listener is set, so the long press is not
                    // consumed.
                    return longClickListener != null
                            && longClickListener.onItemLongClick(null, v, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }
}
