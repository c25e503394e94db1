/*
 * Starts ThreadsEnterActivity with canned replies for the upload, the method list and the apply
 * call. A second case uses the isJoin extra with replies for the user's own profile and the modify
 * call. Registration first submits an empty form to get the avatar prompt, then feeds back the
 * picker's result and opens ThreadsMethodActivity on the intent the method row started, where it
 * picks one method. It then fills the text fields and checks the parameters the apply request
 * sent. Editing waits for the profile to fill, changes one field, and checks that the modify
 * request kept the loaded methods and pictures and that no apply request was sent.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.img.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Registering and editing a stringer, with the avatar upload and the method picker it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsEnterActivityTest extends ThreadsTestBase {

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A picked image file, as the picker returns it. */
    static Intent picked(File folder) throws Exception {
        // Writes a real 40 by 30 PNG into the given folder, so the screen under test gets a
        // readable file at the path it receives.
        File file = new File(folder, "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The one path goes in a list under select_result, the key this result is delivered under.
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    @Test
    public void registersWithUploadedAvatarAndPickedMethods() throws Exception {
        reply("uploader_index", "[\"http://img.example/avatar.png\"]");
        reply("threader_doway", "[{\"value\":\"two\",\"text\":\"两结\"},{\"value\":\"four\",\"text\":\"四结\"}]");
        reply("threader_apply", "\"审核中\"");
        ThreadsEnterActivity activity = start(ThreadsEnterActivity.class, null);
        click(activity, R.id.th_info_submit);
        // Submitting before any avatar is chosen only shows the upload prompt toast.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.th_info_avatar_item);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the picked file as the result of the picker intent just started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(folder.getRoot()));
        // the upload's loading dialog goes once the avatar's address has come back
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        click(activity, R.id.th_info_method);
        // The method screen is started from the intent the method row launched, so whatever extras
        // that intent carries reach it.
        ThreadsMethodActivity method = start(ThreadsMethodActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> method.mListView.getAdapter().getCount() == 2);
        // Position 1 is the second method in the reply, whose value is four. Its text is what the
        // method row must show after submit.
        shadowOf(method.mListView).performItemClick(1);
        click(method, R.id.th_method_submit);
        assertTrue(method.isFinishing());
        assertEquals("四结", ((TextView) activity.findViewById(R.id.th_info_method)).getText().toString());

        type(activity, R.id.th_name, "王师傅");
        type(activity, R.id.th_phone, "13800000000");
        type(activity, R.id.th_info_address, "杭州");
        type(activity, R.id.th_info_machine, "电子机");
        type(activity, R.id.th_info_brand, "YONEX");
        click(activity, R.id.th_info_submit);
        // The wait ends once the latest dialog is no longer a ProgressDialog, that is, once the
        // apply reply's message dialog has replaced the loading one.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Map<String, String> sent = server.last("threader_apply").params();
        assertEquals("http://img.example/avatar.png", sent.get("avatar"));
        // Methods are sent as a JSON array of the picked values, not of their display text.
        assertEquals("[\"four\"]", sent.get("doway"));
        assertEquals("电子机", sent.get("mechine"));
        assertEquals("审核中", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void editLoadsOwnProfileAndSavesUpdate() throws Exception {
        // The reply lists four images and one method value; the edit screen must count the images
        // and send both back unchanged.
        reply("threader_info", "{\"name\":\"王师傅\",\"phone\":\"138\",\"avatar\":\"http://img.example/a.png\","
                + "\"address\":\"杭州\",\"mechine\":\"电子机\",\"doway\":\"两结\",\"new_doway\":[\"two\"],"
                + "\"products\":\"YONEX\",\"description\":\"\",\"imgs\":[\"1\",\"2\",\"3\",\"4\"]}");
        reply("threader-manage_modify", "\"ok\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadsEnterActivity.class).putExtra("isJoin", true);
        ThreadsEnterActivity activity = start(ThreadsEnterActivity.class, intent);
        waitFor(() -> text(activity, R.id.th_name).equals("王师傅"));
        assertEquals("两结", text(activity, R.id.th_info_method));
        // The photo count is the length of imgs followed by the unit 张.
        assertEquals("4张", text(activity, R.id.th_info_photos_count));
        type(activity, R.id.th_info_brand, "VICTOR");
        click(activity, R.id.th_info_submit);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.last("threader-manage_modify").params();
        assertEquals("VICTOR", sent.get("products"));
        assertEquals("[\"two\"]", sent.get("doway"));
        assertEquals("[\"1\",\"2\",\"3\",\"4\"]", sent.get("pictures"));
        // In edit mode, submit goes only to the modify call, so no apply request is recorded.
        assertEquals(null, server.last("threader_apply"));
    }
}
