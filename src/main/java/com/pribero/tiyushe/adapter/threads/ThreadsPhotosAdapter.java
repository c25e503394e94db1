/*
 * Binds a list of image addresses to a RecyclerView, with one Fresco drawee per item loaded
 * through FrescoImgUtil. setImgList swaps the whole list and redraws, and the item count is simply
 * the list's size.
 */
package com.pribero.tiyushe.adapter.threads;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a stringer's photos.
 */
public class ThreadsPhotosAdapter extends RecyclerView.Adapter<ThreadsPhotosAdapter.PhotoHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount works before setImgList is called; setImgList keeps the given
     * list without copying.
     */
    private List<String> imgList = new ArrayList<>();

    public ThreadsPhotosAdapter(Context context) {
        this.context = context;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root itself is cast to SimpleDraweeView, so the root view of
        // item_threads_photo must be of that type.
        return new PhotoHolder((SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_threads_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        FrescoImgUtil.loadImage(imgList.get(position), holder.image);
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        PhotoHolder(SimpleDraweeView image) {
            super(image);
            this.image = image;
        }
    }
}
