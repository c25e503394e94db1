/*
 * Checks that BlackManager's local store follows the server. Each updateDatabaseBlackList takes in
 * the current user_blackList answer, so a uid missing from a newer answer is dropped, and
 * blackCancelUser removes a uid from both the local lookup and the set lookup.
 */
package com.bralefen.sdk.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralefen.sdk.LiveTestBase;
import com.bralefen.sdk.user.blacklist.BlackManager;

import org.junit.Test;

public class BlackManagerTest extends LiveTestBase {

    @Test
    public void theLocalBlacklistFollowsTheServers() throws Exception {
        signIn("u5");
        BlackManager black = BlackManager.getInstance();
        // The manager is a singleton that keeps its list between tests, so it is emptied first.
        black.clear();
        reply("user_blackList", "[{uid:'x1'},{uid:'x2'}]");
        black.updateDatabaseBlackList();
        // The update completes later, so x2 is awaited; x1 from the same answer is then checked at
        // once.
        waitFor(() -> black.isUserBlackedByMeFromLocal("x2"));
        assertTrue(black.isUserBlackedByMeFromLocal("x1"));

        reply("user_blackList", "[{uid:'x2'}]");
        black.updateDatabaseBlackList();
        waitFor(() -> !black.isUserBlackedByMeFromLocal("x1"));
        assertTrue(black.isUserBlackedByMeFromSet("x2"));
        assertFalse(black.isUserBlackedByMeFromSet("x1"));

        reply("user_blackCancelUser", "{}");
        black.blackCancelUser("x2", false);
        waitFor(() -> !black.isUserBlackedByMeFromLocal("x2"));
        assertFalse(black.isUserBlackedByMeFromSet("x2"));
    }
}
