/*
 * Connects CircleDetail4Activity to its inflated layout: the constructor finds each required view
 * under a root view and stores it in the activity's fields. For the clickable ones it also
 * attaches a listener that forwards the click to the activity's onViewClicked. Every view that
 * gets a listener is also kept in a field here, so unbind can detach those listeners after nulling
 * the activity's view fields. The two calls pair up: construct once after the layout exists, and
 * unbind once when the activity is finished. A second unbind throws.
 */
package com.pribero.tiyushe.activity.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;

public class CircleDetail4Activity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private CircleDetail4Activity target;

    /**
     * Views that were given a click listener. They are held only so unbind can remove those
     * listeners, and each is named as it stands.
     */
    private View view2131296647;
    private View view2131296770;
    private View view2131298824;
    private View view2131296489;
    private View view2131296491;
    private View view2131298879;
    private View view2131298829;
    private View view2131296486;
    private View view2131298371;
    private View view2131296490;

    /**
     * Binds against the window's decor view, so the activity's content layout must already be set
     * when this runs; otherwise the required lookups find nothing and throw.
     */
    public CircleDetail4Activity_ViewBinding(CircleDetail4Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequired call throws if its id is not found under source. The quoted
     * description names the field or method for that error. target is final because every
     * anonymous listener below captures it.
     */
    public CircleDetail4Activity_ViewBinding(final CircleDetail4Activity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.circle_detail_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlWebVido = Utils.findRequiredViewAsType(source, R.id.ll_web_video, "field 'mLlWebVido'", LinearLayout.class);
        target.mWideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.web_video_view, "field 'mWideoFrameLayout'", FrameLayout.class);
        target.ivZmtIconSmall = Utils.findRequiredViewAsType(source, R.id.zmt_icon_small, "field 'ivZmtIconSmall'", ImageView.class);
        // When a view is both a field and a click source, it is looked up once and cast to the
        // field's type, and the same reference is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.comment_avatar_small, "field 'avatar' and method 'onViewClicked'");
        target.avatar = Utils.castView(view, R.id.comment_avatar_small, "field 'avatar'", SimpleDraweeView.class);
        view2131296647 = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a quick double tap reaches onViewClicked once.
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
        // These three layouts are only stored and get no listener, so unbind just nulls them.
        target.llTitleIcon = Utils.findRequiredViewAsType(source, R.id.circle_title_icon_item, "field 'llTitleIcon'", RelativeLayout.class);
        target.itemCommentChild = Utils.findRequiredViewAsType(source, R.id.video_comment_child, "field 'itemCommentChild'", LinearLayout.class);
        target.llCommentSuspendItem = Utils.findRequiredViewAsType(source, R.id.comment_title_add, "field 'llCommentSuspendItem'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.circle_btn_page, "field 'tvPage' and method 'onViewClicked'");
        target.tvPage = Utils.castView(view, R.id.circle_btn_page, "field 'tvPage'", TextView.class);
        view2131296489 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_btn_update, "field 'tvUpdate' and method 'onViewClicked'");
        target.tvUpdate = Utils.castView(view, R.id.circle_btn_update, "field 'tvUpdate'", TextView.class);
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vBtnLine is kept as a plain View, so no type is checked or cast.
        target.vBtnLine = Utils.findRequiredView(source, R.id.circle_btn_line, "field 'vBtnLine'");
        // From here on the views only receive a listener. The activity has no field for them, so
        // the fields in this class are the only references kept.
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
        view = Utils.findRequiredView(source, R.id.title_more, "method 'onViewClicked'");
        view2131298371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_btn_top, "method 'onViewClicked'");
        view2131296490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field. The nulling below can still
        // reach the activity, while any later unbind finds null and throws.
        CircleDetail4Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields means the activity no longer holds the view tree
        // through them after unbinding.
        target.mRecyclerView = null;
        target.mLlWebVido = null;
        target.mWideoFrameLayout = null;
        target.ivZmtIconSmall = null;
        target.avatar = null;
        target.tvAttention = null;
        target.ivCollect = null;
        target.llTitleIcon = null;
        target.itemCommentChild = null;
        target.llCommentSuspendItem = null;
        target.tvPage = null;
        target.tvUpdate = null;
        target.vBtnLine = null;

        // Each listener is removed before its reference is dropped. A listener left on a view
        // would keep the captured target reachable from that view.
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131298824.setOnClickListener(null);
        view2131298824 = null;
        view2131296489.setOnClickListener(null);
        view2131296489 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131298879.setOnClickListener(null);
        view2131298879 = null;
        view2131298829.setOnClickListener(null);
        view2131298829 = null;
        view2131296486.setOnClickListener(null);
        view2131296486 = null;
        view2131298371.setOnClickListener(null);
        view2131298371 = null;
        view2131296490.setOnClickListener(null);
        view2131296490 = null;
    }
}
