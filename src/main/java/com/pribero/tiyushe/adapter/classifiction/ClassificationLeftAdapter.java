/*
 * Menu rows that know their position. The row equal to selected is marked selected on a white
 * background, and the rest get the menu background colour.
 */
package com.pribero.tiyushe.adapter.classifiction;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimplePositionAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.classifiction.ClassificationMenuEntity;

/**
 * The category menu; the selected row is highlighted.
 */
public class ClassificationLeftAdapter extends SimplePositionAdapter<ClassificationMenuEntity> {
    /**
     * The value starts at 0, so the first category is highlighted until setSelected is called.
     */
    private int selected;

    public ClassificationLeftAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setSelected(int position) {
        selected = position;
        // Every row is repainted, so the previous highlight is cleared.
        notifyDataSetChanged();
    }

    @Override
    public void getView(ViewHolder holder, ClassificationMenuEntity item, int position) {
        TextView title = holder.getView(R.id.cls_left_title);
        title.setText(item.getTitle());
        title.setSelected(position == selected);
        title.setBackgroundResource(position == selected ? R.color.white : R.color.cls_left_bg);
    }
}
