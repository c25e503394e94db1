/*
 * Exercises the prediction screen. At start an agreement dialog must be accepted, and then the
 * game, rank and my tabs each load their own list from stubbed replies. The shown tab is found as
 * the first fragment that is not hidden, and rows are read by rendering each adapter row. Choosing
 * the my tab with no stored user opens login and leaves the previous tab checked. Once a user is
 * saved, the same choice loads that user's list. A refused list request shows the server's
 * message, and the list footer retries it.
 */
package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.guess.GuessActivity;
import com.pribero.tiyushe.activity.guess.GuessGameFragment;
import com.pribero.tiyushe.activity.guess.GuessMyFragment;
import com.pribero.tiyushe.activity.guess.GuessRankFragment;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The prediction hub: the agreement, and its tabs with their lists.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest extends AppTestBase {
    /**
     * The shared tail of every list reply: one page holding 2 items. It starts with a comma so it
     * can follow a data array directly.
     */
    private static final String PAGE = ",\"page\":{\"curpage\":1,\"pagetotal\":1,\"total\":2}}";

    /**
     * Tabs stay in the manager while hidden, so the first fragment not hidden is taken as the
     * shown tab. It returns null if every fragment is hidden.
     */
    private Fragment shownTab(GuessActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** The titles of the shown tab's rows. */
    private List<String> rows(GuessActivity activity) {
        ListView list = shownTab(activity).getView().findViewById(R.id.guess_list);
        List<String> titles = new ArrayList<>();
        // Footer views are excluded so the footer is not read as a data row. For example, 2 rows
        // plus one footer give a count of 3, and the loop runs only for i = 0 and 1.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row, so each title is
            // read from its own view.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.guess_row_title)).getText().toString());
        }
        return titles;
    }

    private GuessActivity start() {
        // The special id "5" given here is expected later as the specialId parameter of the list
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessActivity.class).putExtra("specialId", "5");
        GuessActivity activity = Robolectric.buildActivity(GuessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Checking the radio button is what switches the tab. Idling runs the work that the switch
     * posts.
     */
    private void check(GuessActivity activity, int tab) {
        ((RadioButton) activity.findViewById(tab)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreementThenTabsListTheirRowsWithMyNeedingLogin() throws Exception {
        reply("Forecast.List", "{\"data\":[{\"title\":\"林丹 vs 李宗伟\"},{\"title\":\"谌龙 vs 安赛龙\"}]" + PAGE);
        reply("Forecast.Rank", "{\"data\":[{\"nickname\":\"小林\"},{\"nickname\":\"阿杰\"}]" + PAGE);
        reply("Forecast.My", "{\"data\":[{\"title\":\"石宇奇 vs 桃田贤斗\"},{\"title\":\"林丹 vs 李宗伟\"}]" + PAGE);
        GuessActivity activity = start();
        assertTrue(shownTab(activity) instanceof GuessGameFragment);
        // The agreement dialog appears at startup, before the list rows are checked.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.guess_agreement_agree).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SharedPreUtil.getGuessAgreement(activity));
        // Rows appear only after the stubbed reply is processed, so the test waits rather than
        // asserting at once.
        waitFor(() -> rows(activity).size() == 2);
        assertEquals("谌龙 vs 安赛龙", rows(activity).get(1));
        assertEquals("5", server.last("Forecast.List").params().get("specialId"));

        check(activity, R.id.guess_tab_rank);
        assertTrue(shownTab(activity) instanceof GuessRankFragment);
        waitFor(() -> rows(activity).size() == 2);
        assertEquals("小林", rows(activity).get(0));
        check(activity, R.id.guess_tab_my);
        // With no saved user, choosing the my tab starts the login screen, and the rank tab stays
        // checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) activity.findViewById(R.id.guess_tab_rank)).isChecked());

        // After a user with uid 42 is saved, the same tab choice succeeds, and that uid is sent
        // with the request.
        User user = new User();
        user.setUid("42");
        SharedPreUtil.saveUser(activity, user);
        check(activity, R.id.guess_tab_my);
        assertTrue(shownTab(activity) instanceof GuessMyFragment);
        waitFor(() -> rows(activity).size() == 2);
        assertEquals("石宇奇 vs 桃田贤斗", rows(activity).get(0));
        assertEquals("42", server.last("Forecast.My").params().get("uid"));
    }

    @Test
    public void refusedListShowsMessageAndFooterRetries() throws Exception {
        // The refusal carries an error code and a message, and that message is expected as the
        // toast text.
        refuse("Forecast.List", "1001", "本专题竞猜尚未开放");
        GuessActivity activity = start();
        waitFor(() -> "本专题竞猜尚未开放".equals(ShadowToast.getTextOfLatestToast()));
        reply("Forecast.List", "{\"data\":[{\"title\":\"林丹 vs 李宗伟\"},{\"title\":\"谌龙 vs 安赛龙\"}]" + PAGE);
        // The footer click sends the request again, and this time it is answered by the new reply.
        activity.findViewById(R.id.list_footer_item).performClick();
        waitFor(() -> rows(activity).size() == 2);
    }
}
