/*
 * Runs a left-side gift banner that shows one gift session at a time: sender avatar and name, the
 * gift text, and either a gift image with a multiplier count or a red-packet amount. Chat messages
 * are folded into the current session while canAccept holds. The first show() binds the views and
 * plays the enter animation. After that, show() only refreshes the countdown, and only while an
 * exit is already pending. A WeakHandler drives the rest by message code: 200 plays the multiplier
 * with a count, 100 starts the exit, and 300 takes the next session from the shared list. reset
 * returns every flag to its initial value, so the next show() binds again.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSession;
import com.bralefen.sdk.liveinteract.gift.listener.GiftActionListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimCallback;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LeftGiftAnimView extends RelativeLayout implements View.OnClickListener, IHandler, GiftAnimCallback {
    private GiftActionListener itemClickListener;
    private List<GiftSession> giftQueue;
    /**
     * When false, a 300 message empties the shared queue instead of showing its head.
     */
    private final AtomicBoolean queueEnabled = new AtomicBoolean(true);

    /**
     * Null means idle: canAccept then accepts any message, and mergeGift starts a new session from
     * it.
     */
    GiftSession currentGift;
    final WeakHandler handler = new WeakHandler(this);
    /**
     * Stays true until show() binds and enters, and reset sets it back, so each session binds its
     * views once.
     */
    volatile boolean needShow;
    /**
     * Cleared when the exit timer fires, so no more repeats join a session that is leaving.
     */
    boolean canMerge = true;
    Animation comboAnim;
    private Animation enterAnim;
    private Animation multiplyAnim;
    private Animation exitAnim;


    private RoundedImageView avatarView;
    private TextView username;
    private TextView giftText;
    private ImageView giftImage;
    private RedPacketView redPacketView;
    FrameLayout giftContainer;
    private GiftMultiplyView multiplyView;

    public LeftGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void setupViews(Context context) {
        needShow = true;
        inflate(context, R.layout.hj_ui_live_interact_left_anim_view, this);
        // In the layout preview only the inflated layout is drawn, and every view field stays
        // null.
        if (this.isInEditMode()) {
            return;
        }
        avatarView = (RoundedImageView) this.findViewById(R.id.left_anim_avatar);

        avatarView.setOnClickListener(this);
        username = (TextView) this.findViewById(R.id.left_anim_username);
        giftText = (TextView) this.findViewById(R.id.left_anim_gift);
        giftImage = (ImageView) this.findViewById(R.id.left_anim_gift_image);
        redPacketView = (RedPacketView) this.findViewById(R.id.left_anim_redpacket_image);
        giftContainer = (FrameLayout) this.findViewById(R.id.left_anim_gift_container);
        multiplyView = (GiftMultiplyView) this.findViewById(R.id.left_anim_multi_view);

        // The multiplier view reports to this object through GiftAnimCallback; onTimeout below
        // restarts the countdown.
        multiplyView.setAnimEndListener(this);

        Context app = context.getApplicationContext();
        enterAnim = AnimationUtils.loadAnimation(app, R.anim.live_interact_left_gift_anim_1);
        comboAnim = AnimationUtils.loadAnimation(app, R.anim.live_interact_left_gift_anim_2);
        multiplyAnim = AnimationUtils.loadAnimation(app, R.anim.live_interact_left_gift_anim_3);
        exitAnim = AnimationUtils.loadAnimation(app, R.anim.live_interact_left_gift_anim_4);

        multiplyAnim.setInterpolator(new ElasticInterpolator(0.6f, 1.5f, 0.5f));

        exitAnim.setAnimationListener(new ExitAnimListener(this));

        enterAnim.setAnimationListener(new EnterAnimListener(this));

        // Starts hidden; startEnter makes it visible.
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * With a repeat count, it posts a 200 message carrying that count, so handleMessage cancels
     * the pending exit and plays the multiplier. With a null count, it restarts the exit timer.
     * Any exception is only logged.
     */
    final void refreshCountdown() {
        try {
            if (currentGift == null) {
                return;
            }
            Integer repeatNum = currentGift.getRepeatNum();
            if (repeatNum != null) {
                Message msg = handler.obtainMessage(200);
                msg.arg1 = repeatNum;
                msg.sendToTarget();
            } else {
                // Removing first keeps at most one pending exit, so each call pushes the exit back
                // to 5000 ms from now.
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100, 5 * 1000);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * The list is kept by reference, and the 300 branch of handleMessage removes from and clears
     * that same list.
     */
    public void setGiftInfo(List<GiftSession> giftInfo) {
        this.giftQueue = giftInfo;
    }

    public void setQueueEnabled(boolean enabled) {
        this.queueEnabled.set(enabled);
    }

    public boolean canAccept(ChatBean messages) {
        return currentGift == null || (canMerge && currentGift.canMerge(messages));
    }

    /**
     * If idle, this starts a session from the sender and gift first, then adds the message's
     * repeatNum. messages.giftInfo and its relativeInfo are read without checks, so both must be
     * non-null.
     */
    public void mergeGift(ChatBean messages) {
        if (currentGift == null) {
            currentGift = new GiftSession(messages.sender, messages.giftInfo);
        }
        currentGift.addRepeat(messages.giftInfo.relativeInfo.repeatNum);
    }


    public void show() {
        if (needShow) {
            needShow = false;
            bindGift();
            startEnter();
        } else {
            if (handler.hasMessages(100)) {
                refreshCountdown();
            }
        }
    }


    /**
     * Requires currentGift to be non-null. Subtype 2 shows the gift image and sizes the multiplier
     * to the repeat count. Subtype 1 shows the red-packet amount. Other subtypes leave those three
     * views as they were.
     */
    private synchronized void bindGift() {
        AuthorBean author = currentGift.author;
        if (author != null) {
            if (author.verified) {
                avatarView.setVerified(author.getVerifiedType(), author.getTuHaoMedal(), true);
            } else {
                avatarView.setVerified(0, 0);
            }
            ImageHelper.displayImage(author.avatar, avatarView, HJImageDownloader.OPTIONS_DEFAULT_HEADER);

            username.setText(author.getVerifiedName());
        }
        GiftBean gift = currentGift.gift;
        if (gift != null) {
            giftText.setText(String.format("送了一个%s", gift.giftname));
            giftContainer.setVisibility(View.VISIBLE);
            if (gift.subtype == 2) {
                ImageHelper.displayImage(gift.getAnimPic(), giftImage, HJImageDownloader.OPTIONS_DEFAULT_GIFT);
                giftImage.setVisibility(View.VISIBLE);
                redPacketView.setVisibility(View.GONE);
                multiplyView.setVisibility(View.VISIBLE);
                multiplyView.setSize(currentGift.getRepeatNum());
            } else if (gift.subtype == 1) {
                giftImage.setVisibility(View.GONE);
                redPacketView.setVisibility(View.VISIBLE);
                multiplyView.setVisibility(View.GONE);
                redPacketView.setAmount(currentGift.getRepeatNum());
            }

        }

    }


    /**
     * Cancels any pending exit and hides the gift container while the whole view becomes visible
     * and plays the enter animation.
     */
    private void startEnter() {
        handler.removeMessages(100);
        this.clearAnimation();
        if (giftContainer != null) {
            giftContainer.setVisibility(View.INVISIBLE);
        }
        this.setVisibility(View.VISIBLE);
        this.startAnimation(enterAnim);
    }

    private void playMultiply(int num) {
        this.setVisibility(View.VISIBLE);

        if (multiplyView != null) {
            multiplyView.setSize(num);
            multiplyView.clearAnimation();
            multiplyView.startAnimation(multiplyAnim);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Code 200 keeps the session alive: dropping message 100 means the exit waits until
        // refreshCountdown runs again.
        if (message.what == 200) {
            handler.removeMessages(100);
            playMultiply(message.arg1);
        } else if (message.what == 100) {
            if (currentGift == null) {
                return;
            }
            // Clearing canMerge before the exit makes canAccept return false for the remaining
            // session until reset.
            canMerge = false;
            this.clearAnimation();
            this.startAnimation(exitAnim);
        } else if (message.what == 300) {
            if (!queueEnabled.get()) {
                giftQueue.clear();
                return;
            }
            if (giftQueue.size() == 0) {
                return;
            }
            // show() binds and enters only when needShow is true, which holds after construction
            // or reset.
            currentGift = giftQueue.remove(0);
            show();
        }
    }

    /**
     * reset
     */
    public void reset() {
        // Clearing animations on the root, the container and the multiplier, with needShow and
        // canMerge set back, lets a later session start from scratch.
        currentGift = null;
        this.setVisibility(View.GONE);
        this.clearAnimation();
        if (giftContainer != null) {
            giftContainer.clearAnimation();
        }
        if (multiplyView != null) {
            multiplyView.clearAnimation();
        }
        canMerge = true;
        needShow = true;
    }

    @Override
    public void onClick(View v) {
        // Forwards avatar taps together with the current author; nothing happens when no listener
        // or session is set.
        if (v.getId() == R.id.left_anim_avatar && itemClickListener != null && currentGift != null) {
            itemClickListener.onAvatarViewClick(v, currentGift.author);
        }
    }


    @Override
    public void onTimeout() {
        refreshCountdown();
    }

    @Override
    public void onAnimFinished() {

    }

    /**
     * 让个外面接收回调的通道
     */
    public void setOnAnimItemClickListener(GiftActionListener listener) {
        itemClickListener = listener;
    }
}
