/*
 * Exercises the phone-verification screen, which open() starts with an openid, an account type, a
 * nickname and an empty icon url as extras. A code is requested for the typed phone, and the typed
 * code is then validated together with the account extras; a good answer saves the uid and closes
 * the screen. The second test checks both refusal paths: an empty code stopped on the device, and
 * a code the server rejects.
 */
package com.pribero.tiyushe.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest extends AppTestBase {

    /**
     * These extras match those the sign-up screens put on their intents; "self" with an empty
     * openid is the phone-only case.
     */
    private VerifyPhoneActivity open(String openid, String oauthType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity.class)
                .putExtra("openid", openid).putExtra("oauthType", oauthType)
                .putExtra("nickname", "小林").putExtra("iconurl", "");
        return Robolectric.buildActivity(VerifyPhoneActivity.class, i).setup().get();
    }

    @Test
    public void qqAccountBindsPhoneAndSignsIn() throws Exception {
        // The send-code stub answers with an empty JSON string as its body.
        reply("Common_SendOauthCode_sendSmsCode", "\"\"");
        reply("V3_App_SSO_UserRegister_ValidateCode", "{\"uid\":\"44\",\"username\":\"小林\"}");
        VerifyPhoneActivity activity = open("qq-open-1", "qq");
        ((EditText) activity.findViewById(R.id.verify_phone)).setText("13700000000");
        activity.findViewById(R.id.verify_get_code).performClick();
        // The code request goes out asynchronously, and the wait makes sure it has reached the
        // server before its mobile parameter is read.
        waitFor(() -> server.last("Common_SendOauthCode_sendSmsCode") != null);
        assertEquals("13700000000", server.last("Common_SendOauthCode_sendSmsCode").params().get("mobile"));

        ((EditText) activity.findViewById(R.id.verify_code)).setText("1357");
        activity.findViewById(R.id.verify_submit).performClick();
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.last("V3_App_SSO_UserRegister_ValidateCode").params();
        assertEquals("1357", sent.get("code"));
        assertEquals("qq-open-1", sent.get("openid"));
        // The openid and type from the intent travel with the code, and uid 44 from the reply ends
        // up saved.
        assertEquals("qq", sent.get("oauthType"));
        assertEquals("44", SharedPreUtil.getUid(activity));
    }

    @Test
    public void emptyCodeAndRefusedCodeToast() throws Exception {
        refuse("V3_App_SSO_UserRegister_ValidateCode", "1020", "验证码错误");
        VerifyPhoneActivity activity = open("", "self");
        ((EditText) activity.findViewById(R.id.verify_phone)).setText("13900000000");
        // No code has been typed yet, so the click must stop at the toast without sending any
        // validate request.
        activity.findViewById(R.id.verify_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("V3_App_SSO_UserRegister_ValidateCode"));

        ((EditText) activity.findViewById(R.id.verify_code)).setText("0000");
        activity.findViewById(R.id.verify_submit).performClick();
        // The refusal arrives asynchronously, so the test waits until its message is the latest
        // toast.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The screen stays open and no uid is saved; getUid gives an empty string when nothing has
        // been stored.
        assertEquals("", SharedPreUtil.getUid(activity));
    }
}
