/*
 * Fills a right-hand category page with the teaching entries of the category list. The base class
 * stores the arguments and builds the list.
 */
package com.pribero.tiyushe.activity.classification;

import android.app.Activity;
import android.content.Context;

import com.pribero.tiyushe.model.classifiction.ClassificationEntity;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;

import java.util.List;

/**
 * Lists the teaching categories of the category list.
 */
public class RightTechFragment extends RightListFragment {

    public RightTechFragment() {
        super();
    }

    public RightTechFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static RightTechFragment newInterest(Activity activity, Context context, ClassificationObjEntity objEntity, int type) {
        // The title is stored as null, so the base class hides the title view.
        return withArguments(new RightTechFragment(activity, context), objEntity, null);
    }

    @Override
    protected List<ClassificationEntity> items(ClassificationObjEntity objEntity) {
        // A null teaching part leaves the page's list empty.
        return objEntity.getTech();
    }
}
