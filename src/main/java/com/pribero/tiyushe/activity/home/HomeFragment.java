/*
 * Shows the located city in the home layout's location label. setLocation may come before or after
 * initViews. The city is kept in location and written straight to the label if it exists, or by
 * initViews when it is created.
 */
package com.pribero.tiyushe.activity.home;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;

public class HomeFragment extends BaseFragment {
    private TextView tvLocation;
    /**
     * Starts as "" so initViews shows an empty label until a city arrives.
     */
    private String location = "";

    public HomeFragment() {
    }

    public HomeFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static HomeFragment newInterest(Activity activity, Context context) {
        return new HomeFragment(activity, context);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        tvLocation = (TextView) findViewById(R.id.home_location);
        tvLocation.setText(location);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }

    /**
     * The located city, or "" when the fix had none.
     */
    public void setLocation(String city) {
        location = city;
        // Before initViews the label is still null, so the value waits in location.
        if (tvLocation != null) {
            tvLocation.setText(location);
        }
    }
}
