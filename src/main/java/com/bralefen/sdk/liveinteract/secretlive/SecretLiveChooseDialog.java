/*
 * A full-width popup dialog for choosing how a secret live broadcast is restricted: by password,
 * ticket or level, or made public. Tapping password, ticket or level builds the matching
 * sub-dialog on first use, shows it and then dismisses this popup. The public option reports
 * through the caller's SelectLiveCallBack before dismissing. Any other tap on a listened view,
 * including cancel and the root layout, only dismisses.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class SecretLiveChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that sub-dialogs built later, in the init methods, use the same context as this
     * popup.
     */
    private Context context;

    private RelativeLayout rootLayout;
    private TextView passwordView;
    private TextView ticketView;
    private TextView levelView;
    private TextView publicLiveView;
    private TextView cancelView;

    /**
     * May stay null; the public option is then silently ignored apart from the dismiss.
     */
    SelectLiveCallBack callBack;
    /**
     * Each sub-dialog is null until its option is first tapped, then reused on later taps.
     */
    private SecretLiveLevelDialog levelDialog;
    private SecretLivePasswordDialog passwordDialog;
    private SecretLiveTicketDialog ticketDialog;

    public SecretLiveChooseDialog(Context context) {
        super(context, R.style.hj_ui_dialog_popup_style);
        this.context = null;
        this.callBack = null;
        this.levelDialog = null;
        this.passwordDialog = null;
        this.ticketDialog = null;
        this.context = context;

        setContentView(R.layout.hj_ui_live_interact_popup_secret_live_choose);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        passwordView = (TextView) findViewById(R.id.tv_password);
        ticketView = (TextView) findViewById(R.id.tv_ticket);
        levelView = (TextView) findViewById(R.id.tv_level);
        publicLiveView = (TextView) findViewById(R.id.tv_public_live);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width comes from the application's display metrics, so the popup spans the whole
        // screen width in pixels; the height is left as the style sets it.
        Context appContext = getContext().getApplicationContext();
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        wl.width = screenWidth;
        window.setAttributes(wl);

        // The root layout and cancel have no branch in onClick, so a tap on either just reaches
        // the dismiss at its end.
        rootLayout.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        ticketView.setOnClickListener(this);
        publicLiveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        levelView.setOnClickListener(this);
    }

    public void setSelectLiveCallBack(SelectLiveCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {

        // Every branch falls through to the dismiss, so a sub-dialog is shown first and this popup
        // closes behind it.
        int id = view.getId();
        if (id == R.id.tv_password) {
            if (passwordDialog == null) {
                initPasswordDialog();
            }
            passwordDialog.show();
        } else if (id == R.id.tv_ticket) {
            if (ticketDialog == null) {
                initTicketDialog();
            }
            ticketDialog.show();
        } else if (id == R.id.tv_level) {
            if (levelDialog == null) {
                initLevelDialog();
            }
            levelDialog.show();
        } else if (id == R.id.tv_public_live) {
            if (callBack != null) {
                callBack.selectNormal();
            }
        }
        dismiss();
    }

    private void initLevelDialog() {
        // Each listener is given this dialog, which it receives at construction.
        this.levelDialog = new SecretLiveLevelDialog(context);
        levelDialog.setOnSelectListener(new LevelSelectListener(this));
    }

    private void initPasswordDialog() {
        this.passwordDialog = new SecretLivePasswordDialog(context);
        passwordDialog.setOnSelectListener(new PasswordSelectListener(this));
    }

    private void initTicketDialog() {
        this.ticketDialog = new SecretLiveTicketDialog(context);
        ticketDialog.setOnSelectListener(new TicketSelectListener(this));
    }

    /**
     * Only selectNormal is invoked in this class; the other three methods are not called here.
     */
    public interface SelectLiveCallBack {
        void selectNormal();

        void selectPassword(String password);

        void selectLevel(int level);

        void selectTicket(int ticket);
    }
}
