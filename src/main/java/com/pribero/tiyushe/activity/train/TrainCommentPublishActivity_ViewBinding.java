/*
 * Binds TrainCommentPublishActivity's editable review form: titles, icons, image grids, the two
 * comment boxes, the anonymous checkbox, the order text and the rating bars, and sends taps on the
 * ok button to the activity's onClick. The ok view is kept in viewOk so unbind can remove its
 * listener after clearing every bound field.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.R;

/**
 * Binds the rating form of an order and its submit button.
 */
public class TrainCommentPublishActivity_ViewBinding implements Unbinder {
  private TrainCommentPublishActivity target;

  /**
   * Kept so unbind can detach the ok button's listener.
   */
  private View viewOk;

  public TrainCommentPublishActivity_ViewBinding(TrainCommentPublishActivity target) {
    // Delegates with the decor view as search root; it must run after the content view is set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TrainCommentPublishActivity_ViewBinding(final TrainCommentPublishActivity target, View source) {
    this.target = target;

    View view;
    target.txCourseTitle = Utils.findRequiredViewAsType(source, R.id.txCourseTitle, "field 'txCourseTitle'", TextView.class);
    target.txOrganizationTitle = Utils.findRequiredViewAsType(source, R.id.txOrganizationTitle, "field 'txOrganizationTitle'", TextView.class);
    // iconCourse is checked as a plain ImageView while the organization and teacher icons are
    // SimpleDraweeView; each type here must match the layout.
    target.iconCourse = Utils.findRequiredViewAsType(source, R.id.iconCourse, "field 'iconCourse'", ImageView.class);
    target.mListViewOrganizationImages = Utils.findRequiredViewAsType(source, R.id.mListViewOrganizationImages, "field 'mListViewOrganizationImages'", NoScrollGridView.class);
    target.etOrganizationContent = Utils.findRequiredViewAsType(source, R.id.etOrganizationContent, "field 'etOrganizationContent'", EditText.class);
    target.txTeacherTitle = Utils.findRequiredViewAsType(source, R.id.txTeacherTitle, "field 'txTeacherTitle'", TextView.class);
    target.mListViewTeacherImages = Utils.findRequiredViewAsType(source, R.id.mListViewTeacherImages, "field 'mListViewTeacherImages'", NoScrollGridView.class);
    target.etTeacherContent = Utils.findRequiredViewAsType(source, R.id.etTeacherContent, "field 'etTeacherContent'", EditText.class);
    target.ckAnonymous = Utils.findRequiredViewAsType(source, R.id.ckAnonymous, "field 'ckAnonymous'", CheckBox.class);
    target.iconTeacher = Utils.findRequiredViewAsType(source, R.id.iconTeacher, "field 'iconTeacher'", SimpleDraweeView.class);
    target.iconOrganization = Utils.findRequiredViewAsType(source, R.id.iconOrganization, "field 'iconOrganization'", SimpleDraweeView.class);
    target.txOrder = Utils.findRequiredViewAsType(source, R.id.txOrder, "field 'txOrder'", TextView.class);
    // starCourse plus three bars each for organization and teacher makes seven RatingBars, each
    // its own field.
    target.starCourse = Utils.findRequiredViewAsType(source, R.id.starCourse, "field 'starCourse'", RatingBar.class);
    target.starOrganizationStar1 = Utils.findRequiredViewAsType(source, R.id.starOrganizationStar1, "field 'starOrganizationStar1'", RatingBar.class);
    target.starOrganizationStar2 = Utils.findRequiredViewAsType(source, R.id.starOrganizationStar2, "field 'starOrganizationStar2'", RatingBar.class);
    target.starOrganizationStar3 = Utils.findRequiredViewAsType(source, R.id.starOrganizationStar3, "field 'starOrganizationStar3'", RatingBar.class);
    target.starTeacherStar1 = Utils.findRequiredViewAsType(source, R.id.starTeacherStar1, "field 'starTeacherStar1'", RatingBar.class);
    target.starTeacherStar2 = Utils.findRequiredViewAsType(source, R.id.starTeacherStar2, "field 'starTeacherStar2'", RatingBar.class);
    target.starTeacherStar3 = Utils.findRequiredViewAsType(source, R.id.starTeacherStar3, "field 'starTeacherStar3'", RatingBar.class);
    // The ok button has no field; only its click is bound, and the label names onClick so a
    // missing id reports which method needed it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewOk = view;
    // Debounced, so taps arriving before the previous click's re-enable step has run are dropped
    // and one submit tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is discarded because the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainCommentPublishActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txCourseTitle = null;
    target.txOrganizationTitle = null;
    target.iconCourse = null;
    target.mListViewOrganizationImages = null;
    target.etOrganizationContent = null;
    target.txTeacherTitle = null;
    target.mListViewTeacherImages = null;
    target.etTeacherContent = null;
    target.ckAnonymous = null;
    target.iconTeacher = null;
    target.iconOrganization = null;
    target.txOrder = null;
    target.starCourse = null;
    target.starOrganizationStar1 = null;
    target.starOrganizationStar2 = null;
    target.starOrganizationStar3 = null;
    target.starTeacherStar1 = null;
    target.starTeacherStar2 = null;
    target.starTeacherStar3 = null;

    // Removing the listener ends the anonymous class's hold on the activity through the captured
    // target.
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
