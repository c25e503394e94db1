/*
 * Drives the login screen under Robolectric against the test base's stub server, and checks what
 * the screen sends and how it reacts to each answer. Each test first stubs the login path with
 * reply or refuse. It then opens the screen through open(), which fills in a phone number and a
 * password, and clicks submit. The cases are the agreement gate with a successful sign-in, a 1010
 * refusal that brings up a captcha read from files in the temp folder, and a 1310 refusal whose
 * message is a page address to open.
 */
package com.pribero.tiyushe.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start and resume, so its views exist before the
     * fields are filled; the first test checks that this phone number comes back unchanged as
     * username.
     */
    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.login_pass)).setText("secret");
        return activity;
    }

    @Test
    public void agreedLoginSendsMd5AndSavesUser() throws Exception {
        reply("V3_App_SSO_SSO_login", "{\"uid\":\"42\",\"username\":\"小林\"}");
        LoginActivity activity = open();
        activity.findViewById(R.id.login_submit).performClick();
        // The first click comes before the agreement toggle, so it must stop at this toast and
        // leave the server with no login request at all.
        assertEquals("必须同意协议后才能登录", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("V3_App_SSO_SSO_login"));

        activity.findViewById(R.id.agree_item).performClick();
        activity.findViewById(R.id.login_submit).performClick();
        // isFinishing turning true marks the end of a successful login, after which the request
        // and the saved uid can be read.
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.last("V3_App_SSO_SSO_login").params();
        assertEquals("13800000000", sent.get("username"));
        // The password parameter carries a fixed hex digest rather than the typed text, so any
        // change in how the password is hashed breaks this line.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", sent.get("password"));
        // The uid 42 comes from the reply body, which proves the answer was stored through
        // SharedPreUtil.
        assertEquals("42", SharedPreUtil.getUid(activity));
    }

    @Test
    public void code1010ShowsCaptchaAndSendsItsCookieBack() throws Exception {
        refuse("V3_App_SSO_SSO_login", "1010", "请输入验证码");
        // The captcha image and its cookie are read from files in the temp folder; a blank 80 by
        // 30 PNG is enough for the ImageView to get a drawable.
        ImageIO.write(new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "index.php.png"));
        Files.write(new File(folder.getRoot(), "index.php.cookie").toPath(), "PHPSESSID=abc123; path=/".getBytes(StandardCharsets.UTF_8));
        LoginActivity activity = open();
        activity.findViewById(R.id.agree_item).performClick();
        activity.findViewById(R.id.login_submit).performClick();
        ImageView captcha = activity.findViewById(R.id.login_auth);
        // The captcha loads asynchronously, so the test waits for the drawable before checking
        // that the captcha row is shown.
        waitFor(() -> captcha.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_auth_item).getVisibility());
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.login_auth_code)).setText("ab12");
        activity.findViewById(R.id.login_submit).performClick();
        // last() alone could still return the first request, which has no captcha, so the wait
        // counts requests whose path ends in login until the second one has arrived.
        waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("login")).count() == 2);
        Map<String, String> sent = server.last("V3_App_SSO_SSO_login").params();
        assertEquals("ab12", sent.get("authcode"));
        // The stored cookie line loses its "; path=/" attribute, so only the name=value pair is
        // sent back.
        assertEquals("PHPSESSID=abc123", sent.get("cookie"));
    }

    @Test
    public void code1310OpensTheGivenPage() throws Exception {
        refuse("V3_App_SSO_SSO_login", "1310", "http://www.example/verify");
        LoginActivity activity = open();
        activity.findViewById(R.id.agree_item).performClick();
        activity.findViewById(R.id.login_submit).performClick();
        // peek leaves the intent queued, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.example/verify", next.getStringExtra("url"));
    }
}
