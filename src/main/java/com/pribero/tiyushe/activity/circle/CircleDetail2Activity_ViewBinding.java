/*
 * Binds the circle detail screen's list, video area, header and comment widgets to the fields of a
 * CircleDetail2Activity and attaches click handlers to eleven views. The constructor finds each
 * view by id under a root view and stores it in the activity. For clickable views it also keeps a
 * private reference here and installs a listener that forwards to the activity's one onViewClicked
 * method. unbind reverses this once: it clears the fifteen activity fields, then detaches and
 * drops each stored clickable view.
 */
package com.pribero.tiyushe.activity.circle;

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

public class CircleDetail2Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a repeated unbind call is rejected rather than run twice.
     */
    private CircleDetail2Activity target;

    /**
     * Each holder is a view that received a click listener, kept so unbind can remove it. The last
     * five belong to views that have no matching activity field.
     */
    private View view2131296647;
    private View view2131296770;
    private View view2131298824;
    private View view2131296489;
    private View view2131296491;
    private View view2131298616;
    private View view2131298879;
    private View view2131298829;
    private View view2131296486;
    private View view2131298371;
    private View view2131296490;

    /**
     * Looks views up from the window's decor view, which requires the activity's layout to be in
     * place before this runs. Otherwise the first required lookup throws.
     */
    public CircleDetail2Activity_ViewBinding(CircleDetail2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order. The first id missing under source, or the first view of the
     * wrong class, throws IllegalStateException with the quoted field text, and later fields stay
     * unset.
     */
    public CircleDetail2Activity_ViewBinding(final CircleDetail2Activity target, View source) {
        this.target = target;

        // The view found under this id is cast to ListView, whatever the field name suggests. The
        // layout must therefore hold a ListView there, or the cast check fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.circle_detail_list, "field 'mRecyclerView'", ListView.class);
        target.mLlWebVido = Utils.findRequiredViewAsType(source, R.id.ll_web_video, "field 'mLlWebVido'", LinearLayout.class);
        target.mWideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.web_video_view, "field 'mWideoFrameLayout'", FrameLayout.class);
        target.ivZmtIconSmall = Utils.findRequiredViewAsType(source, R.id.zmt_icon_small, "field 'ivZmtIconSmall'", ImageView.class);
        View view;
        // A single lookup serves both the avatar field and its click listener. The description
        // covers both so an error explains which binding failed.
        view = Utils.findRequiredView(source, R.id.comment_avatar_small, "field 'avatar' and method 'onViewClicked'");
        target.avatar = Utils.castView(view, R.id.comment_avatar_small, "field 'avatar'", SimpleDraweeView.class);
        view2131296647 = view;
        // Every handler in this class forwards to the same onViewClicked, so the activity
        // distinguishes avatar, attention, collect, paging, update, manager, share, publish, back,
        // more and top clicks by the clicked view. The debouncing listener ignores a click that
        // arrives while an earlier one is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_attention, "field 'tvAttention' and method 'onViewClicked'");
        target.tvAttention = Utils.castView(view, R.id.detail_attention, "field 'tvAttention'", TextView.class);
        view2131296770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(view, R.id.video_collect, "field 'ivCollect'", ImageView.class);
        view2131298824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These containers are bound without listeners, so unbind only nulls the activity fields
        // for them.
        target.llTitleIcon = Utils.findRequiredViewAsType(source, R.id.circle_title_icon_item, "field 'llTitleIcon'", RelativeLayout.class);
        target.itemCommentChild = Utils.findRequiredViewAsType(source, R.id.video_comment_child, "field 'itemCommentChild'", LinearLayout.class);
        target.llCommentSuspendItem = Utils.findRequiredViewAsType(source, R.id.comment_title_add, "field 'llCommentSuspendItem'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.circle_btn_page, "field 'tvPage' and method 'onViewClicked'");
        target.tvPage = Utils.castView(view, R.id.circle_btn_page, "field 'tvPage'", TextView.class);
        view2131296489 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_btn_update, "field 'tvUpdate' and method 'onViewClicked'");
        target.tvUpdate = Utils.castView(view, R.id.circle_btn_update, "field 'tvUpdate'", TextView.class);
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as a plain View with no type check, so any view class under this id satisfies the
        // lookup.
        target.vBtnLine = Utils.findRequiredView(source, R.id.circle_btn_line, "field 'vBtnLine'");
        view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onViewClicked'");
        target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
        view2131298616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.itemVideoView = Utils.findRequiredViewAsType(source, R.id.circle_video_view, "field 'itemVideoView'", RelativeLayout.class);
        // From here on, the views are looked up only to attach a listener. No activity field
        // receives them, so these holders are their only references here.
        view = Utils.findRequiredView(source, R.id.video_share, "method 'onViewClicked'");
        view2131298879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_comment_publish, "method 'onViewClicked'");
        view2131298829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_back, "method 'onViewClicked'");
        view2131296486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_more, "method 'onViewClicked'");
        view2131298371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_btn_top, "method 'onViewClicked'");
        view2131296490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CircleDetail2Activity target = this.target;
        // Fails fast when called again, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.tvManager = null;
        target.itemVideoView = null;

        // The holders are non-null after a completed constructor. Setting each listener to null
        // releases the anonymous handler that captured the activity, and nulling the holder
        // releases the view itself.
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
        view2131298616.setOnClickListener(null);
        view2131298616 = null;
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
