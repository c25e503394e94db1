/*
 * Butter Knife view binding for the apply form. The constructor looks up each view by id under a
 * root view, stores it in the matching field of the activity, and gives the clickable ones a
 * debouncing listener that forwards to the activity's single onViewClicked handler. unbind
 * reverses this once: it clears the activity's fields, removes every listener it added and drops
 * its own references. A second unbind call is rejected.
 */
package com.pribero.tiyushe.activity.circle.enter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;

public class CircleEnterApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings were already
   * cleared.
   */
  private CircleEnterApplyActivity target;

  /**
   * The clickable views are kept in their own fields so unbind can remove their listeners,
   * including views such as agree_2 and apply_submit that have no field on the activity.
   */
  private View viewUpdate;

  private View viewType;

  private View viewField;

  private View viewAddress;

  private View viewUserCard1;

  private View viewUserCard2;

  private View viewCodeBtn;

  private View viewAgree3;

  private View viewAgree2;

  private View viewSubmit;

  public CircleEnterApplyActivity_ViewBinding(CircleEnterApplyActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set; otherwise each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CircleEnterApplyActivity_ViewBinding(final CircleEnterApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout; the
    // quoted text only goes into that error message.
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.center_apply_load, "field 'llDesc'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.center_apply_content, "field 'llContent'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.enter_load_desc, "field 'tvDesc'", TextView.class);
    // The view is found once and then cast, so the field and the click listener refer to the same
    // instance.
    view = Utils.findRequiredView(source, R.id.apply_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.apply_update, "field 'tvUpdate'", TextView.class);
    viewUpdate = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same handler with itself as the argument, so the
        // activity has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.apply_type, "field 'tvType'", TextView.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.apply_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_field, "field 'tvField' and method 'onViewClicked'");
    target.tvField = Utils.castView(view, R.id.apply_field, "field 'tvField'", TextView.class);
    viewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.apply_address, "field 'tvAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.apply_user_name, "field 'etUserName'", EditText.class);
    target.etUserId = Utils.findRequiredViewAsType(source, R.id.apply_user_id, "field 'etUserId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_user_card1, "field 'ivUserCard1' and method 'onViewClicked'");
    target.ivUserCard1 = Utils.castView(view, R.id.apply_user_card1, "field 'ivUserCard1'", SimpleDraweeView.class);
    viewUserCard1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_user_card2, "field 'ivUserCard2' and method 'onViewClicked'");
    target.ivUserCard2 = Utils.castView(view, R.id.apply_user_card2, "field 'ivUserCard2'", SimpleDraweeView.class);
    viewUserCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.apply_user_phone, "field 'etUserPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_verify_code_btn, "field 'tvCodeBtn' and method 'onViewClicked'");
    target.tvCodeBtn = Utils.castView(view, R.id.apply_verify_code_btn, "field 'tvCodeBtn'", TextView.class);
    viewCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.apply_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etUserEmail = Utils.findRequiredViewAsType(source, R.id.apply_user_email, "field 'etUserEmail'", EditText.class);
    target.recycleTatum = Utils.findRequiredViewAsType(source, R.id.apply_tatum, "field 'recycleTatum'", RecyclerView.class);
    // agree_3, agree_2 and apply_submit only get click handling; no field on the activity receives
    // them.
    view = Utils.findRequiredView(source, R.id.agree_3, "method 'onViewClicked'");
    viewAgree3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_2, "method 'onViewClicked'");
    viewAgree2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // nulled.
    CircleEnterApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any use of these views in the activity after unbind throws a
    // NullPointerException rather than touching stale views.
    target.llDesc = null;
    target.llContent = null;
    target.tvDesc = null;
    target.tvUpdate = null;
    target.tvType = null;
    target.etName = null;
    target.tvField = null;
    target.tvAddress = null;
    target.etUserName = null;
    target.etUserId = null;
    target.ivUserCard1 = null;
    target.ivUserCard2 = null;
    target.etUserPhone = null;
    target.tvCodeBtn = null;
    target.etVerifyCode = null;
    target.etUserEmail = null;
    target.recycleTatum = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the activity.
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewField.setOnClickListener(null);
    viewField = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewUserCard1.setOnClickListener(null);
    viewUserCard1 = null;
    viewUserCard2.setOnClickListener(null);
    viewUserCard2 = null;
    viewCodeBtn.setOnClickListener(null);
    viewCodeBtn = null;
    viewAgree3.setOnClickListener(null);
    viewAgree3 = null;
    viewAgree2.setOnClickListener(null);
    viewAgree2 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
