package com.bralefen.sdk.liveinteract.fragment;

import java.util.TimerTask;

/**
 * Each tick asks the main thread to draw one waiting heart.
 */
class PraiseTimerTask extends TimerTask {
    private final BaseInteractFragment fragment;

    PraiseTimerTask(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.pendingPraises.isEmpty()) {
            fragment.mMainHandler.sendEmptyMessage(fragment.MSG_PRAISE);
        }
    }
}
