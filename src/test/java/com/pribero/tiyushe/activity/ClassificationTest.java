/*
 * Drives the category screen under Robolectric with stubbed server replies. A server version newer
 * than the cached one leads to a full list fetch, which is then stored in shared preferences,
 * while a matching cached version skips that fetch. A second host activity swaps its right-hand
 * detail fragment from a left menu. Each test seeds the cache and replies before building the
 * activity, because the activity reads them during setup.
 */
package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.classification.ClassificationActivity;
import com.pribero.tiyushe.activity.classification.ClassificationLeftHost;
import com.pribero.tiyushe.activity.classification.RightClassStarFragment;
import com.pribero.tiyushe.activity.classification.RightEventFragment;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Categories: the version check, the list cached by version, the tabs and the left menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassificationTest extends AppTestBase {
    /**
     * A category list at version 3 with four groups in order: game, event, tech and star. These
     * match the four pager pages the tests expect, and the star group holds two entries so a test
     * can read index 1.
     */
    private static final String LIST = "{\"version\":\"3\",\"game\":[{\"name\":\"联赛\"}],\"event\":[{\"name\":\"汤姆斯杯\"}],"
            + "\"tech\":[{\"name\":\"步法\"}],\"star\":[{\"name\":\"林丹\"},{\"name\":\"李宗伟\"}]}";

    /**
     * The looper is advanced in steps: 300 ms for delayed startup work, then a wait until the
     * pager gets an adapter because the list arrives asynchronously, then 100 ms so the pages
     * created after the adapter is set can settle.
     */
    private ClassificationActivity open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationActivity.class).putExtra("type", type);
        ClassificationActivity activity = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewPager pager = activity.findViewById(R.id.cls_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void newVersionFetchesAndCachesTheListAndOpensTheTabOfType() throws Exception {
        // The cache holds only version 2, older than the stubbed "3", so the activity has to
        // request the full list.
        SharedPreUtil.setClassification(RuntimeEnvironment.getApplication(), "{\"version\":\"2\"}");
        reply("Cate.getVersion", "\"3\"");
        reply("Cate.getAllCateList", LIST);
        ViewPager pager = open(3).findViewById(R.id.cls_viewpager);
        // Four groups give four pages, and type 3 selects the page at index 3, the star group.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // The second star name exists only in LIST, so finding it proves the fetched list replaced
        // the cached one.
        assertTrue(SharedPreUtil.getClassification(RuntimeEnvironment.getApplication()).contains("李宗伟"));
    }

    @Test
    public void unchangedVersionUsesTheCachedList() throws Exception {
        // The cache already holds version 3 and no full-list reply is stubbed, so the null check
        // below shows that no fetch was sent.
        SharedPreUtil.setClassification(RuntimeEnvironment.getApplication(), LIST);
        reply("Cate.getVersion", "\"3\"");
        ViewPager pager = open(0).findViewById(R.id.cls_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertNull(server.last("Cate.getAllCateList"));
        // Type 0 opens the game page, so the first right-hand list found under the pager shows the
        // game group.
        ListView games = pager.findViewById(R.id.cls_right_list);
        assertEquals("联赛", games.getAdapter().getItem(0));
    }

    @Test
    public void leftMenuSwapsTheRightFragment() throws Exception {
        // Only the full list is stubbed for this host.
        reply("Cate.getAllCateList", LIST);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassificationLeftHost.class).putExtra("type", 1);
        ClassificationLeftHost host = Robolectric.buildActivity(ClassificationLeftHost.class, intent).setup().get();
        waitFor(() -> host.findViewById(R.id.cls_right_list) != null);
        // The detail fragments sit in the child manager of the host's first fragment, not in the
        // activity's own manager.
        FragmentManager details = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        Fragment event = details.getFragments().get(0);
        assertTrue(event instanceof RightEventFragment);

        ListView menu = host.findViewById(R.id.lv_classification_left);
        // Row 3 of the left menu is the star group. Idling then runs the fragment transaction so
        // the child manager holds the new fragment.
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment star = details.getFragments().get(1);
        assertTrue(star instanceof RightClassStarFragment);
        // The earlier fragment is hidden rather than removed, which is why it stays at index 0 and
        // the new one is at index 1.
        assertTrue(event.isHidden());
        assertEquals("李宗伟", ((ListView) star.getView().findViewById(R.id.cls_right_list)).getAdapter().getItem(1));
    }
}
