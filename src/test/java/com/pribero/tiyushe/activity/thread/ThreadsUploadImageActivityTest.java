/*
 * Drives the photo screen exactly as the registration form launches it, by reusing the intent the
 * form starts. Two picked files are uploaded, one photo is deleted after a confirmation, and the
 * rest are saved back to the form's photo strip.
 */
package com.pribero.tiyushe.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.pribero.tiyushe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stringer's photos as the registration form opens them: add (picked, compressed, uploaded),
 * delete after a question, save back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsUploadImageActivityTest extends ThreadsTestBase {

    @Test
    public void addsDeletesAndSavesPhotos() throws Exception {
        reply("uploader_index", "[\"http://img.example/p1.png\",\"http://img.example/p2.png\"]");
        ThreadsEnterActivity form = start(ThreadsEnterActivity.class, null);
        click(form, R.id.th_info_photos_go);
        // The form's own launch intent is passed on, so the screen sees whatever extras the form
        // set.
        ThreadsUploadImageActivity activity = start(ThreadsUploadImageActivity.class, shadowOf(form).getNextStartedActivity());
        GridView grid = activity.findViewById(R.id.th_upload_list);
        // Before any pick, the grid holds a single item.
        assertEquals(1, grid.getAdapter().getCount());

        click(activity, R.id.th_upload_add);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        // The picked files come from the form test's helper and are written under the temporary
        // folder.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, ThreadsEnterActivityTest.picked(folder.getRoot()));
        // Uploads finish asynchronously, so the test waits for the grid to grow from one item to
        // three.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // The body carries a multipart file part, which shows the picked file was sent as an
        // upload.
        assertTrue(server.last("uploader_index").body.contains("name=\"file\"; filename=\""));

        // Idles the looper so the grid lays out its rows before a row's delete button is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.th_upload_delete).performClick();
        confirm();
        assertEquals(2, grid.getAdapter().getCount());
        // The first photo is gone and the second has moved up to position 0.
        assertEquals("http://img.example/p2.png", grid.getAdapter().getItem(0));

        click(activity, R.id.th_image_save);
        RecyclerView photos = form.findViewById(R.id.th_info_photos);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // After saving, the form's strip is visible and holds one item.
        assertEquals(1, photos.getAdapter().getItemCount());
    }
}
