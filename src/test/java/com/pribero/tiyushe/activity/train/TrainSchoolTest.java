/*
 * Walks the school side of training: a search seeded with the saved city, a school's page, a
 * school's coach list, a coach's page and the comment list. Each screen is started with stubbed
 * replies. Each test checks the request parameters, the texts and visibilities filled from the
 * reply, and the intent the next tap starts. The static click here is also imported by the other
 * train tests.
 */
package com.pribero.tiyushe.activity.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.PicturePlayerActivity;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Finding a training school, its page, its coaches and the comments.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainSchoolTest extends AppTestBase {
    /**
     * Paging block saying page 1 of 1, so lists built from it have nothing more to load.
     */
    private static final String PAGE = "\"page\":{\"curpage\":1,\"pagetotal\":1}";
    /**
     * One comment body shared by the school and coach stubs.
     */
    private static final String COMMENT = "{\"userName\":\"小李\",\"level\":\"5\",\"message\":\"很耐心\"}";

    /**
     * Takes exactly one string extra.
     */
    private <T extends Activity> T start(Class<T> cls, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets ButterKnife's click guard open again. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next launched intent and checks its target class, so the following call sees the
     * launch after it.
     */
    private static Intent next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void searchNearTheSavedCityFiltersAndOpensASchool() throws Exception {
        // The saved city carries lat and lng, and the search sends lat from it.
        SharedPreUtil.setCity(RuntimeEnvironment.getApplication(), "{\"lat\":\"30.27\",\"lng\":\"120.15\"}");
        // The condition block supplies the sort options. The chosen option's params string adds
        // sort=distance to the next request.
        reply("school_list", "{\"data\":[{\"id\":\"s1\",\"schoolName\":\"绿茵网球\"}]," + PAGE
                + ",\"condition\":{\"sort\":[{\"name\":\"距离最近\",\"params\":\"&sort=distance\"}]}}");
        TrainProjectScreenActivity activity = start(TrainProjectScreenActivity.class, "x", "");
        ListView list = activity.mListView.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 2); // the school and the footer
        assertEquals("30.27", server.last("school_list").params().get("lat"));
        // the only page is shown: scrolling to its end asks for no more
        activity.mListView.onScroll(list, 0, 2, 2);
        activity.mListView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Gives any load-more request time to go out. A count of one means only the first load
        // happened.
        Thread.sleep(300);
        assertEquals(1, server.requests().size());

        // The sort label opens the tag list, and tapping the first tag both renames the label and
        // reloads with that tag's params.
        click(activity, R.id.train_screen_sort);
        ListView tags = activity.findViewById(R.id.train_screen_tags);
        tags.performItemClick(null, 0, 0);
        assertEquals("距离最近", text(activity, R.id.train_screen_sort));
        waitFor(() -> "distance".equals(server.last("school_list").params().get("sort")));

        // Row 0 is the school, whose id goes to its page.
        list.performItemClick(null, 0, 0);
        assertEquals("s1", next(activity, TrainProjDetailActivity.class).getStringExtra("id"));
        // the footer row opens nothing
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void schoolPageShowsItsSectionsAndPhotos() throws Exception {
        // The reply's counts feed the section titles: 4 coaches and 8 comments. With module
        // school, the coach list shows and the course list is hidden.
        reply("school_index", "{\"baseInfo\":{\"schoolName\":\"绿茵网球\",\"score\":\"4\",\"module\":\"school\"},"
                + "\"imgs\":{\"data\":[\"http://img.example/1.png\"],\"count\":9},"
                + "\"coach\":{\"data\":[{\"id\":\"t1\",\"staffName\":\"王教练\"}],\"count\":4},"
                + "\"comment\":{\"data\":[" + COMMENT + "],\"count\":8}}");
        // Stubbed for the photo tap below, whose launch comes only after this reply.
        reply("school_get-images", "[\"http://img.example/1.png\",\"http://img.example/2.png\"]");
        TrainProjDetailActivity activity = start(TrainProjDetailActivity.class, "id", "s1");
        waitFor(() -> text(activity, R.id.proj_detail_title).equals("绿茵网球"));
        assertEquals("s1", server.last("school_index").params().get("schoolId"));
        assertEquals("全部4位教练", text(activity, R.id.proj_teacher_count));
        assertEquals("全部8条", text(activity, R.id.proj_comment_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.proj_list_teacher).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.proj_list_course).getVisibility());
        // The score string 4 becomes the star rating.
        assertEquals(4f, activity.projStar.getRating(), 0);

        click(activity, R.id.proj_comment_item);
        // The module from baseInfo is passed on to the comment list.
        assertEquals("school", next(activity, TrainCommentListActivity.class).getStringExtra("module"));
        click(activity, R.id.item_train_image);
        // The launch comes asynchronously, so the test polls with peek, which leaves the intent
        // queued for next.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The tapped first photo is passed as the string index 0.
        assertEquals("0", next(activity, PicturePlayerActivity.class).getStringExtra("index"));
    }

    @Test
    public void coachListOfASchoolOpensACoach() throws Exception {
        // pagetotal 2 means a second page remains.
        reply("staff_list", "{\"data\":[{\"id\":\"t1\",\"staffName\":\"王教练\"}],"
                + "\"page\":{\"curpage\":1,\"pagetotal\":2}}");
        TrainTeacherListActivity activity = start(TrainTeacherListActivity.class, "schoolId", "s1");
        ListView list = activity.mPullListView.getRefreshableView();
        // One coach plus the footer row.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("s1", server.last("staff_list").params().get("schoolId"));
        // While more pages remain, the footer shows the loading text.
        assertEquals("加载中…", text(activity, R.id.list_footer_text)); // a second page follows
        list.performItemClick(null, 0, 0);
        assertEquals("t1", next(activity, TrainTeacherDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void coachPageShowsProfileAndOpensItsComments() throws Exception {
        // gender 2 shows the female label, the position is followed by a separator, and the
        // aboutExpire lines are joined with newlines.
        reply("staff_detail", "{\"commentId\":\"t1\",\"commentModule\":\"staff\",\"staffName\":\"王教练\","
                + "\"position\":\"高级教练\",\"teachAge\":\"8年\",\"gender\":2,\"commentCount\":\"6\","
                + "\"aboutExpire\":[\"有效期6个月\",\"可延期\"],\"commentList\":[" + COMMENT + "]}");
        TrainTeacherDetailActivity activity = start(TrainTeacherDetailActivity.class, "id", "t1");
        waitFor(() -> text(activity, R.id.train_teacher_name).equals("王教练"));
        assertEquals("高级教练 | ", text(activity, R.id.train_teacher_rank));
        assertEquals("女", text(activity, R.id.train_teacher_sex));
        assertEquals("有效期6个月\n可延期", text(activity, R.id.train_teacher_detail_aboutExpire));
        assertEquals(1, activity.mListViewComment.getAdapter().getCount());

        // The more link passes the reply's commentId and commentModule as infoId and module.
        click(activity, R.id.train_teacher_detail_comment_more);
        Intent intent = next(activity, TrainCommentListActivity.class);
        assertEquals("t1", intent.getStringExtra("infoId"));
        assertEquals("staff", intent.getStringExtra("module"));
    }

    @Test
    public void commentListFiltersGoodComments() throws Exception {
        reply("comment_get-list", "{\"data\":[" + COMMENT + "]," + PAGE + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainCommentListActivity.class)
                .putExtra("infoId", "s1").putExtra("module", "school");
        TrainCommentListActivity activity = Robolectric.buildActivity(TrainCommentListActivity.class, intent).setup().get();
        waitFor(() -> activity.mListView.getRefreshableView().getAdapter().getCount() == 2);
        // The first load asks for type all.
        assertEquals("all", server.last("comment_get-list").params().get("type"));
        // The second tab reloads with type good and keeps the module.
        click(activity, R.id.train_comment_table2);
        waitFor(() -> "good".equals(server.last("comment_get-list").params().get("type")));
        assertEquals("school", server.last("comment_get-list").params().get("module"));
    }
}
