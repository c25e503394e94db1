package com.pribero.tiyushe.activity.classification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
 * Lists the star categories of the category list.
 */
public class RightClassStarFragment extends BaseFragment {
    private TextView txTitle;
    private ListView mListView;

    public RightClassStarFragment() {
        super();
    }

    public RightClassStarFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public static RightClassStarFragment newInterest(Activity activity, Context context, ClassificationObjEntity objEntity, int type) {
        RightClassStarFragment fragment = new RightClassStarFragment(activity, context);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classification_entity", objEntity);
        bundle.putInt("type", type);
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
        txTitle.setVisibility(View.GONE);
        ClassificationObjEntity objEntity = (ClassificationObjEntity) getArguments().getSerializable("classification_entity");
        List<String> names = new ArrayList<>();
        if (objEntity != null && objEntity.getStar() != null) {
            for (ClassificationEntity entity : objEntity.getStar()) {
                names.add(entity.getName());
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_classification_right, R.id.cls_right_name, names));
    }
}
