/*
 * Binds the image grid and the save button of ThreadsUploadImageActivity. The save button has no
 * field, only a debouncing listener that calls the no-argument onViewClicked. Its view is kept so
 * unbind can detach that listener. unbind clears the grid field and the listener, and throws
 * IllegalStateException if called again.
 */
package com.pribero.tiyushe.activity.thread;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class ThreadsUploadImageActivity_ViewBinding implements Unbinder {
    private ThreadsUploadImageActivity target;
    private View view2131298245;

    public ThreadsUploadImageActivity_ViewBinding(ThreadsUploadImageActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ThreadsUploadImageActivity_ViewBinding(final ThreadsUploadImageActivity target, View source) {
        this.target = target;

        View view;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.th_upload_list, "field 'mGridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.th_image_save, "method 'onViewClicked'");
        view2131298245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ThreadsUploadImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;

        view2131298245.setOnClickListener(null);
        view2131298245 = null;
    }
}
