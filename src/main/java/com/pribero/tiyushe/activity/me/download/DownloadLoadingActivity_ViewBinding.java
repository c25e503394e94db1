/*
 * Binds DownloadLoadingActivity's list, play-all icon and label, select-all checkbox, delete
 * button and delete bar into its fields with ButterKnife. Clicks on delete_delete, topbar_right
 * and down_play_item are sent to the activity's onClick. The three clickable views are kept here
 * so unbind can remove their listeners. unbind works once and throws IllegalStateException on a
 * repeat call, because target is nulled first.
 */
package com.pribero.tiyushe.activity.me.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.threehalf.swipemenulistview.SwipeMenuListView;
import com.pribero.tiyushe.R;

public class DownloadLoadingActivity_ViewBinding implements Unbinder {
    private DownloadLoadingActivity target;

    private View view2131296760;

    private View view2131298390;

    private View view2131296803;

    public DownloadLoadingActivity_ViewBinding(DownloadLoadingActivity target) {
        // Searches from the window's decor view, so every bound ID must exist in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public DownloadLoadingActivity_ViewBinding(final DownloadLoadingActivity target, View source) {
        this.target = target;

        View view;
        // A missing ID or a wrong view type throws here, naming the field.
        target.menuListView = Utils.findRequiredViewAsType(source, R.id.video_loading_list, "field 'menuListView'", SwipeMenuListView.class);
        target.imgPlayIcon = Utils.findRequiredViewAsType(source, R.id.down_play_icon, "field 'imgPlayIcon'", ImageView.class);
        target.txPlayType = Utils.findRequiredViewAsType(source, R.id.down_play_type, "field 'txPlayType'", TextView.class);
        // The checkbox is only bound here. Its check listener is set by the activity's event
        // method.
        target.ckSelect = Utils.findRequiredViewAsType(source, R.id.delete_select, "field 'ckSelect'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.delete_delete, "field 'txDelete' and method 'onClick'");
        target.txDelete = Utils.castView(view, R.id.delete_delete, "field 'txDelete'", TextView.class);
        view2131296760 = view;
        // Debounced: a click arriving before the previous one has been reset is ignored, and the
        // rest go to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemdelete = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'itemdelete'", LinearLayout.class);
        // topbar_right and down_play_item receive listeners only, with no activity field.
        view = Utils.findRequiredView(source, R.id.topbar_right, "method 'onClick'");
        view2131298390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.down_play_item, "method 'onClick'");
        view2131296803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadLoadingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuListView = null;
        target.imgPlayIcon = null;
        target.txPlayType = null;
        target.ckSelect = null;
        target.txDelete = null;
        target.itemdelete = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // back into the activity.
        view2131296760.setOnClickListener(null);
        view2131296760 = null;
        view2131298390.setOnClickListener(null);
        view2131298390 = null;
        view2131296803.setOnClickListener(null);
        view2131296803 = null;
    }
}
