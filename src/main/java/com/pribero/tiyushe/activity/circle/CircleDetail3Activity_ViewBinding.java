/*
 * Binds a circle-detail activity's views to its fields and routes ten clickable views to the
 * activity's single onViewClicked handler, using ButterKnife's Utils lookups. The constructor does
 * all lookups and listener wiring at once against a root view, which is the window's decor view by
 * default. unbind reverses this: it nulls the activity's view fields and detaches every listener.
 * The binder keeps the target and one reference per clicked view, so unbind can still reach those
 * views after the activity's fields are cleared. unbind works once per instance, and a second call
 * throws.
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

public class CircleDetail3Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect that bindings were
     * already cleared.
     */
    private CircleDetail3Activity target;

    /**
     * Each view… field keeps one click-wired view so unbind can detach its listener. For the five
     * views bound only for their click (share, publish, back, more, top), this is the only
     * reference kept.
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
     * Searches the whole window through the decor view, so the activity's content view must
     * already be set or the required lookups will not find their ids.
     */
    public CircleDetail3Activity_ViewBinding(CircleDetail3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every findRequired… call throws if its id is absent from source, and its description string
     * names the field or method in that error. findRequiredViewAsType and castView also reject a
     * view of the wrong type.
     */
    public CircleDetail3Activity_ViewBinding(final CircleDetail3Activity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.circle_detail_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlWebVido = Utils.findRequiredViewAsType(source, R.id.ll_web_video, "field 'mLlWebVido'", LinearLayout.class);
        target.mWideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.web_video_view, "field 'mWideoFrameLayout'", FrameLayout.class);
        target.ivZmtIconSmall = Utils.findRequiredViewAsType(source, R.id.zmt_icon_small, "field 'ivZmtIconSmall'", ImageView.class);
        // Clickable fields follow one pattern: find the view once, cast it into the activity
        // field, remember it in a view… field, then attach a click listener.
        view = Utils.findRequiredView(source, R.id.comment_avatar_small, "field 'avatar' and method 'onViewClicked'");
        target.avatar = Utils.castView(view, R.id.comment_avatar_small, "field 'avatar'", SimpleDraweeView.class);
        view2131296647 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
        // listener passes the clicked view v on, so onViewClicked must tell the ten views apart by
        // v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, R.id.detail_attention, "field 'tvAttention'", TextView.class);
        view2131296770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(view, R.id.video_collect, "field 'ivCollect'", ImageView.class);
        view2131298824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain fields with no click handling are looked up and cast in one step, with nothing
        // kept for unbind.
        target.llTitleIcon = Utils.findRequiredViewAsType(source, R.id.circle_title_icon_item, "field 'llTitleIcon'", RelativeLayout.class);
        target.itemCommentChild = Utils.findRequiredViewAsType(source, R.id.video_comment_child, "field 'itemCommentChild'", LinearLayout.class);
        target.llCommentSuspendItem = Utils.findRequiredViewAsType(source, R.id.comment_title_add, "field 'llCommentSuspendItem'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.circle_btn_page, "field 'tvPage' and method 'onViewClicked'");
        target.tvPage = Utils.castView(view, R.id.circle_btn_page, "field 'tvPage'", TextView.class);
        view2131296489 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_btn_update, "field 'tvUpdate' and method 'onViewClicked'");
        target.tvUpdate = Utils.castView(view, R.id.circle_btn_update, "field 'tvUpdate'", TextView.class);
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View, so no type check or cast is needed.
        target.vBtnLine = Utils.findRequiredView(source, R.id.circle_btn_line, "field 'vBtnLine'");
        // From here on, views are wired for clicks only, and the activity gets no field for them.
        view = Utils.findRequiredView(source, R.id.video_share, "method 'onViewClicked'");
        view2131298879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_comment_publish, "method 'onViewClicked'");
        view2131298829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_back, "method 'onViewClicked'");
        view2131296486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_more, "method 'onViewClicked'");
        view2131298371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_btn_top, "method 'onViewClicked'");
        view2131296490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target into a local so its fields can still be cleared after this.target is
        // nulled.
        CircleDetail3Activity target = this.target;
        // Guards against a second unbind on the same binder.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the remaining steps, so the binder counts as unbound even if a later step
        // throws.
        this.target = null;

        // Drops the activity's references to the bound views so it no longer holds them after
        // unbinding.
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

        // The anonymous listeners capture target, so removing them stops each view from keeping
        // the activity reachable. The stored view is then released as well.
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
