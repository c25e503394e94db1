/*
 * Base screen: onCreate registers the screen with ScreenManager, sets the subclass layout, binds
 * ButterKnife views, runs initView then initData and finally colors the status bar. onDestroy
 * unregisters the screen and closes the loading dialog. Shared helpers cover login checks,
 * starting screens, toasts and one reusable loading dialog.
 */
package com.pribero.tiyushe.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.ScreenManager;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds views, then runs initView and initData.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected BaseActivity baseActivity;
    protected Context mContext;
    protected Handler mHandler = new Handler();
    /**
     * Subclasses may set this to false in a field initializer, initView or initData to keep the
     * default status bar, because it is read only after both.
     */
    protected boolean isSetStatusBar = true;
    /**
     * Stays true until the first onResume here has run, so code in onCreate sees true and later
     * resumes see false.
     */
    protected boolean isFirstStart = true;
    private ProgressDialog loadingDialog;

    public abstract int bindLayoutResID();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
        mContext = this;
        ScreenManager.getScreenManager().pushActivity(this);
        // The layout is set before ButterKnife.bind because binding looks views up in it, and
        // binding runs before initView so bound fields are ready there.
        setContentView(bindLayoutResID());
        ButterKnife.bind(this);
        initView();
        initData();
        if (isSetStatusBar) {
            setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirstStart = false;
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isLogin() {
        // Logged in means a stored uid that is neither null nor empty.
        return !TextUtils.isEmpty(SharedPreUtil.getUid(this));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading), true);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        // One dialog per screen, created on first use and reused with a new message and cancel
        // flag each time.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        // The dialog is not shown once the screen is finishing, because its window may already be
        // going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Whether a swipe from the edge closes this screen; screens here close only by back or finish,
     * so there is nothing to turn off.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColorNoTranslucent(this, color);
    }

    @Override
    protected void onDestroy() {
        ScreenManager.getScreenManager().popActivity(this);
        // Closed before super.onDestroy so the dialog does not outlive the screen's window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
