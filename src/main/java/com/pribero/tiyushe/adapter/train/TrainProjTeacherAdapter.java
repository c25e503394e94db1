/*
 * Binds one coach per row: the staff photo loads into a Fresco view, and the name and position
 * fill two text views. TrainTeacherAdapter extends it with paging for the full coach list.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.train.TrainTeacherEntity;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

/**
 * Coaches: photo, name and title.
 */
public class TrainProjTeacherAdapter extends SimpleAdapter<TrainTeacherEntity> {

    public TrainProjTeacherAdapter(Context context) {
        super(context, R.layout.item_train_teacher);
    }

    @Override
    public void getView(ViewHolder holder, TrainTeacherEntity item) {
        // All three views are set on every bind, so a reused row keeps nothing from the coach it
        // showed before.
        FrescoImgUtil.loadImage(item.getStaffImage(), (SimpleDraweeView) holder.getView(R.id.item_train_teacher_icon));
        ((TextView) holder.getView(R.id.item_train_teacher_name)).setText(item.getStaffName());
        ((TextView) holder.getView(R.id.item_train_teacher_position)).setText(item.getPosition());
    }
}
