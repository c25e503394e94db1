package com.pribero.tiyushe.activity.guess;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;

/**
 * The games one can predict, of the special specialId.
 */
public class GuessGameFragment extends BaseFragment {

    public GuessGameFragment() {
        super();
    }

    public GuessGameFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static GuessGameFragment newInterest(Activity activity, Context context, String specialId) {
        GuessGameFragment fragment = new GuessGameFragment(activity, context);
        Bundle bundle = new Bundle();
        bundle.putString("specialId", specialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_guess_plain;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.guess_plain_title)).setText(R.string.guess_game);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }
}
