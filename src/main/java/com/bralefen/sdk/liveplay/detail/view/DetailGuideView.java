package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;

/**
 * The first-visit guide over the detail screen; a tap puts it away for good.
 */
public class DetailGuideView extends TextView implements View.OnClickListener {
    public DetailGuideView(Context context) {
        this(context, null);
    }

    public DetailGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setVisibility(GONE);
        PreferenceManager.setBoolean("show_new_detail_guide", true);
    }
}
