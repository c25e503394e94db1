/*
 * Panel shown over a private live: it inflates its own layout, shows the author's name and whether
 * the live is on or ended, and forwards taps on its back button to a leave callback. release drops
 * the callback, after which taps do nothing.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * What a viewer without access sees of a private live: whose live it is, that it is private,
 * and a way back.
 */
public class SecretLiveView extends LinearLayout implements View.OnClickListener {

    public interface PrivacyLiveCallBack {
        void onLeave();
    }

    private final TextView stateText;
    private final TextView authorText;
    private PrivacyLiveCallBack callBack;

    public SecretLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search them.
        inflate(context, R.layout.hj_ui_live_interact_secret_live_view, this);
        stateText = (TextView) findViewById(R.id.secret_live_state);
        authorText = (TextView) findViewById(R.id.secret_live_author);
        findViewById(R.id.secret_live_back).setOnClickListener(this);
    }

    public void setLiveState(boolean living) {
        // Picks the live-state text by the flag: true gives the living string, false the ended
        // string.
        stateText.setText(living ? R.string.hj_ui_secret_live_living : R.string.hj_ui_secret_live_ended);
    }

    public void setData(FocusInfo info) {
        // A missing author leaves the name empty.
        authorText.setText(info.author == null ? "" : info.author.getVerifiedName());
    }

    public void setPrivacyLiveCallBack(PrivacyLiveCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Callers drop the callback here so later back taps do nothing.
     */
    public void release() {
        callBack = null;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.onLeave();
        }
    }
}
