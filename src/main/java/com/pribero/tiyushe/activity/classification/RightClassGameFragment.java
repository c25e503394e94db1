/*
 * Fills a right-hand category page with the game entries of the category list. The title given to
 * newInterest appears above the list. The base class stores the arguments and builds the list.
 */
package com.pribero.tiyushe.activity.classification;

import android.app.Activity;
import android.content.Context;

import com.pribero.tiyushe.model.classifiction.ClassificationEntity;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;

import java.util.List;

/**
 * Lists the game categories of the category list.
 */
public class RightClassGameFragment extends RightListFragment {

    public RightClassGameFragment() {
        super();
    }

    public RightClassGameFragment(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * The title is stored with the category list, so a non-empty one is shown.
     */
    public static RightClassGameFragment newInterest(Activity activity, Context context, ClassificationObjEntity objEntity, String title) {
        return withArguments(new RightClassGameFragment(activity, context), objEntity, title);
    }

    @Override
    protected List<ClassificationEntity> items(ClassificationObjEntity objEntity) {
        // A null game part leaves the page's list empty.
        return objEntity.getGame();
    }
}
