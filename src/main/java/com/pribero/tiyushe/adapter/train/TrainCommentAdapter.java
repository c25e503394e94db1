/*
 * Binds one comment per row: the avatar and the images load through Fresco, the name, time and
 * text fill text views, and the star level goes to a rating bar through AppUtil. addData is the
 * paging entry point, and each bound row gets its own grid adapter for that comment's images.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.train.TrainCommentEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.NoScrollGridView;

import java.util.List;

/**
 * Comments: who, when, stars, text and images.
 */
public class TrainCommentAdapter extends SimpleAdapter<TrainCommentEntity> {

    public TrainCommentAdapter(Context context) {
        super(context, R.layout.item_train_comment);
    }

    /**
     * Page 1 replaces the rows, a later page is added after them.
     */
    public void addData(int page, List<TrainCommentEntity> list) {
        // Example: a first load or refresh passes page 1, so earlier comments are dropped; page 2
        // keeps page 1's rows and adds its own below them.
        if (page == 1) {
            addFirst(list);
        } else {
            addMore(list);
        }
    }

    @Override
    public void getView(ViewHolder holder, TrainCommentEntity item) {
        FrescoImgUtil.loadImage(item.getAvatar(), (SimpleDraweeView) holder.getView(R.id.item_train_comment_avatar));
        ((TextView) holder.getView(R.id.item_train_comment_name)).setText(item.getUserName());
        ((TextView) holder.getView(R.id.item_train_comment_time)).setText(item.getCreateTime());
        ((TextView) holder.getView(R.id.item_train_comment_message)).setText(item.getMessage());
        AppUtil.setRatingBar((RatingBar) holder.getView(R.id.item_train_comment_level), item.getLevel());
        // A new image adapter is made on every bind and filled after it is attached, so a reused
        // row shows only this comment's images and none from the comment it showed before.
        TrainCommentImageAdapter imageAdapter = new TrainCommentImageAdapter(context);
        ((NoScrollGridView) holder.getView(R.id.item_train_comment_images)).setAdapter(imageAdapter);
        imageAdapter.addFirst(item.getImage());
    }
}
