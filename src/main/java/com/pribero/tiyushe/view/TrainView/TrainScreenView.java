/*
 * Shows a three-tab filter bar over a shared choice list. Each tab owns a list in tags. Clicking a
 * tab stores its index in openTab and loads that list into the one adapter and ListView. Clicking
 * a choice records it in selected[openTab], renames the tab, closes the list and notifies the
 * listener. An openTab of -1 means no list is showing. getSelectParams joins the recorded choices.
 */
package com.pribero.tiyushe.view.TrainView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.train.ScreenPopOneAdapter;
import com.pribero.tiyushe.model.train.TrainScreenTagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter bar of the school search: three tabs (area, sort, filter). A tab opens its choices
 * under the bar; picking one names the tab after it, closes the choices and tells the listener.
 * getSelectParams() is the query text of the three choices made.
 */
public class TrainScreenView extends LinearLayout implements View.OnClickListener {
    /**
     * Index 0 is area, 1 is sort and 2 is filter; tabs, tags and selected share these indexes.
     */
    private TextView[] tabs = new TextView[3];
    private List<List<TrainScreenTagEntity>> tags = new ArrayList<>();
    private TrainScreenTagEntity[] selected = new TrainScreenTagEntity[3];
    private ListView tagList;
    private ScreenPopOneAdapter adapter;
    private ScreenPopOneAdapter.TrainScreenListener screenListener;
    /**
     * The item click handler indexes the arrays with this value, so it relies on the list being
     * visible only while a tab is open.
     */
    private int openTab = -1;

    public TrainScreenView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.view_train_screen, this, true);
        tabs[0] = (TextView) findViewById(R.id.train_screen_range);
        tabs[1] = (TextView) findViewById(R.id.train_screen_sort);
        tabs[2] = (TextView) findViewById(R.id.train_screen_select);
        for (int i = 0; i < 3; i++) {
            tabs[i].setOnClickListener(this);
            // Seeding each slot with an empty list lets setData call set() and lets onClick call
            // get(i) before any data arrives.
            tags.add(new ArrayList<TrainScreenTagEntity>());
        }
        tagList = (ListView) findViewById(R.id.train_screen_tags);
        tagList.setAdapter(adapter = new ScreenPopOneAdapter(activity));
        tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrainScreenTagEntity entity = adapter.getItem(position);
                // position is the index within the open tab's list, and that same index is passed
                // to the listener.
                selected[openTab] = entity;
                tabs[openTab].setText(entity.getName());
                close();
                if (screenListener != null) {
                    screenListener.screen(entity, position);
                }
            }
        });
    }

    public void setScreenListener(ScreenPopOneAdapter.TrainScreenListener screenListener) {
        this.screenListener = screenListener;
    }

    public void setData(List<TrainScreenTagEntity> range, List<TrainScreenTagEntity> sort,
                        List<TrainScreenTagEntity> select) {
        // A null list is replaced by an empty one, so opening that tab shows no choices instead of
        // failing.
        tags.set(0, range == null ? new ArrayList<TrainScreenTagEntity>() : range);
        tags.set(1, sort == null ? new ArrayList<TrainScreenTagEntity>() : sort);
        tags.set(2, select == null ? new ArrayList<TrainScreenTagEntity>() : select);
    }

    public String getSelectParams() {
        StringBuilder sb = new StringBuilder();
        for (TrainScreenTagEntity entity : selected) {
            // Tabs with nothing chosen add nothing, and no separator is inserted between parts.
            // Example: "&a=1", nothing, then "&c=3" gives "&a=1&c=3".
            if (entity != null && entity.getParams() != null) {
                sb.append(entity.getParams());
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 3; i++) {
            if (v == tabs[i]) {
                // Clicking the open tab closes the list. Clicking another tab switches the list's
                // contents without closing it first.
                if (openTab == i) {
                    close();
                } else {
                    openTab = i;
                    adapter.addFirst(tags.get(i));
                    tagList.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void close() {
        openTab = -1;
        tagList.setVisibility(GONE);
    }
}
