/*
 * Shows each ThreadsMethod as a line of text with a checked or unchecked box image, chosen by its
 * select flag. Nothing here changes the flag, so the caller must update the items and redraw.
 */
package com.pribero.tiyushe.adapter.threads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleDataAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.threads.ThreadsMethod;

/**
 * The stringing methods, each row checked while its method is selected.
 */
public class ThreadsMethodAdapter extends SimpleDataAdapter<ThreadsMethod> {

    public ThreadsMethodAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a reused row, getTag is cast to ViewHolder, so the row's tag must hold the holder
        // created when the row was inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_threads_method, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ThreadsMethod item = getItem(position);
        ((TextView) holder.getView(R.id.th_method_text)).setText(item.getText());
        ((ImageView) holder.getView(R.id.th_method_check)).setImageResource(
                item.isSelect() ? R.drawable.check_box_checked : R.drawable.check_box_unchecked);
        return convertView;
    }
}
