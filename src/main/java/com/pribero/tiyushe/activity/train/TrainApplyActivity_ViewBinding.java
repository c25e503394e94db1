/*
 * Connects TrainApplyActivity's two list fields and its submit tap to views in the layout, and
 * undoes both in unbind. Each lookup throws at bind time if its id is missing or has the wrong
 * type. unbind may run only once.
 */
package com.pribero.tiyushe.activity.train;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.NoScrollListView;

public class TrainApplyActivity_ViewBinding implements Unbinder {
    private TrainApplyActivity target;

    private View viewSubmit;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    public TrainApplyActivity_ViewBinding(TrainApplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrainApplyActivity_ViewBinding(final TrainApplyActivity target, View source) {
        this.target = target;

        View view;
        target.mListViewSubExplain = Utils.findRequiredViewAsType(source, R.id.train_sub_explain_list, "field 'mListViewSubExplain'", NoScrollListView.class);
        target.mListViewSubSelect = Utils.findRequiredViewAsType(source, R.id.train_sub_select_list, "field 'mListViewSubSelect'", NoScrollListView.class);
        view = Utils.findRequiredView(source, R.id.train_apply_submit, "method 'onClick'");
        viewSubmit = view;
        // The debouncing listener ignores a repeat tap that arrives before the first one has been
        // handled, so onClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        TrainApplyActivity target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewSubExplain = null;
        target.mListViewSubSelect = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
