/*
 * initView wires the avatar and sex rows to onClick, which opens the picture-source dialog or the
 * sex dialog. selectPictureType starts the camera or the gallery with the type as request code.
 * onActivityResult writes the result to avatar.jpg in the cache dir and uploads it. success then
 * stores the returned avatar address or the new sex in the saved user. The sex label is always
 * read back from SharedPreUtil, so it changes only after the saved user does.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.OkhttpUtilRequest;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.view.viewdialog.PictureSelectorDialog;
import com.pribero.tiyushe.view.viewdialog.SexSelectorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人资料 (profile of the signed-in user): the avatar's picture source and the sex, each chosen
 * in its picker dialog. The taken or picked picture is uploaded as the new avatar.
 */
public class ActUserInfo extends BaseActivity implements HttpCallBackListener, PictureSelectorDialog.PictureSelector {
    /**
     * Request id of the avatar upload; the sex dialog's requests reach the same success with their
     * own ids.
     */
    private static final int HTTP_AVATAR = 20210003;
    private TextView tvSex;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle("个人资料");
        tvSex = (TextView) findViewById(R.id.user_info_sex);
        // The activity itself is the click listener, so both rows go through onClick.
        findViewById(R.id.user_info_avatar_item).setOnClickListener(this);
        findViewById(R.id.user_info_sex_item).setOnClickListener(this);
    }

    @Override
    public void initData() {
        showSex();
    }

    private void showSex() {
        User user = SharedPreUtil.getUser(this);
        // Sex "1" shows 女 and any other value shows 男; with no saved user the label is empty.
        tvSex.setText(user == null ? "" : "1".equals(user.getSex()) ? "女" : "男");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_info_avatar_item:
                new PictureSelectorDialog(this, this).show();
                break;
            case R.id.user_info_sex_item:
                SexSelectorDialog dialog = new SexSelectorDialog(this);
                // The dialog sends its request through this UserHttpRequest and reports to this
                // activity's success or fail.
                dialog.setCallBackListener(new UserHttpRequest(this), this);
                dialog.show();
                break;
        }
    }

    /**
     * 0 takes a photo, 1 picks one from the album.
     */
    @Override
    public void selectPictureType(int type) {
        Intent intent = type == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK).setType("image/*");
        // The type doubles as request code, so onActivityResult can tell camera (0) from album
        // (1).
        startActivityForResult(intent, type);
    }

    /**
     * The camera's picture (its "data" bitmap) or the album's (its uri) is written to a file and
     * uploaded as the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the avatar unchanged and uploads
        // nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Every pick overwrites the same cache file before it is uploaded.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Without an output uri, ACTION_IMAGE_CAPTURE returns a small bitmap in the "data"
            // extra, which is compressed to JPEG at quality 90.
            if (requestCode == 0) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the copy; data moves 8 KB at a
                    // time.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // If reading or writing the picture fails, a toast is shown and nothing is uploaded.
            showShortToast("图片读取失败");
            return;
        }
        // The upload's reply comes back to success under HTTP_AVATAR.
        new OkhttpUtilRequest(this, this).uploadImage(HTTP_AVATAR, ApiUrl.USER_URL + ApiUrl.MODIFY_USER_AVATAR_URL, file);
    }

    /**
     * The sex dialog's requests: 20210001 sets "0" (man), 20210002 "1" (woman); the avatar upload
     * (20210003) answers with the picture's address. The stored user keeps the new value.
     */
    @Override
    public void success(int id, String result) {
        User user = SharedPreUtil.getUser(this);
        if (user != null && id == HTTP_AVATAR) {
            try {
                // The reply is a JSON array whose first string becomes the avatar; an empty or
                // malformed array throws and only shows the toast.
                user.setAvatar(JSONArray.parseArray(result, String.class).get(0));
                SharedPreUtil.saveUser(this, user);
            } catch (Exception e) {
                showShortToast("解析数据出错");
            }
        } else if (user != null) {
            // Every id other than the upload's lands here: 20210002 stores "1", and any other id,
            // 20210001 included, stores "0".
            user.setSex(id == 20210002 ? "1" : "0");
            SharedPreUtil.saveUser(this, user);
        }
        // Runs after every success, so the label always shows the saved user's sex.
        showSex();
    }

    @Override
    public void fail(int id, String code, String msg) {
        showShortToast(msg);
    }
}
