/*
 * Binds GuessActivity's radio group and three radio buttons by id, and routes the back view's
 * debounced clicks to onViewClicked, which takes no view argument. unbind clears those fields and
 * the listener, and throws if called a second time.
 */
package com.pribero.tiyushe.activity.guess;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class GuessActivity_ViewBinding implements Unbinder {
  private GuessActivity target;

  private View guessBackView;

  /**
   * Looks views up in the window's decor view, so the activity's content must already be set.
   */
  public GuessActivity_ViewBinding(GuessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuessActivity_ViewBinding(final GuessActivity target, View source) {
    this.target = target;

    View view;
    target.groupTab = Utils.findRequiredViewAsType(source, R.id.guess_tab_group, "field 'groupTab'", RadioGroup.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.guess_tab_my, "field 'rbMy'", RadioButton.class);
    target.rbRank = Utils.findRequiredViewAsType(source, R.id.guess_tab_rank, "field 'rbRank'", RadioButton.class);
    target.rbGame = Utils.findRequiredViewAsType(source, R.id.guess_tab_game, "field 'rbGame'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.guess_back, "method 'onViewClicked'");
    guessBackView = view;
    // Debouncing keeps a rapid double tap within one main-loop pass from calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.groupTab = null;
    target.rbMy = null;
    target.rbRank = null;
    target.rbGame = null;

    guessBackView.setOnClickListener(null);
    guessBackView = null;
  }
}
