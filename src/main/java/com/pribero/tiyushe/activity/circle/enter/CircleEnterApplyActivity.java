/*
 * Runs the creator application form. initData reads the type from the intent and asks for the
 * applicant's status. The reply either reveals the form or leaves the description showing, and it
 * also fills the category and field choices. From the form the user picks a city through
 * ActGetCity, picks each ID-card side (which is compressed and then uploaded), requests an SMS
 * code that starts a button countdown, and submits. Every reply arrives in success or fail and is
 * told apart by its request id. For the card uploads that id is also the activity request code.
 */
package com.pribero.tiyushe.activity.circle.enter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.club.ActGetCity;
import com.pribero.tiyushe.activity.img.MultiImageSelectorActivity;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.model.club.CityEntity;
import com.pribero.tiyushe.myinterface.OnCompressListener;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.OkhttpUtilRequest;
import com.pribero.tiyushe.net.QuanZiHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.Constants;
import com.pribero.tiyushe.util.ImageCompressAsyncTask;
import com.pribero.tiyushe.util.dalog.ListDialog;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The creator application form of one type (0 or 1, the entries of CircleEnterMainActivity). The
 * status request (2201) decides whether the form or the status text is shown; 2202 sends the SMS
 * code, 2203/2204 upload the ID card's two sides, 2205 submits.
 */
public class CircleEnterApplyActivity extends BaseActivity implements HttpCallBackListener {
    LinearLayout llDesc;
    LinearLayout llContent;
    TextView tvDesc;
    TextView tvUpdate;
    TextView tvType;
    EditText etName;
    TextView tvField;
    TextView tvAddress;
    EditText etUserName;
    EditText etUserId;
    SimpleDraweeView ivUserCard1;
    SimpleDraweeView ivUserCard2;
    EditText etUserPhone;
    TextView tvCodeBtn;
    EditText etVerifyCode;
    EditText etUserEmail;
    RecyclerView recycleTatum;

    private QuanZiHttpRequest httpRequest;
    /**
     * Made on the first card upload and kept for later ones; its replies come back to this
     * activity's success and fail.
     */
    private OkhttpUtilRequest okhttpUtilRequest;
    /**
     * The running code countdown, kept so onDestroy can cancel it. Each successful 2202 reply
     * replaces it with a new one.
     */
    private TimeCount timeCount;
    /**
     * The application type from the intent, 0 when the extra is absent. It is sent with both the
     * status request and the submission.
     */
    private int type;
    /**
     * Choices for the category and field pickers, replaced by the status reply. Until that reply
     * arrives they are empty, so a picker opened early lists nothing.
     */
    private List<String> types = new ArrayList<>();
    private List<String> fields = new ArrayList<>();
    /**
     * Server URLs of the uploaded front and back card pictures, set by the 2203 and 2204 replies.
     * Each stays null until its upload succeeds.
     */
    private String card1;
    private String card2;
    /**
     * Checked states of the two agreement boxes, updated on each tap. submit refuses the form
     * while either one is false.
     */
    private boolean agree2;
    private boolean agree3;

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, CircleEnterApplyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_circle_enter_apply;
    }

    @Override
    public void initView() {
        new TitleBarView(this).setTitle(getString(R.string.circle_enter_apply));
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        httpRequest = new QuanZiHttpRequest(this);
        httpStatus();
    }

    /**
     * Puts the page in its loading state before asking: the form is hidden, the description shows
     * the loading text, and the refresh button stays hidden until a reply or a failure brings it
     * back. The refresh button runs this again.
     */
    private void httpStatus() {
        llContent.setVisibility(View.GONE);
        llDesc.setVisibility(View.VISIBLE);
        tvDesc.setText(R.string.loading);
        tvUpdate.setVisibility(View.GONE);
        httpRequest.enterJoinType(2201, type, this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep changing the code button after the page
        // is gone.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void success(int id, String result) {
        // Closes the loading dialog opened before the code send, the uploads and the submission;
        // the status request opens none.
        dismissLoadingDialog();
        try {
            if (id == 2201) {
                // Only status "0" may apply; any other status shows its description.
                JSONObject data = JSON.parseObject(result);
                // A missing "types" or "fields" array makes getJSONArray return null, so this
                // throws and ends in the catch below.
                types = data.getJSONArray("types").toJavaList(String.class);
                fields = data.getJSONArray("fields").toJavaList(String.class);
                boolean canApply = "0".equals(data.getString("status"));
                llContent.setVisibility(canApply ? View.VISIBLE : View.GONE);
                llDesc.setVisibility(canApply ? View.GONE : View.VISIBLE);
                // The description is set whatever the status. Showing the refresh button lets the
                // status be asked for again.
                tvDesc.setText(data.getString("desc"));
                tvUpdate.setVisibility(View.VISIBLE);
            } else if (id == 2202) {
                // Starts the countdown only after the code was sent: 60000 ms in 1000 ms steps
                // keeps the button disabled for a minute and updates its text once a second.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
            } else if (id == 2203 || id == 2204) {
                // An upload reply is a JSON array of strings, and only the first, the picture URL,
                // is kept. An empty array throws and is reported by the catch.
                String url = JSONArray.parseArray(result, String.class).get(0);
                if (id == 2203) {
                    card1 = url;
                    FrescoImgUtil.loadImage(url, ivUserCard1);
                } else {
                    card2 = url;
                    FrescoImgUtil.loadImage(url, ivUserCard2);
                }
            } else if (id == 2205) {
                // The server's reply text becomes the dialog message. Confirming closes both the
                // dialog and the form.
                BaseDialog.getDialog(this, getString(R.string.enter_apply_done), "" + result, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        } catch (Exception e) {
            // A failed parse of the status reply must also replace the loading text and show the
            // refresh button, or the page would stay on loading with no way to retry.
            showShortToast("解析数据出错");
            if (id == 2201) {
                tvDesc.setText("解析数据出错");
                tvUpdate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void fail(int id, String code, String msg) {
        dismissLoadingDialog();
        // A failed status request shows its message in the description area, next to the refresh
        // button. Any other failed request shows it as a toast.
        if (id == 2201) {
            tvDesc.setText(msg);
            tvUpdate.setVisibility(View.VISIBLE);
        } else {
            showShortToast(msg);
        }
    }

    /**
     * Shared click handler for the form's controls, dispatched on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_update:
                httpStatus();
                break;
            case R.id.apply_type:
                // choose writes the picked entry into the TextView, and submit reads the value
                // back from there.
                choose(types, tvType);
                break;
            case R.id.apply_field:
                choose(fields, tvField);
                break;
            case R.id.apply_address:
                // The picked city returns in onActivityResult under Constants.RESULT_CODE with
                // ActGetCity.RET_CODE.
                startActivityForResult(new Intent(this, ActGetCity.class), Constants.RESULT_CODE);
                break;
            case R.id.apply_user_card1:
                // The upload request id doubles as the picker's request code, so onActivityResult
                // knows which card side the picture belongs to.
                selectCard(2203);
                break;
            case R.id.apply_user_card2:
                selectCard(2204);
                break;
            case R.id.apply_verify_code_btn:
                // The code is sent to the trimmed phone number; an empty number is refused before
                // any request.
                String phone = etUserPhone.getText().toString().trim();
                if (AppUtil.isEmpty(phone)) {
                    showShortToast(R.string.enter_need_phone);
                    return;
                }
                showLoadingDialog();
                httpRequest.enterSmsSend(2202, phone, this);
                break;
            case R.id.agree_2:
                // The flag takes the box's state after the tap.
                agree2 = ((CheckBox) view).isChecked();
                break;
            case R.id.agree_3:
                agree3 = ((CheckBox) view).isChecked();
                break;
            case R.id.apply_submit:
                submit();
                break;
        }
    }

    /**
     * The dialog's item position indexes items, the same list the dialog was given.
     */
    private void choose(final List<String> items, final TextView target) {
        new ListDialog(this, this, items).setonListDialgItemClickListener(new ListDialog.onListDialgItemClickListener() {
            @Override
            public void onItemClick(int position) {
                target.setText(items.get(position));
            }
        });
    }

    /**
     * Picks one picture for the card side whose upload request is requestCode.
     */
    private void selectCard(int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // Asks the picker for at most one picture, with a camera entry; select_count_mode is
        // passed as 0.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ActGetCity's own RET_CODE counts as a picked city. Only the city name is shown; the
        // rest of the entity is dropped.
        if (requestCode == Constants.RESULT_CODE && resultCode == ActGetCity.RET_CODE) {
            tvAddress.setText(((CityEntity) data.getSerializableExtra("city_entity")).getCity());
        } else if ((requestCode == 2203 || requestCode == 2204) && resultCode == RESULT_OK) {
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            // An empty selection returns here without compressing or uploading.
            if (AppUtil.isEmpty(path)) {
                return;
            }
            // The picture is compressed before upload. requestCode is final so the listener can
            // use it as the upload's request id, which makes the reply arrive as 2203 or 2204.
            ImageCompressAsyncTask.initImageCompressAsyncTask(this)
                    .setPathStr(path.get(0))
                    .setOnCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // A null file from compression ends the upload with a toast.
                            if (file == null) {
                                showShortToast("图片过大");
                                return;
                            }
                            showLoadingDialog("正在上传...", false);
                            if (okhttpUtilRequest == null) {
                                okhttpUtilRequest = new OkhttpUtilRequest(mContext, CircleEnterApplyActivity.this);
                            }
                            okhttpUtilRequest.uploadImage(requestCode, ApiUrl.getQuanZiUrl(mContext, ApiUrl.CIRCLE_UPLOAD_IMAGE), file);
                        }
                    })
                    .execute();
        }
    }

    /**
     * Required fields are checked in order, the first empty one is refused with a toast. Address,
     * email and the card pictures are sent when given.
     */
    private void submit() {
        // Typed fields are trimmed; the picker fields are taken as they are shown.
        Map<String, String> form = new HashMap<>();
        form.put("type", "" + type);
        form.put("category", tvType.getText().toString());
        form.put("name", etName.getText().toString().trim());
        form.put("field", tvField.getText().toString());
        form.put("realname", etUserName.getText().toString().trim());
        form.put("idcard", etUserId.getText().toString().trim());
        form.put("phone", etUserPhone.getText().toString().trim());
        form.put("code", etVerifyCode.getText().toString().trim());
        // refusals[i] is the message for keys[i], so the two arrays must keep the same length and
        // order. For example, a filled category with an empty name stops at i = 1 and shows
        // enter_need_name.
        int[] refusals = {R.string.enter_need_type, R.string.enter_need_name, R.string.enter_need_field,
                R.string.enter_need_realname, R.string.enter_need_idcard, R.string.enter_need_phone, R.string.enter_need_code};
        String[] keys = {"category", "name", "field", "realname", "idcard", "phone", "code"};
        for (int i = 0; i < keys.length; i++) {
            if (AppUtil.isEmpty(form.get(keys[i]))) {
                showShortToast(refusals[i]);
                return;
            }
        }
        // The agreements are checked only after every required field is filled.
        if (!agree2 || !agree3) {
            showShortToast(R.string.enter_need_agree);
            return;
        }
        // The optional entries are added after the checks, so they never refuse the form; card1
        // and card2 may still be null here.
        form.put("address", tvAddress.getText().toString());
        form.put("email", etUserEmail.getText().toString().trim());
        form.put("idcard_front", card1);
        form.put("idcard_back", card2);
        showLoadingDialog();
        httpRequest.enterJoin(2205, form, this);
    }

    /**
     * The code button's countdown: it shows the seconds left and takes no taps until the end.
     */
    private class TimeCount extends CountDownTimer {

        /**
         * Disables the button as soon as the timer is made, before start is called.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            tvCodeBtn.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: 42500 ms shows 42.
            tvCodeBtn.setText(getString(R.string.enter_code_wait, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // At the end the button takes taps again and gets back its normal label.
            tvCodeBtn.setEnabled(true);
            tvCodeBtn.setText(R.string.enter_code_get);
        }
    }
}
