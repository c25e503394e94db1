// Stand-in for the LeCloud player skin's LetvPlayHelper, which Maven Central does not serve: a player that shows what it was given to play (an activity id or a file path) and keeps its states.
package com.lecloud.skin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Plays the action-live activity or the downloaded file of its params (LetvParamsUtils) into a
 * container. It draws no video: its view shows the activity id, or the file's path. A tap on it
 * shows or hides the controls (told to the ControllerListener); full screen follows the screen's
 * orientation.
 */
public class LetvPlayHelper {
    private Context context;
    private Bundle params;
    private TextView videoView;
    private ControllerListener controllerListener;
    private boolean playing;
    private boolean fullScreen;
    private boolean controllerShown;

    public LetvPlayHelper(Context context, Bundle params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Starts playing into container, with the controls.
     */
    public void init(ViewGroup container) {
        initNo(container);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerShown = !controllerShown;
                if (controllerListener != null) {
                    if (controllerShown) {
                        controllerListener.show();
                    } else {
                        controllerListener.hide();
                    }
                }
            }
        });
    }

    /**
     * Starts playing into container, without controls (a small window).
     */
    public void initNo(ViewGroup container) {
        videoView = new TextView(container.getContext());
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        show();
        playing = true;
    }

    public void setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
    }

    /**
     * Plays other params in the same view.
     */
    public void swichVod(Bundle params) {
        this.params = params;
        show();
        playing = true;
    }

    public void showVideoVidew(int visibility) {
        if (videoView != null) {
            videoView.setVisibility(visibility);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Leaves full screen: back to portrait.
     */
    public void goSmallScreen() {
        fullScreen = false;
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onResume() {
        playing = true;
    }

    public void onPause() {
        playing = false;
    }

    public void onDestroy() {
        playing = false;
        if (videoView != null && videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    private void show() {
        videoView.setText(params == null ? "" : params.getString(LetvParamsUtils.KEY_ACTION_ID, params.getString(LetvParamsUtils.KEY_PATH)));
    }

    public interface ControllerListener {
        void show();

        void hide();
    }
}
