/*
 * Opens a private live room with the viewer authorised or not. It checks that the feed request
 * asks for privacy, and that a viewer without access sees a gate with the host's nickname and a
 * back button that finishes the screen. A viewer with access reaches the player instead.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;

import org.junit.Test;

public class SecretLiveTest extends LiveTestBase {

    private LivePlayActivity openPrivate(boolean authorized) throws Exception {
        FocusInfo info = live("live3", "h3");
        info.feed.setPrivacy(true);
        info.feed.privacy_info = new PrivacyInfo();
        info.feed.privacy_info.authorized = authorized ? "Y" : "N";
        replyFeed(info);
        // Uses launch() instead of openRoom(), so it waits for the feed request instead of the
        // host name.
        LivePlayActivity activity = launch(info.getContentBundle());
        waitFor(() -> server.last("feed_getFeed") != null);
        return activity;
    }

    @Test
    public void aViewerWithoutAccessStaysAtTheGate() throws Exception {
        LivePlayActivity activity = openPrivate(false);
        // Marking the feed private makes the request carry privacy Y.
        assertEquals("Y", server.last("feed_getFeed").params().get("privacy"));
        View gate = activity.findViewById(R.id.secret_live);
        waitFor(() -> gate.getVisibility() == View.VISIBLE);
        assertEquals("主播h3", ((TextView) activity.findViewById(R.id.secret_live_author)).getText().toString());

        activity.findViewById(R.id.secret_live_back).performClick();
        // Back on the gate finishes the room screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aViewerWithAccessWatches() throws Exception {
        LivePlayActivity activity = openPrivate(true);
        // Waits for the player state view, whose text names the stream by the feed's sn.
        waitFor(() -> activity.findViewById(com.bralefen.sdk.liveplay.R.id.player_state) != null);
        assertEquals("正在播放 sn-live3", ((TextView) activity.findViewById(com.bralefen.sdk.liveplay.R.id.player_state)).getText().toString());
    }
}
