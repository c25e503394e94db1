/*
 * Looks up the entry screen's views in a source view and stores them in the target activity's
 * fields. It also routes clicks from four views to the target's single onViewClicked(View). The
 * constructor does all the binding at once and unbind reverses it, so they run in that order, once
 * each. The four clickable views are kept in fields only so unbind can detach their listeners.
 */
package com.pribero.tiyushe.activity.thread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;

public class ThreadsEnterActivity_ViewBinding implements Unbinder {
  private ThreadsEnterActivity target;

  private View viewInfoMethod;

  private View viewInfoSubmit;

  private View viewInfoAvatarItem;

  private View viewInfoPhotosGo;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public ThreadsEnterActivity_ViewBinding(ThreadsEnterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreadsEnterActivity_ViewBinding(final ThreadsEnterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type, and the
    // quoted text names the field in that error message.
    target.listPhotos = Utils.findRequiredViewAsType(source, R.id.th_info_photos, "field 'listPhotos'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.th_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.th_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.th_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.th_info_address, "field 'etAddress'", EditText.class);
    target.etMachine = Utils.findRequiredViewAsType(source, R.id.th_info_machine, "field 'etMachine'", EditText.class);
    // This view is both stored as tvMethod and made clickable, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.th_info_method, "field 'tvMethod' and method 'onViewClicked'");
    target.tvMethod = Utils.castView(view, R.id.th_info_method, "field 'tvMethod'", TextView.class);
    viewInfoMethod = view;
    // All four listeners pass the clicked view on, so the target must tell the method, submit,
    // avatar and photos views apart by the view's id. The debouncing base ignores repeat taps that
    // arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.th_info_brand, "field 'etBrand'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.th_info_desc, "field 'etDesc'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.th_info_photos_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.th_info_submit, "method 'onViewClicked'");
    viewInfoSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_info_avatar_item, "method 'onViewClicked'");
    viewInfoAvatarItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.th_info_photos_go, "method 'onViewClicked'");
    viewInfoPhotosGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ThreadsEnterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPhotos = null;
    target.ivAvatar = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etMachine = null;
    target.tvMethod = null;
    target.etBrand = null;
    target.etDesc = null;
    target.tvCount = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    viewInfoMethod.setOnClickListener(null);
    viewInfoMethod = null;
    viewInfoSubmit.setOnClickListener(null);
    viewInfoSubmit = null;
    viewInfoAvatarItem.setOnClickListener(null);
    viewInfoAvatarItem = null;
    viewInfoPhotosGo.setOnClickListener(null);
    viewInfoPhotosGo = null;
  }
}
