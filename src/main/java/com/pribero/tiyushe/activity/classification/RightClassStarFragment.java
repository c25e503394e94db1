/*
 * Fills a right-hand category page with the star entries of the category list. The base class
 * stores the arguments and builds the list.
 */
package com.pribero.tiyushe.activity.classification;

import android.app.Activity;
import android.content.Context;

import com.pribero.tiyushe.model.classifiction.ClassificationEntity;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;

import java.util.List;

/**
 * Lists the star categories of the category list.
 */
public class RightClassStarFragment extends RightListFragment {

    public RightClassStarFragment() {
        super();
    }

    public RightClassStarFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static RightClassStarFragment newInterest(Activity activity, Context context, ClassificationObjEntity objEntity, int type) {
        // The title is stored as null, so the base class hides the title view.
        return withArguments(new RightClassStarFragment(activity, context), objEntity, null);
    }

    @Override
    protected List<ClassificationEntity> items(ClassificationObjEntity objEntity) {
        // A null star part leaves the page's list empty.
        return objEntity.getStar();
    }
}
