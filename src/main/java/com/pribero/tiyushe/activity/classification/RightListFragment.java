/*
 * Shows the names of one part of the category list in a ListView, with an optional title above it.
 * A subclass chooses the part through items and creates itself through withArguments, which stores
 * the category list and the title in the fragment arguments. initData reads them back after
 * initViews has found both views. Rows keep the order of the part, and each row shows the entry's
 * name only.
 */
package com.pribero.tiyushe.activity.classification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.classifiction.ClassificationEntity;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A right-hand page of the categories: the names of one part of the category list, under a title
 * when one is given.
 */
public abstract class RightListFragment extends BaseFragment {
    private TextView txTitle;
    private ListView mListView;

    public RightListFragment() {
        super();
    }

    public RightListFragment(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * The part of the category list this page shows.
     */
    protected abstract List<ClassificationEntity> items(ClassificationObjEntity objEntity);

    /**
     * Fragment arguments are kept when the system recreates the fragment, which constructor
     * parameters are not. A null title is stored as null and later hides the title view.
     */
    static <T extends RightListFragment> T withArguments(T fragment, ClassificationObjEntity objEntity, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("classification_entity", objEntity);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_classification_right;
    }

    @Override
    protected void initViews() {
        txTitle = (TextView) findViewById(R.id.cls_right_title);
        mListView = (ListView) findViewById(R.id.cls_right_list);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        String title = getArguments().getString("title");
        txTitle.setText(title);
        // An empty or null title hides the view, as happens for the star and teaching pages.
        txTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ClassificationObjEntity objEntity = (ClassificationObjEntity) getArguments().getSerializable("classification_entity");
        List<String> names = new ArrayList<>();
        // A missing category list or a null part gives an empty list instead of a crash. items is
        // called twice here, so it must return the same list both times.
        if (objEntity != null && items(objEntity) != null) {
            for (ClassificationEntity entity : items(objEntity)) {
                names.add(entity.getName());
            }
        }
        // Each row uses item_classification_right, with the name put into its cls_right_name text
        // view.
        mListView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_classification_right, R.id.cls_right_name, names));
    }
}
