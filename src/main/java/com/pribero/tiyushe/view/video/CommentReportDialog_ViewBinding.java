/*
 * Binds CommentReportDialog to its layout: it finds the reply and report rows and the hint item in
 * the given root, stores them in the dialog's package-visible fields, and attaches debouncing
 * click listeners that call back into the dialog. Reply and report go through onViewClicked(View),
 * which switches on the view id, while the acknowledge button calls the no-argument onViewClicked.
 * unbind reverses all of this once; a second call throws.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class CommentReportDialog_ViewBinding implements Unbinder {
    private CommentReportDialog target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View view2131296678;
    private View view2131296686;
    private View view2131296689;

    public CommentReportDialog_ViewBinding(CommentReportDialog target) {
        // With no explicit root, the dialog window's decor view is searched, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CommentReportDialog_ViewBinding(final CommentReportDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout, naming the field and method
        // in its message.
        view = Utils.findRequiredView(source, R.id.comment_reply, "field 'txReply' and method 'onViewClicked'");
        target.txReply = Utils.castView(view, R.id.comment_reply, "field 'txReply'", LinearLayout.class);
        view2131296678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_report, "field 'txReport' and method 'onViewClicked'");
        target.txReport = Utils.castView(view, R.id.comment_report, "field 'txReport'", LinearLayout.class);
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.itemHintView = Utils.findRequiredViewAsType(source, R.id.comment_report_hint_item, "field 'itemHintView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.comment_report_hint_know, "method 'onViewClicked'");
        view2131296689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CommentReportDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.txReply = null;
        target.txReport = null;
        target.itemHintView = null;

        // Removing the listeners stops the views from holding references back to the dialog.
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
        view2131296686.setOnClickListener(null);
        view2131296686 = null;
        view2131296689.setOnClickListener(null);
        view2131296689 = null;
    }
}
