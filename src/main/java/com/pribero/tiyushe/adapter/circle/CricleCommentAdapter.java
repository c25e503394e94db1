/*
 * Comment rows for a circle article, built on the shared news comment row layout. Each row fills
 * the name, content and time through SimpleAdapter's view holder.
 */
package com.pribero.tiyushe.adapter.circle;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.comment.CommentEntity;

import java.util.List;

/**
 * Comments on a circle article: writer, text and time.
 */
public class CricleCommentAdapter extends SimpleAdapter<CommentEntity> {

    public CricleCommentAdapter(Context context, List<CommentEntity> list) {
        super(context, R.layout.item_news_comment);
        // A null list leaves the adapter empty. The items go straight into data before any list
        // view is attached, so no notify is sent.
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public void getView(ViewHolder holder, CommentEntity item) {
        ((TextView) holder.getView(R.id.comment_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.comment_content)).setText(item.getContent());
        ((TextView) holder.getView(R.id.comment_time)).setText(item.getTime());
    }
}
