/*
 * Tests the moments list opened for a live relateid. The first page fills the list with a head
 * row, the items and a last row; tapping that last row asks for the next page with the offset the
 * server returned, and tapping an item opens VideoDetailActivity. An empty answer shows the empty
 * view, and a refused one shows the error view, which asks again when tapped.
 */
package com.bralefen.sdk.liveplay.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.VideoDetailActivity;
import com.bralefen.sdk.liveplay.record.moment.MomentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MomentActivityTest extends LiveTestBase {
    /**
     * Built by open() in each test and torn down in close().
     */
    private ActivityController<MomentActivity> screen;

    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    private MomentActivity open() {
        screen = Robolectric.buildActivity(MomentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class).putExtra("relateid", "live1").putExtra("from", "room")).setup();
        return screen.get();
    }

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void pagesThroughTheMomentsAndOpensOne() throws Exception {
        // First page: offset '2', more true, a head with the host, and two items.
        reply("feed_getMomentList", "{offset:'2',more:true,head:{userInfo:{uid:'h1',nickname:'主播'}},list:[{relateid:'m1',title:'第一球'},{relateid:'m2',title:'第二球'}]}");
        MomentActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        // 1 head + 2 items + 1 last row = 4 rows; after the second page it is 1 + 3 + 1 = 5.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("主播", text(list, 0));
        assertEquals("第二球", text(list, 2));

        reply("feed_getMomentList", "{offset:'3',more:false,list:[{relateid:'m3',title:'第三球'}]}");
        ListAdapter adapter = list.getAdapter();
        // The next page's answer was queued above; tapping the last row is what asks for it.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The offset sent is the '2' the first page returned, passed back unchanged.
        assertEquals("2", server.last("feed_getMomentList").params().get("offset"));
        assertEquals("第三球", text(list, 3));

        // Row 1 is item m1, since row 0 is the head.
        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("relateid"));
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        reply("feed_getMomentList", "{offset:'0',more:false,list:[]}");
        MomentActivity activity = open();
        View empty = activity.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // With the empty view up, the list itself is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
    }

    @Test
    public void aFailedListIsRetriedFromTheErrorView() throws Exception {
        // The first request is refused with 500, so the error view comes up.
        refuse("feed_getMomentList", "500", "busy");
        MomentActivity activity = open();
        View error = activity.findViewById(R.id.error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        reply("feed_getMomentList", "{offset:'1',more:false,list:[{relateid:'m1',title:'第一球'}]}");
        // The retry answer was queued above; tapping the error view asks again, and then the list
        // shows and the error view hides.
        error.performClick();
        View list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }
}
