/*
 * Builds ActMainMyDownloadVideo over the LeCloud download centre, in one case also over the Aliyun
 * manager and the LitePal table, and reaches each tab's view by fragment class through page. The
 * first test seeds one finished and one stopped entry. It walks the in-progress tab's select-all
 * and remove, then the finished tab's play tap and the player screen that tap launches. The second
 * removes an Aliyun row through its swipe menu, and the last two open VideoDownloadDialog from
 * VideoManagerActivity on a faked Wi-Fi or mobile network. Every entry still in the centre is
 * cancelled after each test, so each test starts with an empty list.
 */
package com.pribero.tiyushe.activity.me.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.alibaba.fastjson.parser.Feature;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.ActPlayVideo;
import com.pribero.tiyushe.activity.me.VideoManagerActivity;
import com.pribero.tiyushe.model.me.AliVideoInfo;
import com.pribero.tiyushe.util.dalog.VideoDownloadDialog;
import com.threehalf.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Intent;

/**
 * My downloads on the LeCloud download centre: the done and in-progress tabs, start and pause all,
 * select and delete, play; and the dialog that adds a download.
 */
@RunWith(RobolectricTestRunner.class)
public class ActMainMyDownloadVideoTest extends AppTestBase {
    private final DownloadCenter center = DownloadCenter.getInstances(RuntimeEnvironment.getApplication());

    @After
    public void emptyCenter() {
        // Cancels each remaining entry with the second argument true, then idles the main looper
        // so anything the cancellations posted runs before the next test.
        for (LeDownloadInfo info : center.getDownloadInfoList()) {
            center.cancelDownload(info, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queues a new entry with the id as vu and the title in string4, the field the lists and the
     * download dialog use for the title.
     */
    private LeDownloadInfo add(String vu, String title) {
        LeDownloadInfo info = new LeDownloadInfo();
        info.setVu(vu);
        info.setString4(title);
        center.downloadVideo(info);
        return info;
    }

    /**
     * Returns the root view of the first attached fragment of the given class. When none matches,
     * it fails with an AssertionError naming the class rather than handing back null.
     */
    private static View page(ActMainMyDownloadVideo activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void tabsStartPauseDeleteAndPlay() throws Exception {
        // SupportNonPublicField lets the parse fill non-public fields as well, so fileSavePath,
        // which the player screen later shows, is set from the JSON.
        LeDownloadInfo done = JSON.parseObject("{\"vu\":\"vu1\",\"string4\":\"正手击球\",\"fileSavePath\":\"/sdcard/vu1.mp4\"}",
                LeDownloadInfo.class, Feature.SupportNonPublicField);
        center.downloadVideo(done);
        // State 3 is set after queueing, and this is the entry that the finished tab's list later
        // holds.
        done.setDownloadState(3);
        LeDownloadInfo doing = add("vu2", "反手切削");
        // Stopping the second entry makes it the only in-progress one, so the badge below reads 1.
        center.stopDownload(doing);

        ActMainMyDownloadVideo activity = Robolectric.buildActivity(ActMainMyDownloadVideo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_downloading_num)).getText().toString());
        View downloading = page(activity, FragmentDownloading.class);
        CheckBox all = downloading.findViewById(R.id.cb_is_status);
        // Checking and then unchecking the all-status box must leave the stopped entry with state
        // 1, the value the assertion reads.
        all.setChecked(true);
        all.setChecked(false);
        assertEquals(1, doing.getDownloadState());

        // The top bar's right button is tapped first, before the select-all box and the remove
        // button are used.
        activity.findViewById(R.id.topbar_right).performClick();
        ((CheckBox) downloading.findViewById(R.id.cb_remove_all)).setChecked(true);
        downloading.findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the in-progress entry goes, so the finished one is the single entry left in the
        // centre.
        assertEquals(1, center.getDownloadInfoList().size());

        ListView doneList = page(activity, FragmentHaveDownloaded.class).findViewById(R.id.lv_list);
        // The finished list wraps each entry in MyLeDownloadInfo, and the wrapped LeDownloadInfo
        // must equal the finished entry queued above.
        assertEquals(done, ((com.pribero.tiyushe.model.me.MyLeDownloadInfo) doneList.getItemAtPosition(0)).getLeDownloadInfo());
        // Tapping the first row records a start of ActPlayVideo, and that intent is then handed to
        // a fresh player activity.
        doneList.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActPlayVideo.class.getName(), play.getComponent().getClassName());
        // the player screen plays the file
        ActivityController<ActPlayVideo> player = Robolectric.buildActivity(ActPlayVideo.class, play).setup();
        // The player's layout root is the first child of the content frame, and its last child is
        // a TextView holding the file path from the entry.
        ViewGroup screen = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        int views = screen.getChildCount();
        assertEquals("/sdcard/vu1.mp4", ((TextView) screen.getChildAt(views - 1)).getText().toString());
        // Playing must also write played into string1 of the entry queued above.
        assertEquals("played", done.getString1());
        // closing the screen releases the player
        player.pause().stop().destroy();
        // Pausing, stopping and destroying the player must leave the root with one child fewer
        // than while it played.
        assertEquals(views - 1, screen.getChildCount());
    }

    @Test
    public void swipeDeleteOfAnAliyunRowRemovesItsDownload() throws Exception {
        // Both the Aliyun manager and the LitePal table get the same vid, so the in-progress tab
        // lists one Aliyun row and the badge reads 1.
        AliyunDownloadManager aliyun = AliyunDownloadManager.getInstance(RuntimeEnvironment.getApplication());
        AliyunDownloadMediaInfo media = new AliyunDownloadMediaInfo();
        media.setVid("ali-1");
        aliyun.addDownloadMedia(media);
        AliVideoInfo info = new AliVideoInfo();
        info.setVid("ali-1");
        info.setStatus(2);
        assertTrue(info.save());
        // The finally block removes the media even after a failed assertion, because this class's
        // @After clears only the LeCloud centre.
        try {
            ActMainMyDownloadVideo activity = Robolectric.buildActivity(ActMainMyDownloadVideo.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            SwipeMenuListView rows = page(activity, FragmentDownloading.class).findViewById(R.id.lv_list);
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_downloading_num)).getText().toString());
            // The menu is opened before its button is reached. Rows follow the list's headers, so
            // the first row is the child at getHeaderViewsCount, and its delete button is the
            // first child of its second child.
            rows.smoothOpenMenu(0);
            ViewGroup row = (ViewGroup) rows.getChildAt(rows.getHeaderViewsCount());
            ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
            assertTrue(aliyun.getUnfinishedDownload().isEmpty());
            assertTrue(DataSupport.findAll(AliVideoInfo.class).isEmpty());
            // With nothing left to download, the badge turns invisible rather than showing 0.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_downloading_num).getVisibility());
        } finally {
            aliyun.removeDownloadMedia(media);
        }
    }

    /**
     * Fakes a connected active network of the given type before the screen is built, so the dialog
     * sees that network when it opens. The JSON passed in carries the video's vid, title and
     * image.
     */
    private VideoDownloadDialog dialogOn(int networkType) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        VideoManagerActivity activity = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
        VideoDownloadDialog dialog = new VideoDownloadDialog(activity);
        dialog.showVideoDownloadDialog("{\"vid\":\"vu9\",\"title\":\"截击\",\"image\":\"http://img.example/9.png\"}");
        return dialog;
    }

    @Test
    public void pickedClarityStartsTheDownload() throws Exception {
        VideoDownloadDialog dialog = dialogOn(ConnectivityManager.TYPE_WIFI);
        assertTrue(dialog.isShowing());
        // On Wi-Fi the dialog shows at once, and its title begins with the phone's remaining-space
        // text.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().startsWith("手机空间剩余"));
        ((RadioButton) dialog.findViewById(R.id.rb_high)).performClick();
        // Picking high clarity closes the dialog and queues one entry. Its vu comes from vid, its
        // rate text is 13 and its string4 is the title.
        assertFalse(dialog.isShowing());
        LeDownloadInfo info = center.getDownloadInfoList().get(0);
        assertEquals("vu9", info.getVu());
        assertEquals("13", info.getRateText());
        assertEquals("截击", info.getString4());
    }

    @Test
    public void mobileDataAsksFirst() throws Exception {
        VideoDownloadDialog dialog = dialogOn(ConnectivityManager.TYPE_MOBILE);
        // On mobile data the download dialog stays hidden at first; accepting the mobile-data
        // warning shows it once the main looper has run.
        assertFalse(dialog.isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您将使用手机流量下载", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }
}
