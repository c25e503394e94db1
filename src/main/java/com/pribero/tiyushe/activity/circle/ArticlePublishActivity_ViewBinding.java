/*
 * Binds the article-publishing screen's widgets to the fields of an ArticlePublishActivity and
 * attaches click handlers, then undoes both on request. The constructor looks up each view by id
 * under a root view, stores it in the activity, and for the seven clickable views also keeps a
 * private reference here. Every click handler forwards to the activity's single onViewClicked
 * method. unbind must run at most once: it nulls the activity's fields and detaches every listener
 * it set.
 */
package com.pribero.tiyushe.activity.circle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.widget.richeditor.RichEditor;

public class ArticlePublishActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets this to null, which is how a second
     * unbind call is detected.
     */
    private ArticlePublishActivity target;

    /**
     * One holder per view that got a click listener, kept only so unbind can remove that listener
     * later.
     */
    private View view2131296367;
    private View view2131296373;
    private View view2131296375;
    private View view2131296377;
    private View view2131296378;
    private View view2131296376;
    /**
     * Holds the group row, which has no field in the activity, so this is the only reference kept
     * to it.
     */
    private View view2131296380;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set. Otherwise the required lookups below find nothing and throw.
     */
    public ArticlePublishActivity_ViewBinding(ArticlePublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticlePublishActivity_ViewBinding(final ArticlePublishActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, quoting the given field description,
        // if the id is missing under source or the view is not of the requested class.
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.article_publish_group, "field 'tvGroup'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.article_publish_title_item, "field 'llTitle'", LinearLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.article_publish_title, "field 'etTitle'", EditText.class);
        target.mEditor = Utils.findRequiredViewAsType(source, R.id.article_publish_editor, "field 'mEditor'", RichEditor.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.article_publish_ll_ad, "field 'rlAd'", RelativeLayout.class);
        View view;
        // The lookup and the cast are split so that one view can both fill ivAd and be kept for
        // its listener. The description names both uses so a failure message points at either one.
        view = Utils.findRequiredView(source, R.id.article_publish_ad, "field 'ivAd' and method 'onViewClicked'");
        target.ivAd = Utils.castView(view, R.id.article_publish_ad, "field 'ivAd'", SimpleDraweeView.class);
        view2131296367 = view;
        // All seven listeners call the same onViewClicked with the clicked view, so the activity
        // has to tell the buttons apart by the view itself, for example by its id. The debouncing
        // listener drops a click that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.article_publish_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.article_publish_close, "field 'ivClose'", ImageView.class);
        view2131296373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The two checkboxes get no listener here, so they have no holder field and unbind only
        // clears the activity's references to them.
        target.ckTitle = Utils.findRequiredViewAsType(source, R.id.article_publish_ck_title, "field 'ckTitle'", CheckBox.class);
        target.ckAd = Utils.findRequiredViewAsType(source, R.id.article_publish_ck_ad, "field 'ckAd'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.article_publish_editor_bold, "field 'ivBold' and method 'onViewClicked'");
        target.ivBold = Utils.castView(view, R.id.article_publish_editor_bold, "field 'ivBold'", ImageView.class);
        view2131296375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.article_publish_editor_link, "field 'ivLink' and method 'onViewClicked'");
        target.ivLink = Utils.castView(view, R.id.article_publish_editor_link, "field 'ivLink'", ImageView.class);
        view2131296377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.article_publish_editor_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = Utils.castView(view, R.id.article_publish_editor_video, "field 'ivVideo'", ImageView.class);
        view2131296378 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.article_publish_editor_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = Utils.castView(view, R.id.article_publish_editor_image, "field 'ivImage'", ImageView.class);
        view2131296376 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Looked up only for its click handler, so the description mentions no field and no cast
        // is made.
        view = Utils.findRequiredView(source, R.id.article_publish_group_item, "method 'onViewClicked'");
        view2131296380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ArticlePublishActivity target = this.target;
        // A second call finds target already null and fails instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGroup = null;
        target.llTitle = null;
        target.etTitle = null;
        target.mEditor = null;
        target.rlAd = null;
        target.ivAd = null;
        target.ivClose = null;
        target.ckTitle = null;
        target.ckAd = null;
        target.ivBold = null;
        target.ivLink = null;
        target.ivVideo = null;
        target.ivImage = null;

        // The holders cannot be null here, because the constructor would have thrown before
        // finishing. Removing the listeners drops the anonymous handlers, each of which captured
        // the activity.
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
        view2131296375.setOnClickListener(null);
        view2131296375 = null;
        view2131296377.setOnClickListener(null);
        view2131296377 = null;
        view2131296378.setOnClickListener(null);
        view2131296378 = null;
        view2131296376.setOnClickListener(null);
        view2131296376 = null;
        view2131296380.setOnClickListener(null);
        view2131296380 = null;
    }
}
