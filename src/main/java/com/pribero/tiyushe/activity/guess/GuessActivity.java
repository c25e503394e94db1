/*
 * Hosts a three-tab guessing screen whose radio group swaps fragments in one container: index 0 is
 * GuessMyFragment, 1 is GuessGameFragment and 2 is GuessRankFragment. oldIndex tracks the visible
 * fragment and starts at 1, so the game tab is shown first. The my tab requires login; a
 * logged-out tap opens login and puts the check on rank if that was showing, otherwise on game. An
 * event with code 2167062 sets isAgain, and the next onResume switches back to the game tab. An
 * agreement dialog is shown after layout unless SharedPreUtil.getGuessAgreement returns true.
 */
package com.pribero.tiyushe.activity.guess;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.view.guess.GuessAgreementView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessActivity extends BaseActivity {

    RadioGroup groupTab;
    RadioButton rbMy, rbRank, rbGame;

    private List<Fragment> mFragments;
    private GuessMyFragment myFragment;
    private GuessRankFragment rankFragment;
    private GuessGameFragment gameFragment;
    private GuessAgreementView agreementView;
    /**
     * Index into mFragments of the fragment currently shown; selectFragment updates it only after
     * a commit that does not throw.
     */
    private int oldIndex;
    private String specialId;
    /**
     * Set from the event bus and consumed once in onResume.
     */
    boolean isAgain;

    public static void startAction(Context context, String specialId) {
        Intent intent = new Intent(context, GuessActivity.class);
        intent.putExtra("specialId", specialId);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_guessgame_main;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        setStatusBarColor(getResources().getColor(R.color.guess_bg_title));
        // Registered here and unregistered in onDestroy; receiveEvent depends on it.
        EventBusUtil.register(this);
        specialId = getIntent().getStringExtra("specialId");

        // Posted so the check and dialog run after groupTab is attached, rather than during
        // initView.
        groupTab.post(new Runnable() {
            @Override
            public void run() {
                if (!SharedPreUtil.getGuessAgreement(baseActivity)) {
                    agreementView = new GuessAgreementView();
                    agreementView.showDialog(baseActivity, ApiUrl.GUESS_AGREEMENT_URL, groupTab);
                }
            }
        });
    }

    @Override
    public void initData() {
        initFragment();

        groupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.guess_tab_my) {
                    if (!isLogin()) {
                        LoginActivity.startAction(baseActivity, 0);
                        // Re-checking fires this listener again with rank or game, and
                        // selectFragment then returns at once because that index is still current;
                        // e.g. with oldIndex 2, a logged-out tap on my checks rbRank, and
                        // selectFragment(2) does nothing.
                        if (oldIndex == 2)
                            rbRank.setChecked(true);
                        else
                            rbGame.setChecked(true);
                    } else
                        selectFragment(0);

                } else if (checkedId == R.id.guess_tab_game) {
                    selectFragment(1);

                } else if (checkedId == R.id.guess_tab_rank) {
                    selectFragment(2);

                }
            }
        });
    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        myFragment = new GuessMyFragment();
        gameFragment = GuessGameFragment.newInterest(baseActivity, baseActivity, specialId);
        rankFragment = new GuessRankFragment();
        mFragments.add(myFragment);
        mFragments.add(gameFragment);
        mFragments.add(rankFragment);
        // The game tab is the initial page.
        oldIndex = 1;

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Fragments the FragmentManager restored after recreation keep their guess_tab_ tags;
        // removing them stops them stacking under the new instances.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = this.getSupportFragmentManager().findFragmentByTag("guess_tab_" + i);
            if (restored != null)
                transaction.remove(restored);
        }
        // Only the game fragment is added now; the others are added on first selection.
        transaction.add(R.id.guess_main_frame, mFragments.get(oldIndex), "guess_tab_" + oldIndex);
        transaction.commit();
    }

    private void selectFragment(int newIndex) {
        if (oldIndex == newIndex)
            return;

        try {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            // A first visit adds the fragment with its tag, and later visits only show it; the old
            // fragment is hidden, not removed, so it keeps its state.
            if (!mFragments.get(newIndex).isAdded()) {
                transaction.hide(mFragments.get(oldIndex))
                        .add(R.id.guess_main_frame, mFragments.get(newIndex), "guess_tab_" + newIndex).commit();
            } else {
                transaction.hide(mFragments.get(oldIndex))
                        .show(mFragments.get(newIndex)).commit();
            }
            // Reached only if commit did not throw, so a failed switch leaves oldIndex on the
            // still-visible fragment.
            oldIndex = newIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAgain) {
            isAgain = false;
            // Checking rbGame triggers the listener, which selects index 1 unless it is already
            // current.
            rbGame.setChecked(true);
        }
    }

    /**
     * Bound to the back view by GuessActivity_ViewBinding.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(NdefineEntity entity) {
        if (entity == null) return;

        // Other codes are ignored; the tab switch waits for onResume rather than happening here.
        if (entity.getCode() == 2167062) {
            isAgain = true;
        }
    }
}
