/*
 * Offers the gym list's three filters in a pop-up at the bottom of the screen. The three TextViews
 * sit in items in filter order, so an array index is the filter type. showPopupWindow colours the
 * row at chooseType and stores the listener; onClick finds the tapped row's index, closes the
 * pop-up and passes that index on.
 */
package com.pribero.tiyushe.util.dalog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribero.tiyushe.R;

/**
 * The gym list's filter: all gyms (0), gyms with an activity (1), gyms without one (2). The
 * current choice is marked; a tap closes the pop-up and reports the choice.
 */
public class GymsScreenPopView implements View.OnClickListener {

    public interface GymsActiListener {
        void selector(int type);
    }

    private Activity activity;
    private PopupWindow popupWindow;
    private TextView[] items;
    private GymsActiListener listener;

    public GymsScreenPopView(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_gyms_screen, null);
        // The order matters: indexes 0, 1 and 2 here are the types that are marked and reported.
        items = new TextView[]{
                (TextView) view.findViewById(R.id.gyms_screen_all),
                (TextView) view.findViewById(R.id.gyms_screen_has),
                (TextView) view.findViewById(R.id.gyms_screen_none)};
        for (TextView item : items) {
            item.setOnClickListener(this);
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void showPopupWindow(int chooseType, GymsActiListener listener) {
        this.listener = listener;
        for (int i = 0; i < items.length; i++) {
            // For example, chooseType 1 colours the "has" row theme_green and the other two
            // text_main; a chooseType outside 0 to 2 leaves every row in the normal colour.
            items[i].setTextColor(activity.getResources().getColor(i == chooseType ? R.color.theme_green : R.color.text_main));
        }
        // Placed against the activity's decor view, so it spans the bottom of the whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < items.length; i++) {
            // Compared by identity; a click from a view not in items does nothing.
            if (items[i] == v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.selector(i);
                }
                return;
            }
        }
    }
}
