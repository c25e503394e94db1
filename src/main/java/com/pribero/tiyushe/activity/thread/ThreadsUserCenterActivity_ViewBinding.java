/*
 * Connects ThreadsUserCenterActivity's view fields to the views in a given root and sends taps on
 * the back button and five rows to its onViewClicked(View), then undoes both in unbind. Each
 * lookup goes through Butter Knife's Utils, which throws if an id is absent or the view has the
 * wrong type, so the layout must contain every id used here. The binding holds the activity in
 * target until unbind runs; a second unbind throws.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.easyratingbar.SimpleRating;

/**
 * Implements Unbinder so the owner can release every view reference and click listener when its
 * views go away.
 */
public class ThreadsUserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: non-null between construction and unbind, and unbind nulls it before
   * clearing anything else.
   */
  private ThreadsUserCenterActivity target;

  /**
   * Each of these six fields keeps a clicked view only so unbind can detach its listener; no other
   * code reads them.
   */
  private View view2131297844;

  private View view2131298350;

  private View view2131298348;

  private View view2131298345;

  private View view2131298351;

  private View view2131298353;

  public ThreadsUserCenterActivity_ViewBinding(ThreadsUserCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsUserCenterActivity_ViewBinding(final ThreadsUserCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.projDetailTop = Utils.findRequiredViewAsType(source, R.id.proj_detail_top, "field 'projDetailTop'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.proj_detail_icon, "field 'icon'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.proj_detail_title, "field 'tvTitle'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.proj_star, "field 'mStar'", SimpleRating.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.th_user_price, "field 'tvPrice'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.vDot = Utils.findRequiredView(source, R.id.th_user_order_dot, "field 'vDot'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.th_user_service_date, "field 'tvDate'", TextView.class);
    // The description string only appears in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.proj_detail_back, "method 'onViewClicked'");
    view2131297844 = view;
    // Every listener passes the tapped view through, so the single onViewClicked method must tell
    // the six sources apart by the view, typically its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_user_price_item, "method 'onViewClicked'");
    view2131298350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_user_order_item, "method 'onViewClicked'");
    view2131298348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_user_info_item, "method 'onViewClicked'");
    view2131298345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_user_publish_item, "method 'onViewClicked'");
    view2131298351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_user_service_item, "method 'onViewClicked'");
    view2131298353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be nulled first and the fields below still cleared
    // through the local.
    ThreadsUserCenterActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projDetailTop = null;
    target.icon = null;
    target.tvTitle = null;
    target.mStar = null;
    target.tvPrice = null;
    target.vDot = null;
    target.tvDate = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views stop
    // holding the activity.
    view2131297844.setOnClickListener(null);
    view2131297844 = null;
    view2131298350.setOnClickListener(null);
    view2131298350 = null;
    view2131298348.setOnClickListener(null);
    view2131298348 = null;
    view2131298345.setOnClickListener(null);
    view2131298345 = null;
    view2131298351.setOnClickListener(null);
    view2131298351 = null;
    view2131298353.setOnClickListener(null);
    view2131298353 = null;
  }
}
