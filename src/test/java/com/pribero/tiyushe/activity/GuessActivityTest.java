package com.pribero.tiyushe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The prediction hub: the agreement, and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest extends AppTestBase {

    private Class<?> shownTab(GuessActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void agreementThenTabsWithMyNeedingLogin() {
        GuessActivity activity = Robolectric.buildActivity(GuessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuessGameFragment.class, shownTab(activity));
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.guess_agreement_agree).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SharedPreUtil.getGuessAgreement(activity));

        ((RadioButton) activity.findViewById(R.id.guess_tab_rank)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuessRankFragment.class, shownTab(activity));
        ((RadioButton) activity.findViewById(R.id.guess_tab_my)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) activity.findViewById(R.id.guess_tab_rank)).isChecked());

        User user = new User();
        user.setUid("42");
        SharedPreUtil.saveUser(activity, user);
        ((RadioButton) activity.findViewById(R.id.guess_tab_my)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuessMyFragment.class, shownTab(activity));
    }
}
