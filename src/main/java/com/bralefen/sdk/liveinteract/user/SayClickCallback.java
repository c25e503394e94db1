package com.bralefen.sdk.liveinteract.user;

/**
 * Run once the user is signed in: close the card and write to its user.
 */
class SayClickCallback implements Runnable {
    private final DialogUserProfileManager manager;

    SayClickCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.hiddenDialog();
        if (manager.sayListener != null) {
            manager.sayListener.onClickToSay(manager.userId, manager.userName);
        }
    }
}
