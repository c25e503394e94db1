/*
 * Binds WebVieoPlayActivity's web view and layout fields to views looked up by id. It forwards
 * debounced clicks on the show view to onViewClicked, and unbind clears all of these so the
 * activity's views are no longer referenced.
 */
package com.pribero.tiyushe.activity.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribero.tiyushe.R;

public class WebVieoPlayActivity_ViewBinding implements Unbinder {
    private WebVieoPlayActivity target;

    private View showView;

    public WebVieoPlayActivity_ViewBinding(WebVieoPlayActivity target) {
        // Looks up the views under the window's decor view, so views anywhere in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public WebVieoPlayActivity_ViewBinding(final WebVieoPlayActivity target, View source) {
        this.target = target;

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.video_webview, "field 'mWebview'", WebView.class);
        target.mLlWebVido = Utils.findRequiredViewAsType(source, R.id.ll_web_video, "field 'mLlWebVido'", LinearLayout.class);
        showView = Utils.findRequiredView(source, R.id.show, "method 'onViewClicked'");
        showView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WebVieoPlayActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
        target.mLlWebVido = null;

        showView.setOnClickListener(null);
        showView = null;
    }
}
