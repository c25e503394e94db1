/*
 * Signs in with a QQ account on the login home screen. The account read from system properties
 * goes to the register callback and the reply's uid is saved. A second request then binds the
 * saved push registration id to that uid.
 */
package com.pribero.tiyushe.activity.user;

import static org.junit.Assert.assertEquals;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserLoginHomeActivityTest extends AppTestBase {

    /**
     * Clears the JVM-wide QQ properties so the account does not leak into later tests.
     */
    @After
    public void forgetAccount() {
        System.clearProperty("sharesdk.QQ.id");
        System.clearProperty("sharesdk.QQ.name");
    }

    @Test
    public void qqAccountSignsInAndBindsPush() throws Exception {
        System.setProperty("sharesdk.QQ.id", "qq-open-1");
        System.setProperty("sharesdk.QQ.name", "小林");
        reply("V3_App_SSO_UserRegister_Callback", "{\"uid\":\"42\",\"username\":\"小林\"}");
        UserLoginHomeActivity activity = Robolectric.buildActivity(UserLoginHomeActivity.class).setup().get();
        // The registration id must be saved before the click, because the binding request sends it
        // together with the uid from the login answer.
        SharedPreUtil.saveString(activity, "pushRegid", "reg-9");
        activity.findViewById(R.id.login_home_qq_item).performClick();
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.last("V3_App_SSO_UserRegister_Callback").params();
        assertEquals("qq-open-1", sent.get("openid"));
        assertEquals("qq", sent.get("oauthType"));
        assertEquals("42", SharedPreUtil.getUid(activity));
        // The push binding can arrive after the screen starts finishing, so it gets its own wait.
        waitFor(() -> server.last("V3_App_Common_Mipush_binduser") != null);
        assertEquals("reg-9", server.last("V3_App_Common_Mipush_binduser").params().get("regid"));
        assertEquals("42", server.last("V3_App_Common_Mipush_binduser").params().get("uid"));
    }
}
