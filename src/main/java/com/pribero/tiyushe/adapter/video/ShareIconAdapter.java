/*
 * Loads each avatar address of a video's sharers into an ImageView through Universal Image Loader,
 * which InitUtil.init sets up at app start.
 */
package com.pribero.tiyushe.adapter.video;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;

/**
 * The avatars of the people who shared a video.
 */
public class ShareIconAdapter extends SimpleAdapter<String> {

    public ShareIconAdapter(Context context) {
        super(context, R.layout.item_video_share_icon);
    }

    @Override
    public void getView(ViewHolder holder, String item) {
        // There is one cell per address, and the loader fills the view once the image arrives.
        ImageLoader.getInstance().displayImage(item, (ImageView) holder.getView(R.id.video_share_icon));
    }
}
