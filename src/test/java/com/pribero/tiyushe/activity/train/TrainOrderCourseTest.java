/*
 * Covers my orders, a coach's course list, a course page and a school description. Each screen is
 * built from an intent carrying alternating key/value extras and is fed stubbed replies. The order
 * test follows rows into rating, viewing a rating and refund. It then builds the refund screen
 * from the launched intent and checks that submitting a refund makes the still-open list reload.
 * The other tests check the id each request sends and the extras passed to the next screen.
 */
package com.pribero.tiyushe.activity.train;

import static com.pribero.tiyushe.activity.train.TrainSchoolTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * My training orders, a school's or coach's courses, a course and a school's description.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderCourseTest extends AppTestBase {
    /**
     * Paging block saying page 1 of 1, shared by the list stubs so that no further page exists.
     */
    private static final String PAGE = "\"page\":{\"curpage\":1,\"pagetotal\":1}";

    /**
     * Extras alternate key and value. An Integer value goes in as an int extra and anything else
     * is cast to String. For example, ("type", 1, "id", "t1") gives an int type of 1 and a string
     * id of t1. A value of another type fails the cast, and an odd count runs past the array end.
     */
    private <T extends Activity> ActivityController<T> build(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // setup takes the activity through its full start-up lifecycle, including create and
        // resume, before the controller is returned.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private <T extends Activity> T start(Class<T> cls, Object... extras) {
        return build(cls, extras).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next launched intent off the queue and checks its target class. Consuming it lets
     * the following call see the launch after it.
     */
    private static Intent next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Counts every order-list request made so far, counting the first load and reloads alike.
     */
    private long orderListRequests() {
        return server.requests().stream().filter(r -> r.query.contains("api=order/list")).count();
    }

    @Test
    public void orderRowsOpenRatingAndRefundAndARefundReloadsTheList() throws Exception {
        User user = new User();
        user.setUid("42");
        // A saved user with uid 42 is what the list sends as uid.
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        reply("order_list", "{\"data\":[{\"id\":\"o1\",\"courseName\":\"少儿网球\",\"price\":\"1200\"},"
                + "{\"id\":\"o2\",\"courseName\":\"成人提高\",\"price\":\"2400\"}]," + PAGE + "}");
        reply("order_refund", "\"退款申请已提交\"");
        // The controller is kept so the screen can be destroyed at the end of the test.
        ActivityController<TrainOrderActivity> controller = build(TrainOrderActivity.class, "type", 0);
        TrainOrderActivity activity = controller.get();
        ListView list = activity.mPullListView.getRefreshableView();
        // The test waits for laid-out child rows rather than the adapter count, because the
        // buttons are looked up on those rows.
        waitFor(() -> list.getChildCount() >= 2); // the two orders are laid out
        assertEquals("42", server.last("order_list").params().get("uid"));

        list.getChildAt(0).findViewById(R.id.item_train_order_comment).performClick();
        assertEquals("o1", next(activity, TrainCommentPublishActivity.class).getStringExtra("id"));
        list.getChildAt(0).findViewById(R.id.item_train_order_look).performClick();
        assertEquals("o1", next(activity, TrainCommentLookActivity.class).getStringExtra("orderId"));
        list.getChildAt(1).findViewById(R.id.item_train_order_refund).performClick();
        Intent intent = next(activity, TrainRefundActivity.class);
        // The refund screen is told the tapped row's position, 1 for the second order.
        assertEquals(1, intent.getIntExtra("position", -1));

        // The launched intent is used as it is, so the refund screen reads only what the list put
        // into it.
        TrainRefundActivity refund = Robolectric.buildActivity(TrainRefundActivity.class, intent).setup().get();
        // The upper bound comes from the second order's price of 2400.
        assertEquals("最多￥2400", text(refund, R.id.train_refund_price_price_more));
        click(refund, R.id.train_order_refund_submit);
        // A second order-list request shows that the still-open list reloaded after the refund was
        // submitted.
        waitFor(() -> orderListRequests() == 2);
        // The refund names o2, the order from the tapped second row.
        assertEquals("o2", server.last("order_refund").params().get("orderId"));
        controller.destroy(); // leaves the event bus
    }

    @Test
    public void coachCoursesOpenTheTappedCourse() throws Exception {
        reply("course_staff-list", "{\"data\":[{\"id\":\"c1\",\"courseName\":\"少儿网球\"},"
                + "{\"id\":\"c2\",\"courseName\":\"成人提高\"}]," + PAGE + "}");
        // type 1 together with an id makes the screen request the staff course list, sending the
        // id as staffId.
        TrainCourseListActivity activity = start(TrainCourseListActivity.class, "type", 1, "id", "t1");
        waitFor(() -> activity.mListView.getAdapter().getCount() == 3); // two courses and the footer
        assertEquals("t1", server.last("course_staff-list").params().get("staffId"));
        // Position 1 is the second course, c2.
        activity.mListView.performItemClick(null, 1, 1);
        assertEquals("c2", next(activity, TrainCourseDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void courseOpensTrialBookingAndSignUp() throws Exception {
        reply("course_detail", "{\"id\":\"c1\",\"courseName\":\"少儿网球\",\"courseType\":\"小班课\",\"price\":\"1200\"}");
        TrainCourseDetailActivity activity = start(TrainCourseDetailActivity.class, "id", "c1");
        // The price label prefixes the stubbed price with the currency sign.
        waitFor(() -> text(activity, R.id.train_course_price).equals("￥1200"));
        click(activity, R.id.proj_detail_order);
        Intent trial = next(activity, TrainApplyOrSubscribeActivity.class);
        // Id and type are joined into one string, so a single assert checks both the course id and
        // type 0 for a trial.
        assertEquals("c1|0", trial.getStringExtra("id") + "|" + trial.getIntExtra("type", -1));
        click(activity, R.id.proj_detail_apply);
        // The sign-up button opens the same form with type 1.
        assertEquals(1, next(activity, TrainApplyOrSubscribeActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void schoolDescriptionIsShown() throws Exception {
        reply("school_detail", "{\"schoolName\":\"绿茵网球\",\"synopsis\":\"专业网球培训十年\"}");
        TrainDescActivity activity = start(TrainDescActivity.class, "id", "s1");
        waitFor(() -> text(activity, R.id.train_desc_text).equals("专业网球培训十年"));
        // The id extra is sent as schoolId.
        assertEquals("s1", server.last("school_detail").params().get("schoolId"));
    }
}
