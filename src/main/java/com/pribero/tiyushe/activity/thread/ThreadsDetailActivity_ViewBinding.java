/*
 * Connects ThreadsDetailActivity's bound fields and click handler to the views in its layout. The
 * constructor looks up each required view under the source view and assigns it to the activity,
 * then gives each of the three buttons a debouncing listener that forwards to onViewClicked. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and the
 * listeners and may be called only once.
 */
package com.pribero.tiyushe.activity.thread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.widget.easyratingbar.SimpleRating;

public class ThreadsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private ThreadsDetailActivity target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View view2131297844;

  private View view2131297846;

  private View view2131297850;

  @UiThread
  public ThreadsDetailActivity_ViewBinding(ThreadsDetailActivity target) {
    // Using the decor view means the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreadsDetailActivity_ViewBinding(final ThreadsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.proj_detail_icon, "field 'ivIcon'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.proj_detail_title, "field 'tvName'", TextView.class);
    target.proStar = Utils.findRequiredViewAsType(source, R.id.proj_star, "field 'proStar'", SimpleRating.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.th_tab, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.projDetailTop = Utils.findRequiredViewAsType(source, R.id.proj_detail_top, "field 'projDetailTop'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.proj_detail_back, "method 'onViewClicked'");
    view2131297844 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same method, which branches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_call, "method 'onViewClicked'");
    view2131297846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_share, "method 'onViewClicked'");
    view2131297850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadsDetailActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.proStar = null;
    target.mTabStrip = null;
    target.projDetailTop = null;
    target.mViewPager = null;

    // Removing the listeners stops these views from holding references to the cleared activity.
    view2131297844.setOnClickListener(null);
    view2131297844 = null;
    view2131297846.setOnClickListener(null);
    view2131297846 = null;
    view2131297850.setOnClickListener(null);
    view2131297850 = null;
  }
}
