/*
 * Connects TrainTeacherDetailActivity to its layout. The constructor finds each required view by
 * id, casts it to the field's type, stores it on the activity, and attaches click listeners that
 * call the activity's two onClick methods. The three clickable views are kept in fields so that
 * unbind can remove their listeners. unbind also nulls every view field on the activity and may
 * run only once.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.NoScrollListView;

public class TrainTeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private TrainTeacherDetailActivity target;

  /**
   * Each of the three view fields is held only so that unbind can detach the listener set on it.
   */
  private View view2131298505;

  private View view2131297849;

  private View view2131297843;

  /**
   * The window's decor view is the root searched, so the activity's content must already be set
   * when this runs.
   */
  public TrainTeacherDetailActivity_ViewBinding(TrainTeacherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainTeacherDetailActivity_ViewBinding(final TrainTeacherDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so layout and fields must match.
    target.mListViewCourse = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_course_list, "field 'mListViewCourse'", NoScrollListView.class);
    target.mListViewComment = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_comment_list, "field 'mListViewComment'", NoScrollListView.class);
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.train_teacher_icon, "field 'teacherIcon'", SimpleDraweeView.class);
    target.txName = Utils.findRequiredViewAsType(source, R.id.train_teacher_name, "field 'txName'", TextView.class);
    target.txRank = Utils.findRequiredViewAsType(source, R.id.train_teacher_rank, "field 'txRank'", TextView.class);
    target.txYear = Utils.findRequiredViewAsType(source, R.id.train_teacher_year, "field 'txYear'", TextView.class);
    target.teacherStar = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_star, "field 'teacherStar'", RatingBar.class);
    target.txlCourse = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_allCourse, "field 'txlCourse'", TextView.class);
    target.txStyle = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_teachStyle, "field 'txStyle'", TextView.class);
    target.txfile = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_profile, "field 'txfile'", TextView.class);
    target.txlGraduateSchool = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_graduateSchool, "field 'txlGraduateSchool'", TextView.class);
    target.txAboutExpire = Utils.findRequiredViewAsType(source, R.id.train_teacher_detail_aboutExpire, "field 'txAboutExpire'", TextView.class);
    // The "more comments" text is both a field and a click target, so it is found once, cast, and
    // wired to the no-argument onClick.
    view = Utils.findRequiredView(source, R.id.train_teacher_detail_comment_more, "field 'txCommentMore' and method 'onClick'");
    target.txCommentMore = Utils.castView(view, R.id.train_teacher_detail_comment_more, "field 'txCommentMore'", TextView.class);
    view2131298505 = view;
    // DebouncingOnClickListener drops a click that follows too closely on one already handled, so
    // a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txSex = Utils.findRequiredViewAsType(source, R.id.train_teacher_sex, "field 'txSex'", TextView.class);
    target.txAgeTx = Utils.findRequiredViewAsType(source, R.id.train_teacher_tx, "field 'txAgeTx'", TextView.class);
    // Order and apply share onClick(View), which tells them apart by view id.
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
  }

  @Override
  public void unbind() {
    TrainTeacherDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view references are cleared so that they don't outlive the binding.
    target.mListViewCourse = null;
    target.mListViewComment = null;
    target.teacherIcon = null;
    target.txName = null;
    target.txRank = null;
    target.txYear = null;
    target.teacherStar = null;
    target.txlCourse = null;
    target.txStyle = null;
    target.txfile = null;
    target.txlGraduateSchool = null;
    target.txAboutExpire = null;
    target.txCommentMore = null;
    target.txSex = null;
    target.txAgeTx = null;

    // Detaching the listeners stops them from calling into the activity after unbind.
    view2131298505.setOnClickListener(null);
    view2131298505 = null;
    view2131297849.setOnClickListener(null);
    view2131297849 = null;
    view2131297843.setOnClickListener(null);
    view2131297843 = null;
  }
}
