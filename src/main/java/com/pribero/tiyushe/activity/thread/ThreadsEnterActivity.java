/*
 * Provides the form in which a technician registers or edits their profile: avatar, name, phone,
 * address, machine, methods, brand, description and photos. When launched with isJoin set,
 * initData requests the existing profile with request id 7003, and setInfo fills the form from the
 * reply. Choosing an avatar opens an image picker; the chosen file is compressed and uploaded with
 * request id 1107, and the returned URL becomes avatar. Methods and photos arrive as EventBus
 * events with codes 2167064 and 2167065. submit validates the fields and sends them with request
 * id 7006, either as a join or as an update. All network replies come through success or fail and
 * are told apart by their request id.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.img.MultiImageSelectorActivity;
import com.pribero.tiyushe.adapter.threads.ThreadsPhotosAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.threads.ThreadsInfoEntity;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.myinterface.OnCompressListener;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.OkhttpUtilRequest;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ImageCompressAsyncTask;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.MyDecoration;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.WrapContentHeightRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class ThreadsEnterActivity extends BaseActivity implements HttpCallBackListener {
    @BindView(R.id.th_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.th_name)
    EditText etName;
    @BindView(R.id.th_phone)
    EditText etPhone;
    @BindView(R.id.th_info_address)
    EditText etAddress;
    @BindView(R.id.th_info_machine)
    EditText etMachine;
    @BindView(R.id.th_info_method)
    TextView tvMethod;
    @BindView(R.id.th_info_brand)
    EditText etBrand;
    @BindView(R.id.th_info_desc)
    EditText etDesc;
    @BindView(R.id.th_info_photos)
    RecyclerView listPhotos;
    @BindView(R.id.th_info_photos_count)
    TextView tvCount;

    private ThreadsPhotosAdapter photosAdapter;
    /**
     * True when editing an existing profile: submit sends an update instead of a join, and a
     * success shows a toast instead of a closing dialog.
     */
    private boolean isJoin;
    private ThreadsHttpRequest httpRequest;
    /**
     * Created on the first avatar upload and reused afterwards.
     */
    private OkhttpUtilRequest okhttpUtilRequest;

    /**
     * Holds a server URL, set only by an upload reply or a loaded profile; a locally chosen file
     * does not fill it.
     */
    private String avatar;
    private String address;
    /**
     * Method strings sent as a JSON array under "doway" and passed to ThreadsMethodActivity.
     */
    private List<String> methods = new ArrayList<>();

    public static void startAction(Context context, boolean isJoin) {
        Intent intent = new Intent(context, ThreadsEnterActivity.class);
        intent.putExtra("isJoin", isJoin);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("穿线师入驻");
        initRecyclerView();
        // Registered here and unregistered in onDestroy, so events are received only while the
        // activity exists.
        EventBusUtil.register(this);
    }

    @Override
    public void initData() {
        httpRequest = new ThreadsHttpRequest(this);
        isJoin = getIntent().getBooleanExtra("isJoin", false);
        if (isJoin) {
            // The existing profile is requested only in edit mode; the reply reaches success under
            // id 7003.
            httpRequest.threadsInfo(7003, "", "", "", this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        getNotificationCenter().removeObserver(this);
    }

    private void initRecyclerView() {
        // A WrapContentHeightRecyclerView instance serves as the layout manager, set horizontal so
        // the photos scroll sideways.
        WrapContentHeightRecyclerView linearLayoutManager = new WrapContentHeightRecyclerView(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listPhotos.setLayoutManager(linearLayoutManager);
        // Both spacing arguments are 5 dp converted to pixels for the current screen.
        listPhotos.addItemDecoration(new MyDecoration(0, AppUtil.dip2px(mContext, 5), this.getResources().getColor(R.color.white), AppUtil.dip2px(mContext, 5)));
        photosAdapter = new ThreadsPhotosAdapter(this);
        listPhotos.setAdapter(photosAdapter);
    }

    /**
     * Photo URLs; the whole list is replaced by a 2167065 event or by a loaded profile.
     */
    private List<String> images = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(NdefineEntity entity) {
        if (entity == null) {
            return;
        }
        switch (entity.getCode()) {
            case 2167064:
                // If data is not a List, the cast throws before the assignment, so methods and the
                // label keep their earlier values.
                try {
                    methods=(List<String>) entity.getData();
                    tvMethod.setText(""+entity.getParams());
                } catch (Exception e) {
                }
                break;
            case 2167065:
                // Replaces the photo list and redraws the strip and the count.
                images = (List<String>) entity.getData();
                setImag();
                break;
        }
    }

    @Override
    public void success(int requestId, String result) {
        dismissLoadingDialog();
        if (7003 == requestId) {
            try {
                setInfo(JSONObject.parseObject(result, ThreadsInfoEntity.class));
            } catch (Exception e) {
                showShortToast("解析数据出错");
            }
        } else if (1107 == requestId) {
            try {
                List<String> strings = JSONArray.parseArray(result, String.class);
                // An empty upload reply leaves the previous avatar in place.
                if (!AppUtil.isEmpty(strings)) {
                    avatar = strings.get(0);
                    FrescoImgUtil.loadImage(avatar, ivAvatar);
                }
            } catch (Exception e) {
                showShortToast("解析数据出错");
            }
        } else if (7006 == requestId) {
            showSuccDialog(result);
        }
    }

    @Override
    public void fail(int requestId, String errCode, String errMsg) {
        ToastUtils.showShortToast(errMsg);
        dismissLoadingDialog();
    }

    private void showSuccDialog(String msg) {
        // In edit mode the screen stays open after a toast; after a new registration, the dialog's
        // button dismisses it and closes the activity.
        if (isJoin) {
            ToastUtils.showLongToast("修改成功");
            return;
        }
        BaseDialog.getDialog(this, "入驻成功", "" + msg, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * A null profile returns early and leaves the form as it is. Otherwise methods come from
     * getNew_doway as a list, while the label text comes from getDoway.
     */
    private void setInfo(ThreadsInfoEntity data) {
        if (data == null) {
            return;
        }
        etAddress.setFocusableInTouchMode(true);
        avatar = data.getAvatar();
        methods = data.getNew_doway();
        FrescoImgUtil.loadImage(data.getAvatar(), ivAvatar);
        // Because of the string concatenation, a null field is shown as the text null.
        etName.setText("" + data.getName());
        etPhone.setText("" + data.getPhone());
        etAddress.setText("" + data.getAddress());
        etMachine.setText("" + data.getMechine());
        tvMethod.setText("" + data.getDoway());
        etBrand.setText("" + data.getProducts());
        etDesc.setText("" + data.getDescription());
        images = data.getImgs();
        setImag();

    }

    /**
     * Shows the strip for a non-empty list and the count only above three photos: five photos show
     * the count label, while three hide it.
     */
    private void setImag() {
        if (!AppUtil.isEmpty(images)) {
            photosAdapter.setImgList(images);
            listPhotos.setVisibility(View.VISIBLE);
            if (images.size() > 3) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(images.size() + "张");
            } else {
                tvCount.setVisibility(View.GONE);
            }
        } else {
            listPhotos.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one message is shown
     * at a time; the description is not checked.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        String machine = etMachine.getText().toString().trim();
        String brand = etBrand.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        // Requires a completed upload or a loaded profile, because avatar is only set from server
        // replies.
        if (AppUtil.isEmpty(avatar)) {
            ToastUtils.showShortToast("请上传头像");
            return;
        }
        if (AppUtil.isEmpty(name)) {
            ToastUtils.showShortToast("请输入姓名");
            return;
        }
        if (AppUtil.isEmpty(phone)) {
            ToastUtils.showShortToast("请输入电话");
            return;
        }
        if (AppUtil.isEmpty(address)) {
            ToastUtils.showShortToast("请选择地址");
            return;
        }
        if (AppUtil.isEmpty(machine)) {
            ToastUtils.showShortToast("请输入穿线机类型");
            return;
        }
        if (AppUtil.isEmpty(methods)) {
            ToastUtils.showShortToast("请选择穿线法");
            return;
        }
        if (AppUtil.isEmpty(brand)) {
            ToastUtils.showShortToast("请输入品牌");
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("avatar", avatar);
        maps.put("name", name);
        maps.put("phone", phone);
        maps.put("address", address);
        maps.put("mechine", machine);
        // The methods and the photos are sent as JSON array strings.
        maps.put("doway", JSON.toJSONString(methods));
        maps.put("products", brand);
        maps.put("description", desc);
        // pictures is left out only when images is null; an empty list is sent as an empty JSON
        // array.
        if (images != null) {
            maps.put("pictures", JSON.toJSONString(images));
        }
        // Closed again by success or fail.
        showLoadingDialog();
        // Both requests use id 7006, so success treats join and update the same way.
        if (!isJoin) {
            httpRequest.threadsJoin(7006, maps, this);
        } else {
            httpRequest.threadsInfoUpdate(7006, maps, this);
        }

    }

    @OnClick({R.id.th_info_avatar_item, R.id.th_info_method, R.id.th_info_submit, R.id.th_info_photos_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.th_info_avatar_item:
                selectAvatar();
                break;
            case R.id.th_info_method:
                // Passes the current methods as a JSON string to the selection screen.
                ThreadsMethodActivity.startAction(this, JSON.toJSONString(methods));
                break;
            case R.id.th_info_photos_go:
                // Passes the current photo URLs as a JSON string to the upload screen.
                ThreadsUploadImageActivity.startAction(mContext, JSON.toJSONString(images));
                break;

            case R.id.th_info_submit:
                submit();
                break;
        }
    }

    //选择头像图片
    private final int REQUEST_IMAGE = 6000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            if (AppUtil.isEmpty(path)) {
                return;
            }
            deallImg(path.get(0));
        }
    }

    private void selectAvatar() {
        // Asks the picker to offer the camera and to allow one selected image.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Compresses the image at path and then uploads it; the loading dialog opened on success is
     * closed when the 1107 reply reaches success or fail.
     */
    public void deallImg(String path) {
        ImageCompressAsyncTask.initImageCompressAsyncTask(this)
                .setPathStr(path)
                .setOnCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        ThreadsEnterActivity.this.showLoadingDialog("正在上传...", false);
                        // A null file after compression shows the image-too-large toast and closes
                        // the dialog instead of uploading.
                        if (file != null) {
                            uploadPager(file);
                        } else {
                            ThreadsEnterActivity.this.dismissLoadingDialog();
                            ToastUtils.showShortToast("图片过大");
                        }

                    }
                })
                .execute();
    }

    /**
     * Uses this activity as both context and callback, so the reply is handled in success under id
     * 1107.
     */
    private void uploadPager(File file) {
        if (okhttpUtilRequest == null) {
            okhttpUtilRequest = new OkhttpUtilRequest(this, this);
        }
        okhttpUtilRequest.uploadImage(1107, ApiUrl.THREADS_UPLOAD_IMG, file);
    }


    @Override
    public int bindLayoutResID() {
        return R.layout.activity_threads_enter;
    }
}
