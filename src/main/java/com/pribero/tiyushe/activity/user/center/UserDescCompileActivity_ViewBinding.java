/*
 * Butter Knife binding for UserDescCompileActivity. Construction looks up the content EditText and
 * the counter TextView in the given view and stores them on the activity's fields, and unbind
 * clears them again.
 */
package com.pribero.tiyushe.activity.user.center;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class UserDescCompileActivity_ViewBinding implements Unbinder {
  private UserDescCompileActivity target;

  public UserDescCompileActivity_ViewBinding(UserDescCompileActivity target) {
    // Given only the activity, the binding searches its window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  public UserDescCompileActivity_ViewBinding(UserDescCompileActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDescCompileActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCount = null;
  }
}
