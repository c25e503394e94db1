package com.bralefen.sdk.liveinteract.fragment;

/**
 * Sends the hearts tapped since the last batch in one request.
 */
class PraiseRunnable implements Runnable {
    private final BaseInteractFragment fragment;

    PraiseRunnable(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int count = fragment.praiseClickCount;
        fragment.praiseClickCount = 0;
        fragment.praiseRunnablePosted = false;
        fragment.sendPraise(count);
    }
}
