/*
 * Connects CircleDetailActivity to its inflated layout: the constructor finds the list views, the
 * web-video containers and the title-bar views under a root view and stores them in the activity's
 * fields. Six views get a click listener that forwards to the activity's onViewClicked, and this
 * class keeps each of them so unbind can detach the listeners later. Construct once after the
 * content layout is set, and unbind once at the end. A second unbind throws IllegalStateException.
 */
package com.pribero.tiyushe.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, and that null is what makes a second unbind throw.
     */
    private CircleDetailActivity target;

    /**
     * The six views given a click listener, kept here only so unbind can clear those listeners.
     */
    private View view2131296647;
    private View view2131296770;
    private View view2131298824;
    private View view2131298879;

    private View view2131298829;
    private View view2131296486;

    /**
     * Looks up views in the window's decor view, so the activity's layout must already be set, or
     * the required lookups throw.
     */
    public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every required lookup throws if its id is missing under source, and the quoted text names
     * the field for that error. The listeners capture the final target and call onViewClicked, so
     * every click goes through that method's switch on the view id.
     */
    public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.circle_detail_list, "field 'mRecyclerView'", RecyclerView.class);
        // The ListView that the activity fills through its comment-ad adapter.
        target.mLisView = Utils.findRequiredViewAsType(source, R.id.circle_detail_list_list, "field 'mLisView'", ListView.class);
        target.mLlWebVido = Utils.findRequiredViewAsType(source, R.id.ll_web_video, "field 'mLlWebVido'", LinearLayout.class);
        target.mWideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.web_video_view, "field 'mWideoFrameLayout'", FrameLayout.class);
        target.ivZmtIconSmall = Utils.findRequiredViewAsType(source, R.id.zmt_icon_small, "field 'ivZmtIconSmall'", ImageView.class);
        // Views that are both a field and a click source are found once, cast to the field's type,
        // and saved for unbind.
        View view = Utils.findRequiredView(source, R.id.comment_avatar_small, "field 'avatar' and method 'onViewClicked'");
        target.avatar = Utils.castView(view, R.id.comment_avatar_small, "field 'avatar'", SimpleDraweeView.class);
        view2131296647 = view;
        // The debouncing listener ignores a click that comes right after one it has just handled,
        // so fast repeated taps reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, R.id.detail_attention, "field 'tvAttention'", TextView.class);
        view2131296770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(view, R.id.video_collect, "field 'ivCollect'", ImageView.class);
        view2131298824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two layouts are only stored and get no listener.
        target.llTitleIcon = Utils.findRequiredViewAsType(source, R.id.circle_title_icon_item, "field 'llTitleIcon'", RelativeLayout.class);
        target.itemCommentChild = Utils.findRequiredViewAsType(source, R.id.video_comment_child, "field 'itemCommentChild'", LinearLayout.class);

        // The share, publish and back views get a listener but no activity field, so this class
        // holds the only references to them.
        view = Utils.findRequiredView(source, R.id.video_share, "method 'onViewClicked'");
        view2131298879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_comment_publish, "method 'onViewClicked'");
        view2131298829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_back, "method 'onViewClicked'");
        view2131296486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so the nulling below
        // still has the activity and any later call fails the check.
        CircleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set on the activity.
        target.mRecyclerView = null;
        target.mLisView = null;
        target.mLlWebVido = null;
        target.mWideoFrameLayout = null;
        target.ivZmtIconSmall = null;
        target.avatar = null;
        target.tvAttention = null;
        target.ivCollect = null;
        target.llTitleIcon = null;
        target.itemCommentChild = null;

        // Each listener is removed before its reference is dropped. A listener left on a view
        // would keep the captured activity reachable from that view.
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131298824.setOnClickListener(null);
        view2131298824 = null;

        view2131298879.setOnClickListener(null);
        view2131298879 = null;
        view2131298829.setOnClickListener(null);
        view2131298829 = null;
        view2131296486.setOnClickListener(null);
        view2131296486 = null;

    }
}
