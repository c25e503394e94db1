/*
 * Binds a course into the three text lines of the shared item_train_lines layout: name, kind and
 * price.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.train.TrainCourseEntity;

/**
 * Courses: name, kind and price.
 */
public class TrainCourseAdapter extends SimpleAdapter<TrainCourseEntity> {

    public TrainCourseAdapter(Context context) {
        super(context, R.layout.item_train_lines);
    }

    /**
     * The third line puts a yuan sign before the price as the entity gives it, so 120 shows as
     * ￥120; any decimals or formatting come from the entity.
     */
    @Override
    public void getView(ViewHolder holder, TrainCourseEntity item) {
        ((TextView) holder.getView(R.id.item_train_line1)).setText(item.getCourseName());
        ((TextView) holder.getView(R.id.item_train_line2)).setText(item.getCourseType());
        ((TextView) holder.getView(R.id.item_train_line3)).setText("￥" + item.getPrice());
    }
}
