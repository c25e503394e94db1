/*
 * Base class for full-screen gift effects; a subclass supplies the picture and the path. attach
 * must run before setTitle or start, since both use the views it creates. start moves the picture
 * linearly from the path's start to its end over DURATION. When the run ends, the views are hidden
 * and the host is told. A cancel through stop also tells the pause listener first.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimHost;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;

/**
 * A full-screen gift effect: the gift's picture crosses the view along its path for 3 s under a
 * title line. Paths are fractions of the view size; pictures are scaled to the screen width.
 */
public abstract class EffectAnimation {
    private static final long DURATION = 3000;

    private final EffectGiftView.EffectType type;
    private final float scale;
    private final int width;
    private final int height;
    /**
     * Told in onAnimationEnd, which follows a cancel as well.
     */
    private GiftAnimHost host;
    /**
     * Told only on cancel.
     */
    private GiftListener pauseListener;
    private ImageView image;
    private TextView title;
    private ValueAnimator animator;

    protected EffectAnimation(EffectGiftView.EffectType type, float scale, int width, int height) {
        this.type = type;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    /**
     * The picture of the gift.
     */
    protected abstract int getDrawable();

    /**
     * Start x, start y, end x, end y as fractions of the view's width and height.
     */
    protected abstract float[] getPath();

    public EffectGiftView.EffectType getType() {
        return type;
    }

    public void setAnimHost(GiftAnimHost host) {
        this.host = host;
    }

    public void setPauseListener(GiftListener listener) {
        this.pauseListener = listener;
    }

    public void setTitle(String text, float padding) {
        title.setText(text);
        // The bottom padding stays 0; the title's left, top and right padding is cut to whole
        // pixels.
        title.setPadding((int) padding, (int) padding, (int) padding, 0);
    }

    public void attach(Context context, ViewGroup parent) {
        image = new ImageView(context);
        image.setImageResource(getDrawable());
        // The scale is drawn around the view's pivot, so the layout size stays the picture's own
        // size.
        image.setScaleX(scale);
        image.setScaleY(scale);
        // Kept hidden until start, so it does not show at its layout position before it moves.
        image.setVisibility(View.INVISIBLE);
        // -2 is WRAP_CONTENT; for the title below, -1 is MATCH_PARENT.
        parent.addView(image, new RelativeLayout.LayoutParams(-2, -2));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        parent.addView(title, new RelativeLayout.LayoutParams(-1, -2));
    }

    public void start() {
        // The path is fetched once per start and captured by the update listener.
        final float[] path = getPath();
        image.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Example: width 1080 and the car's x path from 1 to -0.5. At f = 0.5, x = 1080 *
                // (1 + 0.5 * -1.5) = 270.
                image.setX(width * (path[0] + f * (path[2] - path[0])));
                image.setY(height * (path[1] + f * (path[3] - path[1])));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator calls onAnimationEnd after a cancel too, so a stopped effect is
                // also hidden and the host still hears onAnimFinished.
                if (pauseListener != null) {
                    pauseListener.onBigGiftPause();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                image.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
                if (host != null) {
                    host.onAnimFinished();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        // The check skips a call before start and a run that has already ended.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
