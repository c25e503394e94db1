/*
 * Exercises the sex and picture pickers on the profile screen. Each opens a dialog whose two rows
 * are sex_dialog_man_item and sex_dialog_woman_item. Before each test a user with uid 42 and sex
 * "0" is saved and the activity is built. After each test the main looper is idled so taps work
 * again. The tests check the sex update request and stored value, the camera permission gate, and
 * the avatar URL stored after an album pick.
 */
package com.pribero.tiyushe.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

/**
 * The sex and picture pickers, on the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActUserInfoTest extends AppTestBase {
    /**
     * Rebuilt for every test by open.
     */
    private ActUserInfo activity;

    @Before
    public void open() {
        User user = new User();
        user.setUid("42");
        user.setSex("0");
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        // The user is saved before the build so the screen reads uid 42 and sex "0" while
        // starting.
        activity = Robolectric.buildActivity(ActUserInfo.class).setup().get();
    }

    /**
     * Shows what was opened and takes what was tapped: ButterKnife turns all its taps off until the
     * tapped view (once on screen) runs its posted re-enable, also for the tests after this one.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sexPickerSendsTheOtherSex() throws Exception {
        reply("V3_App_SSO_Member_Sex", "\"修改成功\"");
        activity.findViewById(R.id.user_info_sex_item).performClick();
        // Idling after each tap lets the next one through, since taps stay off until the posted
        // re-enable runs.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sex_dialog_man_dot).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sex_dialog_woman_dot).getVisibility());
        // Tapping the man row, the current sex "0", leaves the dialog open. Tapping the woman row
        // closes it, sends sex "1", shows "女" and stores "1".
        dialog.findViewById(R.id.sex_dialog_man_item).performClick();
        assertTrue(dialog.isShowing());
        idle();

        dialog.findViewById(R.id.sex_dialog_woman_item).performClick();
        assertFalse(dialog.isShowing());
        TextView sex = activity.findViewById(R.id.user_info_sex);
        waitFor(() -> sex.getText().toString().equals("女"));
        assertEquals("1", server.last("V3_App_SSO_Member_Sex").params().get("sex"));
        assertEquals("1", SharedPreUtil.getUser(activity).getSex());
    }

    @Test
    public void picturePickerOpensCameraOnlyWithPermission() {
        activity.findViewById(R.id.user_info_avatar_item).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picture dialog reuses the sex dialog's ids: the man row opens the camera and the
        // woman row opens the album. Without CAMERA permission nothing starts and the dialog stays
        // open.
        dialog.findViewById(R.id.sex_dialog_man_item).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        idle();
        dialog.findViewById(R.id.sex_dialog_man_item).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.user_info_avatar_item).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_dialog_woman_item).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        reply("V3_App_SSO_Member_Avatar", "[\"http://img.example/a42.jpg\"]");
        // selectPictureType(1) starts a pick whose intent is then answered with a content URI.
        activity.selectPictureType(1);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves three bytes for that URI, giving the upload something to
        // read.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> "http://img.example/a42.jpg".equals(SharedPreUtil.getUser(activity).getAvatar()));
        // Storing the avatar URL leaves the saved sex "0" unchanged.
        assertEquals("0", SharedPreUtil.getUser(activity).getSex());
    }
}
