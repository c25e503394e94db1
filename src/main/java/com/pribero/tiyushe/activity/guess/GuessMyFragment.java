package com.pribero.tiyushe.activity.guess;

import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;

/**
 * The user's own predictions.
 */
public class GuessMyFragment extends BaseFragment {
    @Override
    public int setLayoutResId() {
        return R.layout.fragment_guess_plain;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.guess_plain_title)).setText(R.string.guess_my);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }
}
