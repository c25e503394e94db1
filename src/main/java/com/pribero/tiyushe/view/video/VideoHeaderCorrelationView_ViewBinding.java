/*
 * Binds VideoHeaderCorrelationView to its inflated layout: finds the two RecyclerViews, the title
 * text and the about section, assigns them to the view's fields, and attaches a debounced click on
 * the title that calls onViewClicked to open the special URL. unbind clears the four fields and
 * the title listener and throws if run twice.
 */
package com.pribero.tiyushe.view.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class VideoHeaderCorrelationView_ViewBinding implements Unbinder {
    private VideoHeaderCorrelationView target;

    private View view2131298805;

    public VideoHeaderCorrelationView_ViewBinding(VideoHeaderCorrelationView target) {
        // Here the view itself is the search root; the view's own constructor passes the inflated
        // layout as root instead.
        this(target, target);
    }

    public VideoHeaderCorrelationView_ViewBinding(final VideoHeaderCorrelationView target, View source) {
        this.target = target;

        View view;
        target.mListTable = Utils.findRequiredViewAsType(source, R.id.video_crn_table_list, "field 'mListTable'", RecyclerView.class);
        target.mListVideo = Utils.findRequiredViewAsType(source, R.id.video_crn_video_list, "field 'mListVideo'", RecyclerView.class);
        // The title is both a field and the click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.video_about_title_desc, "field 'txTitleDesc' and method 'onViewClicked'");
        target.txTitleDesc = Utils.castView(view, R.id.video_about_title_desc, "field 'txTitleDesc'", TextView.class);
        view2131298805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.aboutView = Utils.findRequiredViewAsType(source, R.id.video_about_view, "field 'aboutView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoHeaderCorrelationView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListTable = null;
        target.mListVideo = null;
        target.txTitleDesc = null;
        target.aboutView = null;

        // Detaching the listener drops the reference back to the view.
        view2131298805.setOnClickListener(null);
        view2131298805 = null;
    }
}
