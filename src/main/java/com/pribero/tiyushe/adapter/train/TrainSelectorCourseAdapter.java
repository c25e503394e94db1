package com.pribero.tiyushe.adapter.train;

import android.content.Context;

/**
 * The courses to choose from on the older sign-up and booking forms.
 */
public class TrainSelectorCourseAdapter extends TrainCourseAdapter {

    public TrainSelectorCourseAdapter(Context context) {
        super(context);
    }
}
