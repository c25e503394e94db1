/*
 * Activity screen that hands BaseActivity its layout resource through bindLayoutResID. Its
 * initView and initData hooks have empty bodies, so no view lookups, adapters or data loading
 * happen in this class.
 */
package com.pribero.tiyushe.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.widget.dragtoplayout.DragTopLayout;

import java.util.ArrayList;
import java.util.List;

public class ActTechClassResult extends BaseActivity {
    private DragTopLayout mDragTopLayout;
    private ImageView mImage;
    private ViewPager mViewPager;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    private PagerSlidingTabStrip mTabStrip;
    private List<String> title = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Returns the layout resource this screen's content is built from.
     */
    @Override
    public int bindLayoutResID() {
        return R.layout.activity_tech_class_resule;
    }

    /**
     * Empty body: none of the declared view fields is assigned here.
     */
    @Override
    public void initView() {
    }

    /**
     * Empty body: the title and fragments lists stay as declared.
     */
    @Override
    public void initData() {
    }
}
