/*
 * Shows a city's districts in a full-width pop-up list and reports the tapped one as its
 * AreaInfoEntity. showAtLocation copies the given districts into areas and their names into the
 * adapter in the same order, so a row's position indexes the entity it stands for. The item click
 * closes the window and then hands areas.get(position) to the listener set through
 * setOnAreaSelectListener.
 */
package com.pribero.tiyushe.util.dalog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.club.AreaInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A pop-up list of a city's districts; a tap closes it and reports the district.
 */
public class AreaSelectorPopWindow extends PopupWindow {

    public interface OnAreaSelectListener {
        void onAreaSelect(AreaInfoEntity city);
    }

    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in step with the adapter's rows: entry i is the district whose name is row i.
     */
    private List<AreaInfoEntity> areas = new ArrayList<>();
    private OnAreaSelectListener onAreaSelectListener;

    public AreaSelectorPopWindow(Context context) {
        // The window is focusable, so it takes key input such as back while open; with the
        // background set below and outside touches allowed, a touch outside closes it.
        super(LayoutInflater.from(context).inflate(R.layout.view_area_selector, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        listView = (ListView) getContentView().findViewById(R.id.area_selector_list);
        adapter = new ArrayAdapter<>(context, R.layout.item_area_selector, R.id.area_selector_name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is closed before the listener runs, so the listener finds it already
                // gone.
                dismiss();
                if (onAreaSelectListener != null) {
                    onAreaSelectListener.onAreaSelect(areas.get(position));
                }
            }
        });
    }

    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.onAreaSelectListener = onAreaSelectListener;
    }

    /**
     * Shows the districts over parent, scrolled to the row at position; gravity, x and y place the
     * window as in PopupWindow.showAtLocation (e.g. Gravity.BOTTOM, 80).
     */
    public void showAtLocation(List<AreaInfoEntity> list, View parent, int position, int gravity, int x, int y) {
        // The districts are copied into this object's own list, so later changes to the caller's
        // list do not change which entity a row returns.
        areas.clear();
        areas.addAll(list);
        adapter.clear();
        for (AreaInfoEntity area : areas) {
            adapter.add(area.getAreaname());
        }
        // position is a row index; for example, 3 scrolls the list so the fourth district is at
        // the top.
        listView.setSelection(position);
        showAtLocation(parent, gravity, x, y);
    }
}
