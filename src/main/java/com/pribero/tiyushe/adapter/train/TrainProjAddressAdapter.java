/*
 * Binds one teaching place per row into the three text lines of item_train_lines, the layout
 * courses also use: place name, address and distance.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.train.TrainArenaEntity;

/**
 * The places where a school teaches.
 */
public class TrainProjAddressAdapter extends SimpleAdapter<TrainArenaEntity> {

    public TrainProjAddressAdapter(Context context) {
        super(context, R.layout.item_train_lines);
    }

    /**
     * The distance is shown as the entity's ready-made text, with no unit or rounding added here.
     */
    @Override
    public void getView(ViewHolder holder, TrainArenaEntity item) {
        ((TextView) holder.getView(R.id.item_train_line1)).setText(item.getArenaName());
        ((TextView) holder.getView(R.id.item_train_line2)).setText(item.getAddress());
        ((TextView) holder.getView(R.id.item_train_line3)).setText(item.getDistance());
    }
}
