/*
 * Drives an image-picking grid. addFirst loads local file paths, getCount adds one trailing add
 * cell, and getView switches each cell between an image with a delete button and the add button.
 * Taps reach TrainUploadImageListener with the grid number from setListener, so one listener can
 * serve several grids.
 */
package com.pribero.tiyushe.adapter.train;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.myinterface.TrainUploadImageListener;
import com.pribero.tiyushe.util.image.FrescoImgUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked images (local files), each with a delete button, followed by an add cell. Taps
 * go to the listener with the number the grid was given.
 */
public class TrainUploadImageAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> data = new ArrayList<>();
    private TrainUploadImageListener listener;
    /**
     * The grid's number, passed back unchanged in every listener call; it is not a row index.
     */
    private int position;

    public TrainUploadImageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(TrainUploadImageListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public void addFirst(List<String> list) {
        // A copy, so deletes in this grid leave the caller's list unchanged.
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: three images give four cells, with indexes 0 to 2 as images and 3 as the add
        // cell; an empty list gives only the add cell.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return i < data.size() ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_train_upload, parent, false);
        }
        boolean isAdd = i == data.size();
        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.item_train_upload_icon);
        View add = convertView.findViewById(R.id.item_train_upload_add);
        View delete = convertView.findViewById(R.id.item_train_upload_delete);
        // Each view's visibility is set both ways, because a recycled cell may have been the add
        // cell or an image before.
        icon.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (!isAdd) {
            FrescoImgUtil.loadImageUri(Uri.fromFile(new File(data.get(i))), icon);
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps call the listener without a null check, so setListener must run before the
                // grid is shown.
                listener.addImage(position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the index this cell was bound with. After the removal the grid is rebound,
                // then the listener gets the grid number and the removed index.
                data.remove(i);
                notifyDataSetChanged();
                listener.deleteImage(position, i);
            }
        });
        return convertView;
    }
}
