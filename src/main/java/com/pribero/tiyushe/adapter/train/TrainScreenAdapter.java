/*
 * Builds the rows of the school search results: a cover image through Fresco, then the school
 * name, address and distance as text. Results arrive page by page through addData.
 */
package com.pribero.tiyushe.adapter.train;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.train.TrainProjEntity;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

import java.util.List;

/**
 * Rows of the school search.
 */
public class TrainScreenAdapter extends SimpleAdapter<TrainProjEntity> {

    public TrainScreenAdapter(Context context) {
        super(context, R.layout.item_train_proj);
    }

    /**
     * Page 1 replaces the rows, a later page is added after them.
     */
    public void addData(int page, List<TrainProjEntity> list) {
        // Page 1 means a new search or a refresh, so old results are dropped; any other page
        // number, including 0 or a negative one, is appended.
        if (page == 1) {
            addFirst(list);
        } else {
            addMore(list);
        }
    }

    @Override
    public void getView(ViewHolder holder, TrainProjEntity item) {
        // All four views are set on every bind, so a recycled row keeps nothing from the school it
        // showed before.
        FrescoImgUtil.loadImage(item.getIndexImage(), (SimpleDraweeView) holder.getView(R.id.item_train_proj_icon));
        ((TextView) holder.getView(R.id.item_train_proj_name)).setText(item.getSchoolName());
        ((TextView) holder.getView(R.id.item_train_proj_address)).setText(item.getAddress());
        ((TextView) holder.getView(R.id.item_train_proj_distance)).setText(item.getDistance());
    }
}
