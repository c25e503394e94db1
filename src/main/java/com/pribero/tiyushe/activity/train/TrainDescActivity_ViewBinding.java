/*
 * Finds the school name and description text views under a root view and assigns them to the
 * activity's fields. The root is the window's decor view when only the activity is given. Each
 * lookup throws if its id is missing. unbind clears both fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

/**
 * Binds the school's name and description.
 */
public class TrainDescActivity_ViewBinding implements Unbinder {
  private TrainDescActivity target;

  public TrainDescActivity_ViewBinding(TrainDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainDescActivity_ViewBinding(final TrainDescActivity target, View source) {
    this.target = target;

    target.txName = Utils.findRequiredViewAsType(source, R.id.train_desc_name, "field 'txName'", TextView.class);
    target.txDesc = Utils.findRequiredViewAsType(source, R.id.train_desc_text, "field 'txDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txName = null;
    target.txDesc = null;
  }
}
