/*
 * Builds comment rows from the news comment layout itself, reusing a ViewHolder kept in each row's
 * tag, and fills in name, content and time. A tap on a row calls the listener's commentPublish
 * with the position, the comment id and the writer's name. Taps made before setListener are
 * ignored.
 */
package com.pribero.tiyushe.adapter.comment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.comment.CommentAdapterListener;
import com.pribero.tiyushe.adapter.SimpleDataAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.comment.CommentEntity;

/**
 * Comments: writer, text and time. A tap on a comment goes to the listener.
 */
public class NewsCommentAdapter extends SimpleDataAdapter<CommentEntity> {
    private CommentAdapterListener listener;

    public NewsCommentAdapter(Activity activity) {
        super(activity);
    }

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a holder that sets itself as the tag, and a recycled row reads it back.
        // Only rows inflated here can be reused this way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentEntity item = getItem(position);
        ((TextView) holder.getView(R.id.comment_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.comment_content)).setText(item.getContent());
        ((TextView) holder.getView(R.id.comment_time)).setText(item.getTime());
        // The click listener is set again on every call, so a recycled row reports its current
        // item's position, id and name.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.commentPublish(position, item.getId(), item.getName());
                }
            }
        });
        return convertView;
    }
}
