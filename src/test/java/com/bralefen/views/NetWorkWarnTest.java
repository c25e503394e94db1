/*
 * Checks NetWorkWarn under three network states with the warning switched on in SDKCore. On mobile
 * data it shows a dialog whose OK button continues, and with no network it shows a toast. The
 * answers list records every listener call across the three cases, and the final check finds two
 * continues and no cancel.
 */
package com.bralefen.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetWorkWarnTest {

    @Test
    public void asksBeforeUsingMobileDataOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> answers = new ArrayList<>();
        NetWorkWarn.ContinueListener listener = new NetWorkWarn.ContinueListener() {
            public void onContinue() { answers.add("continue"); }
            public void onCancel() { answers.add("cancel"); }
        };
        // SDKCore is shared, so the warning is switched on here and off again at the end.
        SDKCore.getInstance().isShowNetworkWarn = true;
        // A connected mobile network, the case that brings up the dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new NetWorkWarn(activity, "流量提示", "看直播将消耗流量", "继续", "取消", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("看直播将消耗流量", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Tapping OK records the first continue.
        dialog.findViewById(R.id.tv_ok).performClick();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetWorkWarn(activity, "流量提示", "", "继续", "取消", listener);
        // No active network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetWorkWarn(activity, "流量提示", "", "继续", "取消", listener);
        // The missing network is reported as a toast.
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("[continue, continue]", answers.toString());
        SDKCore.getInstance().isShowNetworkWarn = false;
    }
}
