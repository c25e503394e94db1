/*
 * Wires a MeHeaderView to the views of its layout: the constructor looks up each id under source,
 * casts the view to the field's type and stores it in the target, and for ten ids installs a click
 * listener that forwards to target.onClick. The required lookups fail during construction, with
 * the description string naming the field or method, when an id is missing or the view has the
 * wrong type. unbind reverses this work and may run only once; a second call throws
 * IllegalStateException.
 */
package com.pribero.tiyushe.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.RoundViewWidget.RoundTextView;

public class MeHeaderView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the guard against unbinding twice.
   */
  private MeHeaderView target;

  /**
   * This and the nine fields below keep each clickable view so unbind can remove the listener
   * installed on it.
   */
  private View view2131297580;

  private View view2131297581;

  private View view2131297560;

  private View view2131297567;

  private View view2131297565;

  private View view2131297564;

  private View view2131297570;

  private View view2131297571;

  private View view2131297563;

  private View view2131297582;

  /**
   * Uses the target itself as the search root, which works because the inflated layout is added as
   * its child.
   */
  @UiThread
  public MeHeaderView_ViewBinding(MeHeaderView target) {
    this(target, target);
  }

  @UiThread
  public MeHeaderView_ViewBinding(final MeHeaderView target, View source) {
    this.target = target;

    View view;
    // Views bound only to a field are found and cast in one step; no listener is attached.
    target.itemUserLogin = Utils.findRequiredViewAsType(source, R.id.me_user_login_item, "field 'itemUserLogin'", LinearLayout.class);
    // Views bound to both a field and the click method are found once, cast into the field,
    // remembered, and given a listener.
    view = Utils.findRequiredView(source, R.id.me_user_icon, "field 'iconUser' and method 'onClick'");
    target.iconUser = Utils.castView(view, R.id.me_user_icon, "field 'iconUser'", SimpleDraweeView.class);
    view2131297580 = view;
    // The debouncing listener drops a rapid repeat click before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so that onClick's switch on its id picks the branch.
        target.onClick(clicked);
      }
    });
    target.txUserName = Utils.findRequiredViewAsType(source, R.id.me_user_name, "field 'txUserName'", TextView.class);
    target.txUserPhone = Utils.findRequiredViewAsType(source, R.id.me_user_phone, "field 'txUserPhone'", TextView.class);
    target.rzIcon = Utils.findRequiredViewAsType(source, R.id.identification_icon, "field 'rzIcon'", ImageView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.me_user_num, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_user_info, "field 'itemUserInfo' and method 'onClick'");
    target.itemUserInfo = Utils.castView(view, R.id.me_user_info, "field 'itemUserInfo'", RelativeLayout.class);
    view2131297581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txDotMessage = Utils.findRequiredViewAsType(source, R.id.me_message_dot, "field 'txDotMessage'", TextView.class);
    target.txDotNotice = Utils.findRequiredViewAsType(source, R.id.me_header_notice_dot, "field 'txDotNotice'", TextView.class);
    target.txDotCart = Utils.findRequiredViewAsType(source, R.id.me_header_cart_dot, "field 'txDotCart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_circle_center, "field 'tvEnter' and method 'onClick'");
    target.tvEnter = Utils.castView(view, R.id.me_circle_center, "field 'tvEnter'", RoundTextView.class);
    view2131297560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on the ids are bound only for clicks; MeHeaderView has no field for them.
    view = Utils.findRequiredView(source, R.id.me_header_message_item, "method 'onClick'");
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_member, "method 'onClick'");
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_coupon, "method 'onClick'");
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_notice_item, "method 'onClick'");
    view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_order_item, "method 'onClick'");
    view2131297571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_header_cart_item, "method 'onClick'");
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_login, "method 'onClick'");
    view2131297582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the target's view fields first, then detaches each listener.
   */
  @Override
  public void unbind() {
    MeHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemUserLogin = null;
    target.iconUser = null;
    target.txUserName = null;
    target.txUserPhone = null;
    target.rzIcon = null;
    target.vipIcon = null;
    target.tvFans = null;
    target.itemUserInfo = null;
    target.txDotMessage = null;
    target.txDotNotice = null;
    target.txDotCart = null;
    target.tvEnter = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // header reachable.
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131297571.setOnClickListener(null);
    view2131297571 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
  }
}
