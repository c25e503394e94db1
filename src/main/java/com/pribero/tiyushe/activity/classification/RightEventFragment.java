/*
 * Fills a right-hand category page with the event entries of the category list. The title given to
 * newInterest appears above the list. The base class stores the arguments and builds the list.
 */
package com.pribero.tiyushe.activity.classification;

import android.app.Activity;
import android.content.Context;

import com.pribero.tiyushe.model.classifiction.ClassificationEntity;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;

import java.util.List;

/**
 * Lists the event categories of the category list.
 */
public class RightEventFragment extends RightListFragment {

    public RightEventFragment() {
        super();
    }

    public RightEventFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static RightEventFragment newInterest(Activity activity, Context context, ClassificationObjEntity objEntity, int type, String title) {
        // The title is stored with the category list and shown when it is not empty.
        return withArguments(new RightEventFragment(activity, context), objEntity, title);
    }

    @Override
    protected List<ClassificationEntity> items(ClassificationObjEntity objEntity) {
        // A null event part leaves the page's list empty.
        return objEntity.getEvent();
    }
}
