/*
 * Binds CommentReportListDialog to its layout by finding the ListView and the
 * comment_report_cancel view in the root, assigning the list to the dialog's field, and forwarding
 * debounced clicks to onViewClicked(View). unbind clears the field and the listener and may run
 * only once.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class CommentReportListDialog_ViewBinding implements Unbinder {
    private CommentReportListDialog target;

    private View view2131296687;

    public CommentReportListDialog_ViewBinding(CommentReportListDialog target) {
        // Uses the decor view as root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CommentReportListDialog_ViewBinding(final CommentReportListDialog target, View source) {
        this.target = target;

        View view;
        // The dialog constructor calls setAdapter on this field right after binding, so this
        // lookup must succeed first.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.comment_report_list, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.comment_report_cancel, "method 'onViewClicked'");
        view2131296687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentReportListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        view2131296687.setOnClickListener(null);
        view2131296687 = null;
    }
}
