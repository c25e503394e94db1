// Stand-in for the live-room SDK's video player, which can't be had here: it shows the live's cover and which stream (the "sn" of its params) it plays, and registers as the current playback.
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.manager.PlayManager;

public class PlayerFragment extends Fragment {
    private Bundle params = new Bundle();
    private boolean playing;
    private ImageView coverView;
    private TextView stateView;

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void startPlay() {
        playing = true;
        PlayManager.getInstance().setPlayer(this);
        showState();
    }

    public void stopPlay() {
        playing = false;
        showState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hj_ui_liveplay_player_fragment, container, false);
        coverView = (ImageView) view.findViewById(R.id.player_cover);
        stateView = (TextView) view.findViewById(R.id.player_state);
        showState();
        return view;
    }

    private void showState() {
        if (stateView == null) {
            return;
        }
        ImageHelper.displayImage(params.getString("background"), coverView);
        stateView.setText(playing ? getString(R.string.hj_ui_liveplay_playing, params.getString("sn")) : getString(R.string.hj_ui_liveplay_stopped));
    }
}
