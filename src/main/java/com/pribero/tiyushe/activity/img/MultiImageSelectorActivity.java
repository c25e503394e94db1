package com.pribero.tiyushe.activity.img;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.ArrayList;

/**
 * Picks pictures from the device's images, newest first, at most "max_select_count" of them
 * (extras "show_camera" and "select_count_mode" are taken as given). 完成 returns the chosen files'
 * paths as "select_result".
 */
public class MultiImageSelectorActivity extends BaseActivity {
    private ListView listView;
    private ArrayList<String> paths = new ArrayList<>();
    private int maxCount;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    public void initView() {
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setTitle("选择图片");
        titleBarView.setRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        listView = (ListView) findViewById(R.id.multi_image_list);
        listView.setChoiceMode(maxCount == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void initData() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
    }

    private void done() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked != null && checked.get(i)) {
                result.add(paths.get(i));
            }
        }
        if (result.size() > maxCount) {
            showShortToast("最多选择" + maxCount + "张");
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
