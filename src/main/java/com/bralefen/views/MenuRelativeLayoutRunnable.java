/*
 * Scrolls a MenuRelativeLayout so its content sits one full height lower, then starts the layout's
 * move animation from that offset over its menuPopTime.
 */
package com.bralefen.views;

class MenuRelativeLayoutRunnable implements Runnable {
    final MenuRelativeLayout menuLayout;

    MenuRelativeLayoutRunnable(MenuRelativeLayout layout1) {
        this.menuLayout = layout1;
    }

    public void run() {
        final int i = -this.menuLayout.getHeight();
        int height = this.menuLayout.getHeight();
        this.menuLayout.scrollTo(0, i);
        this.menuLayout.startMoveAnim(i, height, this.menuLayout.menuPopTime);
    }
}
