/*
 * Shows the selected city's name in one text view; setCity may be called before or after the views
 * exist, and showCity makes both orders end with the same text.
 */
package com.pribero.tiyushe.activity.playball;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.club.CityEntity;

public class ActivityFragment extends BaseFragment {
    private TextView tvCity;
    private CityEntity city;

    public ActivityFragment() {
    }

    /**
     * Hands the host activity and context to the base fragment; newInterest uses this path, while
     * the empty constructor is the one the framework needs to re-create a fragment.
     */
    public ActivityFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static ActivityFragment newInterest(Activity activity, Context context) {
        return new ActivityFragment(activity, context);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initViews() {
        tvCity = (TextView) findViewById(R.id.activity_city);
        showCity();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }

    /**
     * The city the activities are for; null when it isn't known.
     */
    public void setCity(CityEntity city) {
        this.city = city;
        showCity();
    }

    /**
     * Does nothing while tvCity is still null, before initViews; initViews calls it again so a
     * city set early still shows. A null city shows empty text.
     */
    private void showCity() {
        if (tvCity != null) {
            tvCity.setText(city == null ? "" : city.getCity());
        }
    }
}
