/*
 * Connects ThreadsOrderBActivity's tab strip and pager fields to views in its layout and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.widget.MyViewPager;

/**
 * Binds ThreadsOrderBActivity's tab strip and pager. There are no click targets.
 */
public class ThreadsOrderBActivity_ViewBinding implements Unbinder {
  private ThreadsOrderBActivity target;

  public ThreadsOrderBActivity_ViewBinding(ThreadsOrderBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsOrderBActivity_ViewBinding(ThreadsOrderBActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.th_order_tab, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.th_order_pager, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    ThreadsOrderBActivity target = this.target;
    // A second unbind throws rather than passing silently, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
