/*
 * Edits a grid of image entries. The starting list arrives as a JSON array extra, and the adapter
 * calls back here to add or delete images. New pictures are chosen through
 * MultiImageSelectorActivity, and each selected path is compressed in its own
 * ImageCompressAsyncTask. When every task has reported back, the surviving files are uploaded in
 * one request, and the server's JSON array of strings is appended to the grid. The save button
 * posts the adapter's current list on the event bus and closes. dealSize counts finished
 * compressions across the callbacks and is reset after each batch.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.img.MultiImageSelectorActivity;
import com.pribero.tiyushe.adapter.threads.ThreadsUplodAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.myinterface.OnCompressListener;
import com.pribero.tiyushe.myinterface.UploadImageLisenter;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.OkhttpUtilRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ImageCompressAsyncTask;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 描述：图片上传
 */
public class ThreadsUploadImageActivity extends BaseActivity implements UploadImageLisenter, HttpCallBackListener {

    @BindView(R.id.th_upload_list)
    GridView mGridView;

    /**
     * Request code that onActivityResult matches to recognise the selector's result.
     */
    private final int REQUEST_IMAGE = 60002;
    private ThreadsUplodAdapter uplodAdapter;
    /**
     * Number of compression callbacks received for the current batch; it is compared with the
     * batch size to know when to upload.
     */
    private int dealSize;
    private OkhttpUtilRequest okhttpUtilRequest;

    /**
     * images must be a JSON array of strings. If it fails to parse, initData catches the exception
     * and the grid starts from the adapter's own initial content.
     */
    public static void startAction(Context context, String images) {
        Intent intent = new Intent(context, ThreadsUploadImageActivity.class);
        intent.putExtra("images", images);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_uploadimage;
    }

    @Override
    public void initView() {
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setTitle("相册");

        uplodAdapter = new ThreadsUplodAdapter(this);
        mGridView.setAdapter(uplodAdapter);
        // Registers this activity so the adapter's add and delete actions reach addImage and
        // deleteImage.
        uplodAdapter.setLisenter(this);
    }

    @Override
    public void initData() {
        String stringExtra = getIntent().getStringExtra("images");
        try {
            List<String> strings = JSONArray.parseArray(stringExtra, String.class);
            uplodAdapter.addFirst(strings);
        } catch (Exception e) {

        }
    }

    @Override
    public void addImage() {
        selectImage();
    }

    @Override
    public void LookImage(int position) {

    }

    @Override
    public void deleteImage(int position) {
        showDeleteDialog(position);
    }

    /**
     * Asks for confirmation before removing. The position is captured as final so the OK handler
     * removes the cell that was tapped.
     */
    private void showDeleteDialog(final int position) {
        BaseDialog.getDialog(this
                , "" + "操作提示"
                , "" + "确定删除照片"
                , "" + "取消"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
                , "" + "确定"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uplodAdapter.removeView(position);
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and an empty selection also returns
        // early.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> imgPager = data.getStringArrayListExtra("select_result");
            if (AppUtil.isEmpty(imgPager)) return;

            deallImg(imgPager);
        }
    }

    /**
     * Opens the selector with the camera shown, at most 9 pictures and select_count_mode set to 1.
     */
    private void selectImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    /**
     * Creates the HTTP helper on first use and reuses it afterwards. It uploads all files of a
     * batch in one request with code 1107 to THREADS_UPLOAD_IMG; replies arrive in success or
     * fail.
     */
    private void uploadPager(List<File> files) {
        if (okhttpUtilRequest == null) {
            okhttpUtilRequest = new OkhttpUtilRequest(this, this);
        }
        okhttpUtilRequest.uploadImage(1107, ApiUrl.THREADS_UPLOAD_IMG, files);
    }

    @Override
    public void success(int requestCode, String response) {
        dismissLoadingDialog();
        try {
            // Appends the returned strings and selects the last cell, e.g. with 3 old and 2 new
            // items it selects position 4. A reply that is not a JSON array of strings is caught
            // and ignored.
            List<String> strings = com.alibaba.fastjson.JSONArray.parseArray(response, String.class);
            uplodAdapter.addMore(strings);
            mGridView.setSelection(uplodAdapter.getCount() - 1);
        } catch (Exception e) {

        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String msg) {
        dismissLoadingDialog();
        // Hides the loading dialog and shows the server's message; the grid is left unchanged.
        showShortToast(msg);
    }

    /**
     * Sends the adapter's whole current list, including deletions, to event bus listeners, then
     * closes the screen.
     */
    @OnClick(R.id.th_image_save)
    public void onViewClicked() {
        EventBusUtil.sendEvent(new NdefineEntity(2167065, "", "", uplodAdapter.getData()));
        finish();
    }

    /**
     * 压缩图片
     */
    private void deallImg(final List<String> imgFile) {
        if (AppUtil.isEmpty(imgFile)) return;

        // Collects the compressed files from all callbacks of this batch and is cleared once the
        // upload has been started.
        final List<File> files = new ArrayList<>();
        for (int i = 0; i < imgFile.size(); i++) {
            showLoadingDialog("正在上传...", false);
            ImageCompressAsyncTask.initImageCompressAsyncTask(this).setPathStr(imgFile.get(i))
                    .setOnCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // A null file means the picture could not be compressed usefully. The
                            // user is told it is too large and that image is skipped, but it still
                            // counts toward dealSize so the batch can finish.
                            if (file != null){
                                files.add(file);
                            }else {
                                ToastUtils.showLongToast("您上传的图片太大了");
                            }
                            dealSize++;
                            // E.g. with 3 selected paths, one of them too large, dealSize reaches
                            // 3 on the third callback and the two good files are uploaded
                            // together.
                            if (dealSize == imgFile.size()) {
                                uploadPager(files);
                                dealSize = 0;
                                files.clear();
                            }
                        }
                    }).execute();
        }
    }

}
