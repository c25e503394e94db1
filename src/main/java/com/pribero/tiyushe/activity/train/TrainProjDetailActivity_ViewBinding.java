/*
 * Connects TrainProjDetailActivity to its layout. It looks up each bound field's view by id in a
 * source view and attaches click listeners that forward to the activity's onClick. Every clicked
 * view is kept in a field so that unbind() can later detach its listener and drop all references
 * to the activity.
 */
package com.pribero.tiyushe.activity.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.widget.NoScrollListView;

public class TrainProjDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here marks the bindings as already cleared.
   */
  private TrainProjDetailActivity target;

  /**
   * This and the fields below each keep one clickable view, so unbind() can remove the listener it
   * was given; the names are used as they stand.
   */
  private View view2131297861;

  private View view2131297867;

  private View view2131297837;

  private View view2131297827;

  private View view2131297849;

  private View view2131297843;

  private View view2131297844;

  private View view2131297842;

  private View view2131297846;

  /**
   * The single-argument form searches the window's decor view, so every id must exist somewhere in
   * the activity's window.
   */
  @UiThread
  public TrainProjDetailActivity_ViewBinding(TrainProjDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainProjDetailActivity_ViewBinding(final TrainProjDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when no view with the id exists, and the quoted text names the
    // field in that error; each found view is cast to the field's type.
    target.projDetailTop = Utils.findRequiredViewAsType(source, R.id.proj_detail_top, "field 'projDetailTop'", RelativeLayout.class);
    target.mListViewAddress = Utils.findRequiredViewAsType(source, R.id.proj_list_address, "field 'mListViewAddress'", NoScrollListView.class);
    target.mListViewPhoto = Utils.findRequiredViewAsType(source, R.id.proj_list_photo, "field 'mListViewPhoto'", RecyclerView.class);
    target.mListViewTeacher = Utils.findRequiredViewAsType(source, R.id.proj_list_teacher, "field 'mListViewTeacher'", NoScrollGridView.class);
    target.mListViewCourse = Utils.findRequiredViewAsType(source, R.id.proj_list_course, "field 'mListViewCourse'", NoScrollListView.class);
    target.mListViewComment = Utils.findRequiredViewAsType(source, R.id.proj_list_comment, "field 'mListViewComment'", NoScrollListView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.proj_detail_icon, "field 'ivIcon'", SimpleDraweeView.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.proj_detail_title, "field 'txTitle'", TextView.class);
    target.projStar = Utils.findRequiredViewAsType(source, R.id.proj_star, "field 'projStar'", RatingBar.class);
    target.txDesc = Utils.findRequiredViewAsType(source, R.id.proj_detail_desc, "field 'txDesc'", TextView.class);
    target.txTeacherCount = Utils.findRequiredViewAsType(source, R.id.proj_teacher_count, "field 'txTeacherCount'", TextView.class);
    target.txCourseCount = Utils.findRequiredViewAsType(source, R.id.proj_course_count, "field 'txCourseCount'", TextView.class);
    target.txCommentCount = Utils.findRequiredViewAsType(source, R.id.proj_comment_count, "field 'txCommentCount'", TextView.class);
    // Nine views receive a DebouncingOnClickListener that calls target.onClick with the clicked
    // view. The switch there picks the action by id, so each listener carries no logic of its own.
    view = Utils.findRequiredView(source, R.id.proj_photo_item, "method 'onClick'");
    view2131297861 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // stops a double tap from starting the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_teacher_item, "method 'onClick'");
    view2131297867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_course_item, "method 'onClick'");
    view2131297837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_comment_item, "method 'onClick'");
    view2131297827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_order, "method 'onClick'");
    view2131297849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_apply, "method 'onClick'");
    view2131297843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_back, "method 'onClick'");
    view2131297844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_ablout, "method 'onClick'");
    view2131297842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.proj_detail_call, "method 'onClick'");
    view2131297846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainProjDetailActivity target = this.target;
    // A second call to unbind() finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so even a later failure in this method leaves the
    // bindings marked as cleared.
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after unbind.
    target.projDetailTop = null;
    target.mListViewAddress = null;
    target.mListViewPhoto = null;
    target.mListViewTeacher = null;
    target.mListViewCourse = null;
    target.mListViewComment = null;
    target.ivIcon = null;
    target.txTitle = null;
    target.projStar = null;
    target.txDesc = null;
    target.txTeacherCount = null;
    target.txCourseCount = null;
    target.txCommentCount = null;

    // The listeners capture target, so removing them from the views also drops the views' path
    // back to the activity; the stored view references are then cleared.
    view2131297861.setOnClickListener(null);
    view2131297861 = null;
    view2131297867.setOnClickListener(null);
    view2131297867 = null;
    view2131297837.setOnClickListener(null);
    view2131297837 = null;
    view2131297827.setOnClickListener(null);
    view2131297827 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297843.setOnClickListener(null);
    view2131297843 = null;
    view2131297844.setOnClickListener(null);
    view2131297844 = null;
    view2131297842.setOnClickListener(null);
    view2131297842 = null;
    view2131297846.setOnClickListener(null);
    view2131297846 = null;
  }
}
