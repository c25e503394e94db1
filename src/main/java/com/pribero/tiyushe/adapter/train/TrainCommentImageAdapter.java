/*
 * Loads each image address of one comment into a Fresco view in that comment's image grid;
 * TrainCommentAdapter creates and fills one of these per comment row.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

/**
 * The images of a comment, by address.
 */
public class TrainCommentImageAdapter extends SimpleAdapter<String> {

    public TrainCommentImageAdapter(Context context) {
        super(context, R.layout.item_train_image);
    }

    @Override
    public void getView(ViewHolder holder, String item) {
        // The address is handed to Fresco as given, one grid cell per address.
        FrescoImgUtil.loadImage(item, (SimpleDraweeView) holder.getView(R.id.item_train_image));
    }
}
