/*
 * Binds each ad entity to one list row: the row's image is loaded from the entity's file address
 * through the shared image loader, and a tap on the image opens the entity's link in the in-app
 * web view, started from the adapter's context.
 */
package com.pribero.tiyushe.adapter.me;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.ad.AykAdEntity;
import com.pribero.webview.WebViewActivity;

/**
 * Ads of the Me tab: one image each, a tap opens its link.
 */
public class MeCenterAdAdapter extends SimpleAdapter<AykAdEntity> {

    /**
     * layoutId goes straight to the base adapter, so the layout it names must contain
     * item_me_ad_img.
     */
    public MeCenterAdAdapter(Activity activity, int layoutId) {
        super(activity, layoutId);
    }

    @Override
    public void getView(ViewHolder holder, final AykAdEntity entity) {
        ImageView image = holder.getView(R.id.item_me_ad_img);
        ImageLoader.getInstance().displayImage(entity.getThefile(), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startAction(context, entity.getLink());
            }
        });
    }
}
