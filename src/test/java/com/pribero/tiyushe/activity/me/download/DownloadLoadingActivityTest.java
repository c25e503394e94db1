/*
 * Saves two rows through LitePal and registers media for the first row's vid with the Aliyun
 * download manager, then builds DownloadLoadingActivity. Only the row stored with status 2 is
 * listed, and its media is already started. Tapping the start/pause-all item must stop the media
 * and relabel both the item and the row. Edit mode, select-all and delete must then drop the
 * listed row from the table, the manager and the adapter, while the other row stays.
 */
package com.pribero.tiyushe.activity.me.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.me.AliVideoInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Aliyun download queue kept in the LitePal table: start and pause all, select and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLoadingActivityTest extends AppTestBase {
    private final AliyunDownloadManager manager = AliyunDownloadManager.getInstance(RuntimeEnvironment.getApplication());
    private final AliyunDownloadMediaInfo media = new AliyunDownloadMediaInfo();

    @After
    public void forgetMedia() {
        // Runs even after a failed assertion, so the media does not stay in the manager that the
        // next test gets from getInstance.
        manager.removeDownloadMedia(media);
    }

    private static void store(String vid, int status, String title) {
        AliVideoInfo info = new AliVideoInfo();
        info.setVid(vid);
        info.setStatus(status);
        info.setTitle(title);
        // The id is derived from the vid, so the two rows get different values; a false result
        // from save() fails here rather than in a later query.
        info.setAiyukeId("7" + vid);
        assertTrue(info.save());
    }

    @Test
    public void queueStartsPausesAndDeletes() throws Exception {
        store("v1", 2, "发球教学");
        store("v2", 5, "已缓存的课");
        media.setVid("v1");
        manager.addDownloadMedia(media);

        DownloadLoadingActivity activity = Robolectric.buildActivity(DownloadLoadingActivity.class).setup().get();
        assertEquals(1, activity.menuListView.getAdapter().getCount());
        assertEquals(AliyunDownloadMediaInfo.Status.Start, media.getStatus());

        activity.findViewById(R.id.down_play_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("全部开始", ((TextView) activity.findViewById(R.id.down_play_type)).getText().toString());
        assertEquals(AliyunDownloadMediaInfo.Status.Stop, media.getStatus());
        View row = activity.menuListView.getAdapter().getView(0, null, activity.menuListView);
        assertEquals("已暂停", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        activity.findViewById(R.id.topbar_right).performClick();
        activity.ckSelect.setChecked(true);
        // The delete label counts the checked rows, so one checked row gives 删除(1).
        assertEquals("删除(1)", activity.txDelete.getText().toString());
        activity.txDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DataSupport.findAll(AliVideoInfo.class).size());
        assertEquals("v2", DataSupport.findAll(AliVideoInfo.class).get(0).getVid());
        assertEquals(0, manager.getUnfinishedDownload().size());
        assertEquals(0, activity.menuListView.getAdapter().getCount());
    }
}
