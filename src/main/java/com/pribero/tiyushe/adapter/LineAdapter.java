package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.video.LineEntity;

/**
 * The lines of a live match, each shown by its name.
 */
public class LineAdapter extends SimpleAdapter<LineEntity> {

    public LineAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void getView(ViewHolder holder, LineEntity item) {
        ((TextView) holder.getView(R.id.tv_line_name)).setText(item.getName());
    }
}
