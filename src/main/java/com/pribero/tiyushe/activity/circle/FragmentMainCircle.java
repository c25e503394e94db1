/*
 * Fragment that only supplies its layout, fragment_main_circle; its view, event and data hooks are
 * all empty. Instances are made through newInterest, which passes the activity and context on to
 * BaseFragment.
 */
package com.pribero.tiyushe.activity.circle;

import android.app.Activity;
import android.content.Context;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;

public class FragmentMainCircle extends BaseFragment {

    /**
     * The no-argument constructor lets the framework recreate the fragment; BaseFragment then gets
     * no activity or context from it.
     */
    public FragmentMainCircle() {
    }

    public FragmentMainCircle(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * Only forwards to the two-argument constructor.
     */
    public static FragmentMainCircle newInterest(Activity activity, Context context) {
        return new FragmentMainCircle(activity, context);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_main_circle;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }
}
