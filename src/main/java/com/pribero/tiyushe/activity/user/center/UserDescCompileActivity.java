/*
 * Edits the user's profile description. The current text arrives as an intent extra and fills the
 * EditText. Each edit copies the text into content and refreshes the character counter. The title
 * bar's save action sends content through QuanZiHttpRequest. On success, an event carrying the new
 * text is posted and the screen closes; on failure, the server message is shown as a toast.
 */
package com.pribero.tiyushe.activity.user.center;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.QuanZiHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.TitleBarView;

public class UserDescCompileActivity extends BaseActivity implements HttpCallBackListener {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private QuanZiHttpRequest httpRequest;
    private String content;

    /**
     * Passes the current description under the "content" key, which initData reads back to prefill
     * the field.
     */
    public static void startAction(Context context, String content) {
        Intent intent = new Intent(context, UserDescCompileActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);

    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_user_desc_compile;
    }

    @Override
    public void initView() {
        httpRequest = new QuanZiHttpRequest(this);
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setTitle("个人简介");
        titleBarView.setRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // content is refreshed by afterTextChanged on every edit, so clearing the field
                // blocks the request here.
                if (AppUtil.isEmpty(content)) {
                    showShortToast("请输入个人简介内容");
                    return;
                }
                showLoadingDialog();
                // Request id 0 is passed, but success and fail ignore the id, so it has no effect
                // on handling.
                httpRequest.userUpdateDesc(0, content, UserDescCompileActivity.this);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the length and does not limit input; typing 12
                // characters shows "12/30个字".
                content = etContent.getText().toString();
                int length = content.length();
                tvCount.setText(length + "/30个字");
            }
        });
    }

    @Override
    public void initData() {
        // If the watcher from initView is already registered, setText fires afterTextChanged, so
        // the counter shows the prefilled length right away.
        content = getIntent().getStringExtra("content");
        if (content != null) {
            etContent.setText(content);
        }
    }

    @Override
    public void success(int id, String result) {
        dismissLoadingDialog();
        // Subscribers receive the text that was sent, then the screen closes; the loading dialog
        // is dismissed first so it is not left attached to a finishing activity.
        EventBusUtil.sendEvent(new NdefineEntity(2167076, "", content));
        finish();
    }

    @Override
    public void fail(int id, String errorCode, String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }
}
