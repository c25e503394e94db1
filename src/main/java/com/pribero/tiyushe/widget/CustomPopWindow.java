/*
 * Wraps a PopupWindow configured through the nested builder, which writes content view, size and a
 * dim flag into a private instance before create() builds the window. Showing and dimming are
 * separate calls. showAtLocation shows it, and showBackgroundDark lowers the owning activity
 * window's alpha to DARK_ALPHA. The dismiss listener puts alpha back to 1 however the popup
 * closes.
 */
package com.pribero.tiyushe.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopupWindowBuilder; it can dim the screen behind it while it shows.
 */
public class CustomPopWindow {
    private static final float DARK_ALPHA = 0.5f;

    private Context mContext;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean enableBackgroundDark;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        this.mContext = context;
    }

    private CustomPopWindow build() {
        // Focusable, with outside touches on below, so a touch outside the popup closes it.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return this;
    }

    /**
     * Dims the screen behind the popup, if the builder enabled it.
     */
    public void showBackgroundDark() {
        if (enableBackgroundDark) {
            setWindowAlpha(DARK_ALPHA);
        }
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * Closes the popup; the screen behind it is lit again.
     */
    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Alpha applies to the whole activity window; with a non-Activity context nothing is dimmed or
     * restored.
     */
    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    /**
     * Call setView and size before create(); create() builds the PopupWindow from the values set
     * so far.
     */
    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /**
         * Pixel sizes or ViewGroup.LayoutParams constants such as WRAP_CONTENT, passed straight to
         * the PopupWindow.
         */
        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mCustomPopWindow.enableBackgroundDark = dark;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
