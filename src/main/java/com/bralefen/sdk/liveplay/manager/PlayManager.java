package com.bralefen.sdk.liveplay.manager;

import com.bralefen.sdk.liveplay.liveplay.LiveplayInteractFragment;
import com.bralefen.sdk.liveplay.liveplay.PlayerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback going on: the player, whether it is full screen, and the room overlays.
 */
public class PlayManager {
    private static final PlayManager instance = new PlayManager();
    private final List<LiveplayInteractFragment> interactFragments = new ArrayList<>();
    private PlayerFragment player;
    private boolean fullScreen;

    public static PlayManager getInstance() {
        return instance;
    }

    public void addInteractFragment(LiveplayInteractFragment fragment) {
        if (fragment != null && !interactFragments.contains(fragment)) {
            interactFragments.add(fragment);
        }
    }

    public void removeInteractFragment(LiveplayInteractFragment fragment) {
        interactFragments.remove(fragment);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setPlayer(PlayerFragment player) {
        this.player = player;
    }

    /**
     * Stops the current playback; the next one starts from normal size.
     */
    public void release() {
        if (player != null) {
            player.stopPlay();
            player = null;
        }
        fullScreen = false;
    }

    /**
     * The user leaves the room.
     */
    public void exit() {
        release();
    }
}
