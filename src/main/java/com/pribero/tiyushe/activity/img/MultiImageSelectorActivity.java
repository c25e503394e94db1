/*
 * initData queries MediaStore for image file paths, newest first, skips rows whose file is gone,
 * and loads them into the grid adapter. Taps change the shared selected list. The adapter reads
 * that list to draw each check box, and finishWithResult returns it to the caller. In single mode
 * a tap adds the path and finishes at once; in multi mode taps toggle paths up to maxCount and the
 * title's right button finishes.
 */
package com.pribero.tiyushe.activity.img;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleDataAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's pictures. Extras: max_select_count, select_count_mode (0 one
 * image, returned at the tap; 1 several, returned by "完成"). The result carries the chosen file
 * paths as "select_result".
 */
public class MultiImageSelectorActivity extends BaseActivity {
    private int maxCount;
    private boolean multi;
    /**
     * Keeps the order of taps; in multi mode a path appears at most once, since a second tap
     * removes it.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private TitleBarView titleBarView;
    private ImageAdapter adapter;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    public void initView() {
        // With no extras: up to 9 images, and multi mode.
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        // Any mode other than 1 counts as single.
        multi = getIntent().getIntExtra("select_count_mode", 1) == 1;
        titleBarView = new TitleBarView(this);
        titleBarView.setTitle("选择图片");
        if (multi) {
            titleBarView.setRight("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
        }
        GridView gridView = findViewById(R.id.mis_grid);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getItem(position);
                // Single mode returns the one tapped path with no limit check.
                if (!multi) {
                    selected.add(path);
                    finishWithResult();
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    showShortToast("最多选择" + maxCount + "张图片");
                }
                // Puts the count on the right button after every tap, e.g. 完成(3/9) after three
                // picks.
                titleBarView.setRight("完成(" + selected.size() + "/" + maxCount + ")");
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        List<String> paths = new ArrayList<>();
        // Only the DATA column, the file path, is read, and DATE_ADDED DESC puts the newest images
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // A null path or a file that no longer exists is skipped, so the grid never tries
                // to load a missing file.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        // If the query returns no cursor, an empty list is loaded and the grid stays empty.
        adapter.addFirst(paths);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // In multi mode 完成 can return an empty list when nothing was chosen.
        data.putStringArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends SimpleDataAdapter<String> {

        ImageAdapter() {
            super(MultiImageSelectorActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_multi_image, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            FrescoImgUtil.loadImageUri(Uri.fromFile(new File(path)), (SimpleDraweeView) holder.getView(R.id.mis_image));
            ImageView check = holder.getView(R.id.mis_check);
            // Check boxes are hidden in single mode, where a tap returns at once.
            check.setVisibility(multi ? View.VISIBLE : View.GONE);
            // Every notifyDataSetChanged redraws this, so the box follows selected.
            check.setImageResource(selected.contains(path) ? R.drawable.check_box_checked : R.drawable.check_box_unchecked);
            return convertView;
        }
    }
}
