package com.bralefen.sdk.liveinteract.user;

/**
 * Run once the user is signed in: report the card's user.
 */
class ReportClickCallback implements Runnable {
    private final DialogUserProfileManager manager;

    ReportClickCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reportAuthor();
    }
}
