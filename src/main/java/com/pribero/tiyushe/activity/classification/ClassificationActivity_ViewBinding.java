/*
 * Butter Knife binding that assigns the tab strip and view pager of the classification screen from
 * a root view, and clears both fields once on unbind.
 */
package com.pribero.tiyushe.activity.classification;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;

public class ClassificationActivity_ViewBinding implements Unbinder {
  private ClassificationActivity target;

  public ClassificationActivity_ViewBinding(ClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassificationActivity_ViewBinding(ClassificationActivity target, View source) {
    this.target = target;

    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.cls_tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.cls_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared after the guard field is nulled; a second
    // unbind throws.
    ClassificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
