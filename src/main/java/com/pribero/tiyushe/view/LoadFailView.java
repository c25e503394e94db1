package com.pribero.tiyushe.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribero.tiyushe.R;

/**
 * The loading / failed / empty page of a screen whose layout includes view_load_fail
 * (load_fail_item, load_fail_progress, load_fail_img, load_fail_text). Build it after
 * setContentView. It starts hidden.
 */
public class LoadFailView implements View.OnClickListener {
    private Activity activity;
    private LinearLayout item;
    private ProgressBar progress;
    private ImageView img;
    private TextView text;
    private LoadRefreshLister refreshLister;

    public LoadFailView(Activity activity) {
        this.activity = activity;
        item = (LinearLayout) activity.findViewById(R.id.load_fail_item);
        progress = (ProgressBar) activity.findViewById(R.id.load_fail_progress);
        img = (ImageView) activity.findViewById(R.id.load_fail_img);
        text = (TextView) activity.findViewById(R.id.load_fail_text);
        item.setOnClickListener(this);
        item.setClickable(false);
    }

    /**
     * Shows the loading state.
     */
    public void loadStart() {
        item.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        img.setVisibility(View.GONE);
        text.setText(activity.getString(R.string.view_loading));
        item.setClickable(false);
    }

    /**
     * Hides the page (data has arrived).
     */
    public void loadCancle() {
        item.setVisibility(View.GONE);
        item.setClickable(false);
    }

    /**
     * Shows the failure state; a tap shows loading again and asks the listener to refresh.
     */
    public void loadFail() {
        item.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        text.setText(activity.getString(R.string.view_load_fail));
        item.setClickable(true);
    }

    /**
     * Shows the empty state with this text.
     */
    public void noData(String msg) {
        item.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        text.setText(msg);
        item.setClickable(false);
    }

    /**
     * Shows the empty state with this text under this picture.
     */
    public void noData(String msg, int imgRes) {
        noData(msg);
        img.setImageResource(imgRes);
        img.setVisibility(View.VISIBLE);
    }

    public void refresh(LoadRefreshLister refreshLister) {
        this.refreshLister = refreshLister;
    }

    @Override
    public void onClick(View v) {
        loadStart();
        if (refreshLister != null) {
            refreshLister.refresh();
        }
    }

    public interface LoadRefreshLister {
        void refresh();
    }
}
