/*
 * Binds ThreadsRoleActivity's two option layouts and sends their clicks to onViewClicked through
 * debouncing listeners. Each view is both a field and a click target, so it is looked up once,
 * cast to LinearLayout and kept in a private field for unbind. unbind nulls both fields and
 * detaches both listeners; a second call throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class ThreadsRoleActivity_ViewBinding implements Unbinder {
    private ThreadsRoleActivity target;
    private View view2131298360;
    private View view2131298359;

    public ThreadsRoleActivity_ViewBinding(ThreadsRoleActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ThreadsRoleActivity_ViewBinding(final ThreadsRoleActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not found under source, putting this description in the message.
        view = Utils.findRequiredView(source, R.id.threads_role_c, "field 'llC' and method 'onViewClicked'");
        target.llC = Utils.castView(view, R.id.threads_role_c, "field 'llC'", LinearLayout.class);
        view2131298360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.threads_role_b, "field 'llB' and method 'onViewClicked'");
        target.llB = Utils.castView(view, R.id.threads_role_b, "field 'llB'", LinearLayout.class);
        view2131298359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ThreadsRoleActivity target = this.target;
        // Guards against a second unbind, because the target reference is cleared next.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llC = null;
        target.llB = null;

        view2131298360.setOnClickListener(null);
        view2131298360 = null;
        view2131298359.setOnClickListener(null);
        view2131298359 = null;
    }
}
