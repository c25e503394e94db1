/*
 * Lists the reasons for reporting as checkable rows, with the adapter itself tracking which one is
 * checked. A tap on a row moves the check there and repaints, and getReportType gives the caller
 * the type of the checked reason.
 */
package com.pribero.tiyushe.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleDataAdapter;
import com.pribero.tiyushe.model.video.detail.CommentReportEntity;

/**
 * The reasons for reporting a comment; one is checked, a tap checks another.
 */
public class CommentReportAdapter extends SimpleDataAdapter<CommentReportEntity> {
    /**
     * The value starts at 0, so the first reason is checked by default.
     */
    private int checked;

    public CommentReportAdapter(Context context) {
        super(context);
    }

    public void setCheckdPosition(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    /**
     * The type of the checked reason, 0 while there are none.
     */
    public int getReportType() {
        // The size check covers an empty or shorter list; for example, with checked at 0 and no
        // reasons the result is 0. A negative index set through setCheckdPosition would still
        // throw.
        return checked < data.size() ? data.get(checked).getType() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_report, parent, false);
        }
        // The whole row is cast, so the root of the row layout must be a CheckedTextView.
        CheckedTextView title = (CheckedTextView) convertView;
        title.setText(getItem(position).getTitle());
        title.setChecked(position == checked);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckdPosition(position);
            }
        });
        return convertView;
    }
}
