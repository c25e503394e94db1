/*
 * Checks the ended-room card of a live room: it stays hidden until a pushed message of type 3 for
 * the open room arrives, then shows the host's name and a watch count, and its button closes the
 * room's activity.
 */
package com.bralefen.sdk.liveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;

import org.junit.Test;

public class LiveFinishViewTest extends LiveTestBase {

    @Test
    public void anEndedRoomShowsTheEndedCard() throws Exception {
        LivePlayActivity activity = openRoom(live("live1", "h1"));
        View card = activity.findViewById(R.id.live_finish_tip);
        assertEquals(View.GONE, card.getVisibility());

        // The pushed roomId is the same live1 the room was opened with, so the message is meant
        // for this room.
        push("{type:3,roomId:'live1'}");
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("主播h1", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_watch_num)).getText().toString().endsWith("人观看"));
        // The square button ends the room, which the finishing activity shows.
        card.findViewById(R.id.tv_go_square).performClick();
        assertTrue(activity.isFinishing());
    }
}
