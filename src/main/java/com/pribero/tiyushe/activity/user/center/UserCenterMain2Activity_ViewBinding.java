/*
 * Binds the views of a user-center layout to fields of UserCenterMain2Activity and sends clicks on
 * ten of those views to the activity's onViewClicked. The constructor looks up each view under a
 * root view and casts it to the field's type. It also keeps every click-bound view in a private
 * field. unbind undoes this: it clears the activity's view fields and detaches the click
 * listeners, and it may run only once per binding. The activity's fields must be reachable from
 * this package for the assignments to compile.
 */
package com.pribero.tiyushe.activity.user.center;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.widget.dragtoplayout.DragTopLayout;

public class UserCenterMain2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind resets it to null, which is how a
   * second unbind call is detected.
   */
  private UserCenterMain2Activity target;

  /**
   * Each of these private view fields holds one click-bound view so unbind can remove its listener
   * later. They are set in the constructor and cleared in unbind.
   */
  private View view2131298771;

  private View view2131298768;

  private View view2131298773;

  private View view2131298777;

  private View view2131298776;

  private View view2131298389;

  private View view2131296462;

  private View view2131298774;

  private View view2131298772;

  private View view2131297409;

  public UserCenterMain2Activity_ViewBinding(UserCenterMain2Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise each required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in statement order. If a required view is missing or has the wrong type, the
   * lookup throws IllegalStateException quoting the description string, and the fields after it
   * stay unbound.
   */
  public UserCenterMain2Activity_ViewBinding(final UserCenterMain2Activity target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'avatar'", SimpleDraweeView.class);
    target.ivAvatarIcon = Utils.findRequiredViewAsType(source, R.id.user_avatar_icon, "field 'ivAvatarIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvName'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.user_join_day, "field 'tvDay'", TextView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.user_vip_type, "field 'tvVipType'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.iconVip = Utils.findRequiredViewAsType(source, R.id.user_vip_icon, "field 'iconVip'", ImageView.class);
    target.tvMediaType = Utils.findRequiredViewAsType(source, R.id.user_media_type, "field 'tvMediaType'", TextView.class);
    target.iconMedia = Utils.findRequiredViewAsType(source, R.id.user_media_icon, "field 'iconMedia'", ImageView.class);
    // A view that is both a field and a click target is looked up once and then cast separately,
    // so a type mismatch is reported against the field. It is also kept in a private field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.user_count_attention, "field 'tvAttentionCount' and method 'onViewClicked'");
    target.tvAttentionCount = Utils.castView(view, R.id.user_count_attention, "field 'tvAttentionCount'", TextView.class);
    view2131298771 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step on the main
    // thread has run, so a quick double tap reaches onViewClicked once. The clicked view is passed
    // on, so the activity must tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_btn_item, "field 'itemBtn' and method 'onViewClicked'");
    target.itemBtn = Utils.castView(view, R.id.user_btn_item, "field 'itemBtn'", LinearLayout.class);
    view2131298768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_count_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.user_count_fans, "field 'tvFans'", TextView.class);
    view2131298773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields and get no listener, so unbind only nulls their fields.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.user_btn_add, "field 'ivAdd'", ImageView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.user_btn, "field 'tvAttention'", TextView.class);
    target.tvAttention1 = Utils.findRequiredViewAsType(source, R.id.user_btn_title, "field 'tvAttention1'", TextView.class);
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.user_btn_add_title, "field 'ivAdd1'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.user_count_praise, "field 'tvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_desc_compile, "field 'tvDescCompile' and method 'onViewClicked'");
    target.tvDescCompile = Utils.castView(view, R.id.user_desc_compile, "field 'tvDescCompile'", TextView.class);
    view2131298777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = Utils.castView(view, R.id.user_desc, "field 'tvDesc'", TextView.class);
    view2131298776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tb_user_center, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_center, "field 'mViewPager'", ViewPager.class);
    target.dragContentView = Utils.findRequiredViewAsType(source, R.id.drag_content_view, "field 'dragContentView'", LinearLayout.class);
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragTopLayout.class);
    view = Utils.findRequiredView(source, R.id.topbar_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.topbar_back, "field 'tvBack'", TextView.class);
    view2131298389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.center_attention1, "field 'llAttention1' and method 'onViewClicked'");
    target.llAttention1 = Utils.castView(view, R.id.center_attention1, "field 'llAttention1'", LinearLayout.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three click views only trigger onViewClicked and no activity field holds them, so
    // the private view fields are the only references kept for unbind.
    view = Utils.findRequiredView(source, R.id.user_count_fans_tx, "method 'onViewClicked'");
    view2131298774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_count_attention_tx, "method 'onViewClicked'");
    view2131298772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_center_top, "method 'onViewClicked'");
    view2131297409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first; a repeated call then finds null
    // and throws instead of touching views that were already released.
    UserCenterMain2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, so activity code that
    // reads them after unbind gets null.
    target.avatar = null;
    target.ivAvatarIcon = null;
    target.tvName = null;
    target.tvDay = null;
    target.tvVipType = null;
    target.vipIcon = null;
    target.iconVip = null;
    target.tvMediaType = null;
    target.iconMedia = null;
    target.tvAttentionCount = null;
    target.itemBtn = null;
    target.tvFans = null;
    target.ivAdd = null;
    target.tvAttention = null;
    target.tvAttention1 = null;
    target.ivAdd1 = null;
    target.tvPraise = null;
    target.tvDescCompile = null;
    target.tvDesc = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.dragContentView = null;
    target.dragLayout = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.llAttention1 = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity. The view field is cleared right after, so this binding keeps no view either.
    view2131298771.setOnClickListener(null);
    view2131298771 = null;
    view2131298768.setOnClickListener(null);
    view2131298768 = null;
    view2131298773.setOnClickListener(null);
    view2131298773 = null;
    view2131298777.setOnClickListener(null);
    view2131298777 = null;
    view2131298776.setOnClickListener(null);
    view2131298776 = null;
    view2131298389.setOnClickListener(null);
    view2131298389 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131298774.setOnClickListener(null);
    view2131298774 = null;
    view2131298772.setOnClickListener(null);
    view2131298772 = null;
    view2131297409.setOnClickListener(null);
    view2131297409 = null;
  }
}
