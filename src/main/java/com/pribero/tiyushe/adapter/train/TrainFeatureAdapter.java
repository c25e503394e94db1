/*
 * Shows each string of its list as one text row in item_train_text, the same row layout the filter
 * choices use.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;

/**
 * Lines of text, such as the notes of a trial booking.
 */
public class TrainFeatureAdapter extends SimpleAdapter<String> {

    public TrainFeatureAdapter(Context context) {
        super(context, R.layout.item_train_text);
    }

    /**
     * The string is shown as given, with no trimming or formatting.
     */
    @Override
    public void getView(ViewHolder holder, String item) {
        ((TextView) holder.getView(R.id.item_train_text)).setText(item);
    }
}
