/*
 * Two-pane category fragment: a list on the left holds four category names, and a container on the
 * right shows one of four detail fragments. The arguments bundle carries the category entity and
 * the starting index. initData fills the list, prepares the four detail fragments and shows the
 * one at that index. After that, each row tap highlights the row and swaps the right pane by
 * hiding the current fragment and adding or showing the new one in the child fragment manager.
 * mFragment always tracks the fragment currently on display.
 */
package com.pribero.tiyushe.activity.classification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.classifiction.ClassificationLeftAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.classifiction.ClassificationMenuEntity;
import com.pribero.tiyushe.model.classifiction.ClassificationObjEntity;

import java.util.ArrayList;

public class ClassificationLeftFragmen extends BaseFragment{
    private ListView mLeftListView;

    private ArrayList<ClassificationMenuEntity> leftList;
    private ClassificationLeftAdapter mLeftAdapter;

    /**
     * Detail fragment currently shown. It is null until the first switch, which makes
     * switchContent add without hiding anything.
     */
    private Fragment mFragment ;
    private android.support.v4.app.FragmentManager mFragmentManager;
    private RightClassGameFragment rightClassGameFragment;
    private RightEventFragment rightEventFragment;
    private RightTechFragment rightTechFragment;
    private RightClassStarFragment rightClassStarFragment;

    /**
     * Index of the row selected at start, 0 to 3, matching the cases in showDetails.
     */
    private int classType = 0;

    private ClassificationObjEntity objEntity;
    private Bundle savedInstanceState;
    public ClassificationLeftFragmen() {
        super();
    }

    public ClassificationLeftFragmen(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * Stores the entity and type in the arguments bundle; initViews reads them back, so the
     * fragment expects to be built through this method.
     */
    public static ClassificationLeftFragmen newInterest(Activity fragmentActivity,
                                                   Context mContext, ClassificationObjEntity objEntity, int type) {
        ClassificationLeftFragmen categorySelectorFragment = new ClassificationLeftFragmen(fragmentActivity, mContext);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classification_entity", objEntity);
        bundle.putInt("class_type", type);
        categorySelectorFragment.setArguments(bundle);
        return categorySelectorFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is replaced by the host activity once the fragment is created.
        mContext = getActivity();
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_classification_left;
    }

    @Override
    protected void initViews() {
        // Both getters read getArguments without a null check, so arguments set by newInterest are
        // required.
        classType = getClassType();
        objEntity = getSuperClassificationEntity();
        mLeftListView = (ListView) findViewById(R.id.lv_classification_left);
    }

    @Override
    protected void initEvents() {
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is highlighted first, and then the right pane switches to the detail
                // fragment for that position.
                mLeftAdapter.setSelected(position);
                showDetails(position);
            }
        });
    }

    private ClassificationObjEntity getSuperClassificationEntity() {
        Bundle bundle = getArguments();
        return (ClassificationObjEntity) bundle.getSerializable("classification_entity");
    }

    private int getClassType() {
        Bundle bundle = getArguments();
        return bundle.getInt("class_type");
    }

    @Override
    protected void initData() {
        leftList = new ArrayList<>();

        ClassificationMenuEntity gameEntity = new ClassificationMenuEntity("比赛", false);
        ClassificationMenuEntity eventEntity = new ClassificationMenuEntity("赛事", false);
        ClassificationMenuEntity teachEntity = new ClassificationMenuEntity("教学", true);
        ClassificationMenuEntity starEntity = new ClassificationMenuEntity("球星", false);

        leftList.add(gameEntity);
        leftList.add(eventEntity);
        leftList.add(teachEntity);
        leftList.add(starEntity);

        mLeftAdapter = new ClassificationLeftAdapter(mContext, R.layout.item_classification_left);
        mLeftListView.setAdapter(mLeftAdapter);
        // The adapter is filled before setSelected so the index refers to a loaded row.
        // initFragment must run before showDetails, because showDetails switches to the fragments
        // it creates.
        mLeftAdapter.addFirst(leftList);
        mLeftAdapter.setSelected(classType);

        initFragment(classType);
        showDetails(classType);
    }

    private void initFragment(int type) {
        mFragmentManager = getChildFragmentManager();
        mFragmentManager.beginTransaction();
        // Fragments the manager restored after recreation are reused instead of being created again.
        rightClassGameFragment = (RightClassGameFragment) mFragmentManager.findFragmentByTag(RightClassGameFragment.class.getName());
        if (rightClassGameFragment == null) {
            // The title comes from leftList, so leftList has to be built before this runs.
            rightClassGameFragment = RightClassGameFragment.newInterest(mActivity, mContext, objEntity, leftList.get(0).getTitle());
        }

        rightEventFragment = (RightEventFragment) mFragmentManager.findFragmentByTag(RightEventFragment.class.getName());
        if (rightEventFragment == null) {
            rightEventFragment = RightEventFragment.newInterest(mActivity, mContext, objEntity, type, leftList.get(1).getTitle());
        }

        rightTechFragment = (RightTechFragment) mFragmentManager.findFragmentByTag(RightTechFragment.class.getName());
        if (rightTechFragment == null) {
            rightTechFragment = RightTechFragment.newInterest(mActivity, mContext, objEntity, type);
        }

        rightClassStarFragment = (RightClassStarFragment) mFragmentManager.findFragmentByTag(RightClassStarFragment.class.getName());
        if (rightClassStarFragment == null) {
            rightClassStarFragment = RightClassStarFragment.newInterest(mActivity, mContext, objEntity, type);
        }

        // On a fresh start none of the four is added yet, so this returns null. After recreation
        // it returns the restored fragment that is still visible.
        mFragment = findShown(rightClassGameFragment, rightEventFragment, rightTechFragment, rightClassStarFragment);
    }

    /**
     * Returns the first fragment, in argument order, that is added and not hidden, or null if none
     * qualifies.
     */
    private Fragment findShown(Fragment... fragments) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Positions outside 0 to 3 leave the right pane unchanged.
     */
    private void showDetails(int position) {
        switch (position) {
            case 0:
                switchContent(mFragment, rightClassGameFragment);
                break;
            case 1:
                switchContent(mFragment, rightEventFragment);
                break;
            case 2:
                switchContent(mFragment, rightTechFragment);
                break;
            case 3:
                switchContent(mFragment, rightClassStarFragment);
                break;
            default:
                break;
        }
    }


    public void switchContent(Fragment from, Fragment to) {

        // Only the first switch takes this branch. It adds the target with its class name as tag,
        // so initFragment can find it again after recreation.
        if (from == null) {
            // Transactions go through the child manager of this fragment.
            mFragmentManager.beginTransaction().add(R.id.fl_right_details, to, to.getClass().getName()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        } else
        {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fl_right_details, to, to.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
        // The target becomes the current fragment, so the next switch hides it.
        mFragment = to;
    }

}
