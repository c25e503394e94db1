package com.bralefen.sdk.liveinteract.user;

/**
 * Run once the user is signed in: ask before blacking or unblacking the card's user.
 */
class BlackClickCallback implements Runnable {
    private final DialogUserProfileManager manager;

    BlackClickCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showBlacklistDialog();
    }
}
