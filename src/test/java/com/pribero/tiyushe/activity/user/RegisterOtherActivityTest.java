/*
 * Covers the two sign-up routes of the other-account screen. The phone button goes straight to
 * phone verification with the type "self". The WeChat button logs in with an account read from
 * system properties and calls the register callback. On a 1011 refusal it moves to phone
 * verification, carrying the account's openid, type and nickname.
 */
package com.pribero.tiyushe.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterOtherActivityTest extends AppTestBase {

    /**
     * System properties are shared by the whole JVM, so clearing them after each test keeps the
     * WeChat account from showing up in later tests.
     */
    @After
    public void forgetAccount() {
        System.clearProperty("sharesdk.Wechat.id");
        System.clearProperty("sharesdk.Wechat.name");
    }

    @Test
    public void phoneSignUpVerifiesThePhone() {
        RegisterOtherActivity activity = Robolectric.buildActivity(RegisterOtherActivity.class).setup().get();
        activity.findViewById(R.id.login_home_register).performClick();
        // This path makes no server call, so the started intent is already queued right after the
        // click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("self", next.getStringExtra("oauthType"));
    }

    @Test
    public void weChatAccountWithoutPhoneBindsOne() throws Exception {
        System.setProperty("sharesdk.Wechat.id", "wx-open-1");
        System.setProperty("sharesdk.Wechat.name", "阿杰");
        refuse("V3_App_SSO_UserRegister_Callback", "1011", "请绑定手机号");
        RegisterOtherActivity activity = Robolectric.buildActivity(RegisterOtherActivity.class).setup().get();
        activity.findViewById(R.id.login_home_wechat_item).performClick();
        // The callback request and its refusal are handled asynchronously, hence the wait before
        // the intent is taken.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-open-1", next.getStringExtra("openid"));
        assertEquals("weixin", next.getStringExtra("oauthType"));
        assertEquals("阿杰", next.getStringExtra("nickname"));
        // The request itself also names the account type, not only the extras passed to the next
        // screen.
        assertEquals("weixin", server.last("V3_App_SSO_UserRegister_Callback").params().get("oauthType"));
    }
}
