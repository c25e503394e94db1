/*
 * Connects TrainCommentLookActivity's read-only review fields to its layout: titles, texts, rating
 * bars, image grids, avatars and the containing rows for the course, organization and teacher
 * sections, and clears them all on unbind. It wires no clicks, so unbind only nulls fields. Every
 * lookup is required, so the layout must contain every id with a matching view type or binding
 * fails.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.tiyushe.R;

/**
 * Binds the read-only rating of an order.
 */
public class TrainCommentLookActivity_ViewBinding implements Unbinder {
  private TrainCommentLookActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public TrainCommentLookActivity_ViewBinding(TrainCommentLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainCommentLookActivity_ViewBinding(final TrainCommentLookActivity target, View source) {
    this.target = target;

    // Each id here matches its field name; renaming one in the layout requires the matching line
    // to change too, or the lookup throws at bind time.
    target.txCourseTitle = Utils.findRequiredViewAsType(source, R.id.txCourseTitle, "field 'txCourseTitle'", TextView.class);
    target.txCourseTx = Utils.findRequiredViewAsType(source, R.id.txCourseTx, "field 'txCourseTx'", TextView.class);
    target.txOrganizationTitle = Utils.findRequiredViewAsType(source, R.id.txOrganizationTitle, "field 'txOrganizationTitle'", TextView.class);
    // The image grids are checked as NoScrollGridView, so a layout that declares another view type
    // under these ids fails the type check.
    target.mListViewOrganizationImages = Utils.findRequiredViewAsType(source, R.id.mListViewOrganizationImages, "field 'mListViewOrganizationImages'", NoScrollGridView.class);
    target.txOrganizationContent = Utils.findRequiredViewAsType(source, R.id.txOrganizationContent, "field 'txOrganizationContent'", TextView.class);
    target.txTeacherTitle = Utils.findRequiredViewAsType(source, R.id.txTeacherTitle, "field 'txTeacherTitle'", TextView.class);
    target.mListViewTeacherImages = Utils.findRequiredViewAsType(source, R.id.mListViewTeacherImages, "field 'mListViewTeacherImages'", NoScrollGridView.class);
    target.txTeacherContent = Utils.findRequiredViewAsType(source, R.id.txTeacherContent, "field 'txTeacherContent'", TextView.class);
    target.itemCourse = Utils.findRequiredViewAsType(source, R.id.item_course, "field 'itemCourse'", LinearLayout.class);
    target.iconOrganization = Utils.findRequiredViewAsType(source, R.id.iconOrganization, "field 'iconOrganization'", SimpleDraweeView.class);
    target.iconTeacher = Utils.findRequiredViewAsType(source, R.id.iconTeacher, "field 'iconTeacher'", SimpleDraweeView.class);
    target.itemOrganization = Utils.findRequiredViewAsType(source, R.id.item_organization, "field 'itemOrganization'", LinearLayout.class);
    target.itemTeacher = Utils.findRequiredViewAsType(source, R.id.item_teacher, "field 'itemTeacher'", LinearLayout.class);
    target.txOrganizationTx = Utils.findRequiredViewAsType(source, R.id.txOrganizationTx, "field 'txOrganizationTx'", TextView.class);
    target.txTeacherTx = Utils.findRequiredViewAsType(source, R.id.txTeacherTx, "field 'txTeacherTx'", TextView.class);
    // One rating for the course, then three separate ratings each for the organization and the
    // teacher; the suffixes 1 to 3 are separate bars, not indexes into an array.
    target.starCourse = Utils.findRequiredViewAsType(source, R.id.starCourse, "field 'starCourse'", RatingBar.class);
    target.starOrganizationStar1 = Utils.findRequiredViewAsType(source, R.id.starOrganizationStar1, "field 'starOrganizationStar1'", RatingBar.class);
    target.starOrganizationStar2 = Utils.findRequiredViewAsType(source, R.id.starOrganizationStar2, "field 'starOrganizationStar2'", RatingBar.class);
    target.starOrganizationStar3 = Utils.findRequiredViewAsType(source, R.id.starOrganizationStar3, "field 'starOrganizationStar3'", RatingBar.class);
    target.starTeacherStar1 = Utils.findRequiredViewAsType(source, R.id.starTeacherStar1, "field 'starTeacherStar1'", RatingBar.class);
    target.starTeacherStar2 = Utils.findRequiredViewAsType(source, R.id.starTeacherStar2, "field 'starTeacherStar2'", RatingBar.class);
    target.starTeacherStar3 = Utils.findRequiredViewAsType(source, R.id.starTeacherStar3, "field 'starTeacherStar3'", RatingBar.class);
  }

  @Override
  public void unbind() {
    TrainCommentLookActivity target = this.target;
    // unbind may run once; the second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity holds no view
    // references after unbind; a field added above needs a line here too.
    target.txCourseTitle = null;
    target.txCourseTx = null;
    target.txOrganizationTitle = null;
    target.mListViewOrganizationImages = null;
    target.txOrganizationContent = null;
    target.txTeacherTitle = null;
    target.mListViewTeacherImages = null;
    target.txTeacherContent = null;
    target.itemCourse = null;
    target.iconOrganization = null;
    target.iconTeacher = null;
    target.itemOrganization = null;
    target.itemTeacher = null;
    target.txOrganizationTx = null;
    target.txTeacherTx = null;
    target.starCourse = null;
    target.starOrganizationStar1 = null;
    target.starOrganizationStar2 = null;
    target.starOrganizationStar3 = null;
    target.starTeacherStar1 = null;
    target.starTeacherStar2 = null;
    target.starTeacherStar3 = null;
  }
}
