/*
 * Fills in and submits the training forms and checks the parameters each one sends. The forms are
 * sign-up and trial booking on the shared apply-or-subscribe screen, the two older forms, rating
 * an order with an uploaded photo, viewing a rating, and refunds. Sign-in state is the user saved
 * in shared preferences, and the booking test shows that a submit without it opens the login
 * screen and sends nothing. Multi-field asserts join values with '|' so one comparison covers them
 * all and a mismatch shows every field.
 */
package com.pribero.tiyushe.activity.train;

import static com.pribero.tiyushe.activity.train.TrainSchoolTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Signing up, booking a trial, rating an order and asking for a refund.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderFormsTest extends AppTestBase {

    /**
     * Extras alternate key and value. Integer values become int extras and the rest are cast to
     * String. The intent names the class, so its component is set.
     */
    private <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next launched intent, or returns null when the screen started nothing.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Saves a user with uid 42, whom the screens read as the signed-in user.
     */
    private static void signIn() {
        User user = new User();
        user.setUid("42");
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void signUpPlacesTheOrderAndOpensItsPaymentPage() throws Exception {
        signIn();
        reply("order_view", "{\"courseName\":\"少儿网球\",\"coach\":\"王教练\",\"price\":\"1200\"}");
        reply("order_generate", "{\"url\":\"http://pay.example/PX1\"}");
        // type 1 selects sign-up, which loads order_view, fills the price row and hides the
        // explanation item.
        TrainApplyOrSubscribeActivity activity = start(TrainApplyOrSubscribeActivity.class, "id", "c1", "type", 1);
        waitFor(() -> text(activity, R.id.train_ac_order_price).equals("￥1200"));
        assertEquals(View.GONE, activity.findViewById(R.id.train_ac_explain_item).getVisibility());
        type(activity, R.id.train_ac_order_phone, "13800000000");
        type(activity, R.id.train_ac_remark, "周末");
        click(activity, R.id.train_subscribe_confirm);
        // The form closes after ordering, and by then the generate request has been recorded.
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.last("order_generate").params();
        assertEquals("c1|13800000000|周末|42", sent.get("courseId") + "|" + sent.get("phone") + "|"
                + sent.get("remark") + "|" + sent.get("uid"));
        // The url from the generate reply is passed to the next screen under the same key.
        assertEquals("http://pay.example/PX1", next(activity).getStringExtra("url"));
    }

    @Test
    public void trialBookingAsksToSignInThenBooks() throws Exception {
        reply("reserve_view", "{\"courseName\":\"少儿网球\",\"descri\":[\"时长60分钟\"]}");
        reply("reserve_submit", "\"预约成功\"");
        // With no type extra the screen works as trial booking and loads reserve_view.
        TrainApplyOrSubscribeActivity activity = start(TrainApplyOrSubscribeActivity.class, "id", "c1");
        waitFor(() -> text(activity, R.id.train_apply_course_title).equals("少儿网球"));
        // The single explanation line in the reply gives one row.
        assertEquals(1, activity.mListViewSubExplain.getAdapter().getCount());
        type(activity, R.id.train_ac_order_phone, "13800000000");
        click(activity, R.id.train_subscribe_confirm);
        // While no one is signed in, submitting opens the login home screen instead.
        assertEquals(UserLoginHomeActivity.class.getName(), next(activity).getComponent().getClassName());
        // Nothing is booked until the user signs in.
        assertNull(server.last("reserve_submit"));

        // Signing in after the screen is open is enough, because the next submit reads the saved
        // user.
        signIn();
        click(activity, R.id.train_subscribe_confirm);
        waitFor(activity::isFinishing);
        // The success page gets type 0 for a booking.
        assertEquals(0, next(activity).getIntExtra("type", -1));
        assertEquals("13800000000", server.last("reserve_submit").params().get("phone"));
    }

    /**
     * The older forms submit with no stubs and no input and still open the success page: type 0
     * for sign-up, type 1 for a trial.
     */
    @Test
    public void olderSignUpFormOpensTheSuccessPage() {
        TrainApplyActivity activity = start(TrainApplyActivity.class, "id", "c1");
        click(activity, R.id.train_apply_submit);
        assertEquals(0, next(activity).getIntExtra("type", -1));
    }

    @Test
    public void olderTrialFormOpensTheSuccessPage() {
        TrainSubscribeActivity activity = start(TrainSubscribeActivity.class, "id", "s1");
        click(activity, R.id.train_subscribe_confirm);
        assertEquals(1, next(activity).getIntExtra("type", -1));
    }

    @Test
    public void ratingSendsStarsTextsUploadedImageAndAnonymity() throws Exception {
        reply("grade_about-info", "{\"courseName\":\"少儿网球\",\"appOrder\":\"PX1\"}");
        reply("uploader_index", "{\"fileurl\":\"http://img.example/up.jpg\"}");
        reply("grade_send", "\"ok\"");
        TrainCommentPublishActivity activity = start(TrainCommentPublishActivity.class, "id", "o1");
        waitFor(() -> text(activity, R.id.txOrder).equals("订单号：PX1"));

        // A real 20 by 20 PNG is written to the temporary folder so the picked path points at a
        // decodable image.
        File picture = folder.newFile("pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The add cell starts the picker, whose intent is answered below with a select_result list
        // holding the one path.
        activity.findViewById(R.id.item_train_upload_add).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // The grid reaches two items once the upload reply has arrived.
        waitFor(() -> activity.mListViewOrganizationImages.getAdapter().getCount() == 2);

        // The course gets 5 and all six section bars get 4. The school's third bar is then lowered
        // to 3, so the order of the joined school stars is checked.
        activity.starCourse.setRating(5);
        for (android.widget.RatingBar bar : new android.widget.RatingBar[]{activity.starOrganizationStar1,
                activity.starOrganizationStar2, activity.starOrganizationStar3, activity.starTeacherStar1,
                activity.starTeacherStar2, activity.starTeacherStar3}) {
            bar.setRating(4);
        }
        activity.starOrganizationStar3.setRating(3);
        type(activity, R.id.etOrganizationContent, "场地好");
        type(activity, R.id.etTeacherContent, "教练好");
        // Ticking the anonymous box makes the anonymous parameter 1.
        click(activity, R.id.ckAnonymous);
        click(activity, R.id.btn_ok);
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.last("grade_send").params();
        // Expected values: the course level alone, school and staff stars joined with '/', the
        // uploaded URL as the school image, an empty staff image because no staff photo was added,
        // and anonymous 1.
        assertEquals("5|4/4/3|4/4/4|http://img.example/up.jpg||1", sent.get("courseLevel") + "|"
                + sent.get("schoolLevel") + "|" + sent.get("staffLevel") + "|" + sent.get("schoolImage") + "|"
                + sent.get("staffImage") + "|" + sent.get("anonymous"));
        assertEquals("场地好", sent.get("schoolMessage"));
    }

    @Test
    public void ratingWithoutStarsIsNotSent() throws Exception {
        // No stars are set but both texts are filled, so the missing course rating is the only
        // gap.
        TrainCommentPublishActivity activity = start(TrainCommentPublishActivity.class, "id", "o1");
        type(activity, R.id.etOrganizationContent, "场地好");
        type(activity, R.id.etTeacherContent, "教练好");
        click(activity, R.id.btn_ok);
        // The missing course rating stops the submit with a toast, and nothing is sent.
        assertEquals("请给课程打分", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("grade_send"));
    }

    @Test
    public void myRatingHidesThePartsNotRated() throws Exception {
        // The reply has a course plan and a school part but no staff part.
        reply("grade_detail", "{\"coursePlan\":{\"courseName\":\"少儿网球\",\"avgLevel\":\"4\"},"
                + "\"school\":{\"schoolName\":\"绿茵网球\",\"levelOne\":\"5\",\"message\":\"环境好\"}}");
        TrainCommentLookActivity activity = start(TrainCommentLookActivity.class, "orderId", "o1");
        waitFor(() -> text(activity, R.id.txOrganizationContent).equals("环境好"));
        assertEquals("o1", server.last("grade_detail").params().get("orderId"));
        // The course stars show avgLevel and the first school stars show levelOne, both given as
        // strings in the reply.
        assertEquals(4f, activity.starCourse.getRating(), 0);
        assertEquals(5f, activity.starOrganizationStar1.getRating(), 0);
        // With no staff part in the reply, the teacher block and its label are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.item_teacher).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txTeacherTx).getVisibility());
    }

    /**
     * Stubs the refund reply and starts the refund screen as the list would: the order as a JSON
     * string under data, with position 3.
     */
    private TrainRefundActivity refund() throws Exception {
        reply("order_refund", "\"退款申请已提交\"");
        return start(TrainRefundActivity.class, "data",
                "{\"id\":\"o1\",\"courseName\":\"少儿网球\",\"price\":\"1200\"}", "position", 3);
    }

    @Test
    public void refundSendsAmountReasonAndRemark() throws Exception {
        TrainRefundActivity activity = refund();
        // The upper bound shown is the order's price.
        assertEquals("最多￥1200", text(activity, R.id.train_refund_price_price_more));
        type(activity, R.id.train_refund_price, "800");
        type(activity, R.id.train_order_refund_why, "时间冲突");
        type(activity, R.id.train_order_refund_remark, "尽快");
        click(activity, R.id.train_order_refund_submit);
        waitFor(activity::isFinishing);
        Map<String, String> sent = server.last("order_refund").params();
        assertEquals("o1|800|时间冲突|尽快", sent.get("orderId") + "|" + sent.get("price") + "|"
                + sent.get("reason") + "|" + sent.get("remark"));
        // The server's reply text is shown as a toast after submitting.
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundWithoutReasonIsStillSent() throws Exception {
        TrainRefundActivity activity = refund();
        click(activity, R.id.train_order_refund_submit);
        waitFor(activity::isFinishing);
        // An empty reason is still sent, as an empty string.
        assertEquals("", server.last("order_refund").params().get("reason"));
        // An untouched amount falls back to the full price of 1200.
        assertEquals("1200", server.last("order_refund").params().get("price"));
    }
}
