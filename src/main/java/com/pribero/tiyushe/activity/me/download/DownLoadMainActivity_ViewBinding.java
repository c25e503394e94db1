/*
 * Binds DownLoadMainActivity's views and clicks with ButterKnife. The two-argument constructor
 * looks up each required view in the source tree and stores it in the activity's fields. Clicks on
 * four views are sent to the activity's single onClick, which tells them apart by view ID. The
 * clickable views are also kept here so that unbind can detach their listeners. unbind works once:
 * it nulls target first, so a second call throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.me.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.threehalf.swipemenulistview.SwipeMenuListView;
import com.pribero.tiyushe.R;

public class DownLoadMainActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private DownLoadMainActivity target;

    /**
     * Each of these view fields is tied to one clickable view ID in the constructor and is kept
     * only so unbind can remove its listener.
     */
    private View view2131296760;

    private View view2131296762;

    private View view2131296798;

    private View view2131298390;

    public DownLoadMainActivity_ViewBinding(DownLoadMainActivity target) {
        // Searches from the window's decor view, so every bound ID must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public DownLoadMainActivity_ViewBinding(final DownLoadMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the ID is absent or the view has
        // another type, so the layout must keep these IDs and types.
        target.menuListView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'menuListView'", SwipeMenuListView.class);
        view = Utils.findRequiredView(source, R.id.delete_delete, "field 'txDelete' and method 'onClick'");
        target.txDelete = Utils.castView(view, R.id.delete_delete, "field 'txDelete'", TextView.class);
        view2131296760 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // handling has been reset, then forwards the view to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemdelete = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'itemdelete'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.delete_select, "field 'ckSelect' and method 'onClick'");
        target.ckSelect = Utils.castView(view, R.id.delete_select, "field 'ckSelect'", CheckBox.class);
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.down_count, "field 'txDownCount' and method 'onClick'");
        target.txDownCount = Utils.castView(view, R.id.down_count, "field 'txDownCount'", TextView.class);
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // topbar_right only receives a click listener and is not stored in an activity field.
        view = Utils.findRequiredView(source, R.id.topbar_right, "method 'onClick'");
        view2131298390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownLoadMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuListView = null;
        target.txDelete = null;
        target.itemdelete = null;
        target.ckSelect = null;
        target.txDownCount = null;

        // Listeners are detached before the references are dropped, so these views no longer hold
        // handlers that call back into the activity.
        view2131296760.setOnClickListener(null);
        view2131296760 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131298390.setOnClickListener(null);
        view2131298390 = null;
    }
}
