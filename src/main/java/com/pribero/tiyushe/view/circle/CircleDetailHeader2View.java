package com.pribero.tiyushe.view.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.cricle.QuanziDetailData;

/**
 * Under a circle article's body: the group it was posted in.
 */
public class CircleDetailHeader2View extends LinearLayout {
    private TextView txFrom;

    public CircleDetailHeader2View(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.view_circle_detail_header2, this);
        txFrom = (TextView) findViewById(R.id.circle_from);
    }

    public void setData(QuanziDetailData data) {
        txFrom.setText(getContext().getString(R.string.circle_from, data.getGroupName()));
    }

    /**
     * Lets go of the views when the screen closes.
     */
    public void destroy() {
        removeAllViews();
    }
}
