package com.bralefen.sdk.liveinteract.user;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Users the host kicked out; their entrances and messages are not shown.
 */
public class KickUserListManager {
    private static final KickUserListManager instance = new KickUserListManager();
    private final Set<String> kicked = Collections.synchronizedSet(new HashSet<String>());

    public static KickUserListManager getInstance() {
        return instance;
    }

    public void add(String uid) {
        kicked.add(uid);
    }

    public boolean contains(String uid) {
        return kicked.contains(uid);
    }
}
