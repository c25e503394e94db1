/*
 * Shows the photos chosen for upload as tiles, followed by an add tile while fewer than MAX are
 * present. An image tile shows a delete button, and the add tile shows the add button in its
 * place. The adapter never changes its own data: taps report positions, and the caller must update
 * the list and redraw.
 */
package com.pribero.tiyushe.adapter.threads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleDataAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.myinterface.UploadImageLisenter;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

/**
 * The uploaded photos, then an add tile while there are fewer than MAX. Taps go to the listener,
 * which decides what to change.
 */
public class ThreadsUplodAdapter extends SimpleDataAdapter<String> {
    /**
     * Cap on photos; at MAX the add tile is dropped.
     */
    private static final int MAX = 9;
    private UploadImageLisenter lisenter;

    public ThreadsUplodAdapter(Context context) {
        super(context);
    }

    public void setLisenter(UploadImageLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public int getCount() {
        // One extra tile is added for adding photos until the cap is reached: 3 photos give 4
        // tiles, and 9 photos give 9.
        return data.size() < MAX ? data.size() + 1 : data.size();
    }

    @Override
    public String getItem(int position) {
        // The add tile has no address, so its item is null.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_threads_upload, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions below the data size are photos; the position just after them is the add tile.
        boolean isImage = position < data.size();
        SimpleDraweeView image = holder.getView(R.id.th_upload_image);
        holder.getView(R.id.th_upload_add).setVisibility(isImage ? View.GONE : View.VISIBLE);
        holder.getView(R.id.th_upload_delete).setVisibility(isImage ? View.VISIBLE : View.GONE);
        // Only photo tiles load an address through FrescoImgUtil.
        if (isImage) {
            FrescoImgUtil.loadImage(data.get(position), image);
        }
        // Listeners are set again on each bind with the current position, so a recycled tile
        // reports its new position.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    // Positions given to the listener index data directly.
                    lisenter.LookImage(position);
                }
            }
        });
        holder.getView(R.id.th_upload_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.addImage();
                }
            }
        });
        holder.getView(R.id.th_upload_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.deleteImage(position);
                }
            }
        });
        return convertView;
    }
}
