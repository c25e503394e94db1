package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.train.TrainScreenTagEntity;

/**
 * The choices of one tab of the school filter bar.
 */
public class ScreenPopOneAdapter extends SimpleAdapter<TrainScreenTagEntity> {

    public ScreenPopOneAdapter(Context context) {
        super(context, R.layout.item_train_text);
    }

    @Override
    public void getView(ViewHolder holder, TrainScreenTagEntity item) {
        ((TextView) holder.getView(R.id.item_train_text)).setText(item.getName());
    }

    /**
     * A choice was made on the filter bar: the chosen entry and its row.
     */
    public interface TrainScreenListener {
        void screen(TrainScreenTagEntity entity, int position);
    }
}
