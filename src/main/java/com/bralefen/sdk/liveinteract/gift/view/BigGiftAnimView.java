/*
 * Shows one big gift at a time. Gift ids with a matching effect are played on the attached
 * EffectGiftView; any other gift loads its image and flies this view across the screen. The ready
 * flag gates show: it is cleared when a gift is accepted and restored in onAnimFinished, which
 * then asks nextListener for the next gift. onAnimFinished belongs to GiftAnimHost, and this view
 * passes itself as that host to the effect view; the flight's end listener also calls it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.GiftImageOptions;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView.EffectType;
import com.bralefen.sdk.liveinteract.gift.animation.evaluator.FloatArrayEvaluator;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimHost;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftNextListener;

public class BigGiftAnimView extends LinearLayout implements GiftAnimHost {
	ImageView imageView;
	private EffectGiftView effectView;

	private TextView titleView;

	private int screenWidth;
	/**
	 * The start position is the right screen edge on x and 100 px down on y, so the view begins
	 * just off screen.
	 */
	int startX;
	int startY;
	/**
	 * Length of the middle hold phase in ms. A positive preference value replaces it in init, and
	 * show may replace it again for each gift. A new value stays in effect for later gifts.
	 */
	private int animDuration = 3000;
	GiftNextListener nextListener;
	/**
	 * True while no gift is in progress, so show can accept a new one.
	 */
	boolean ready = true;

	public BigGiftAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		inflate(context, R.layout.hj_ui_live_interact_big_gift_view, this);
		titleView = (TextView) findViewById(R.id.big_gift_title);
		imageView = (ImageView) findViewById(R.id.big_gift_image);

		// Layout previews skip preference access and positioning.
		if (isInEditMode()) {
			return;
		}

		int duration = PreferenceManager.getLiveGiftAnimationDuration();
		if (duration > 0) {
			animDuration = duration;
		}
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		startX = screenWidth;
		startY = 100;

		setX(startX);
		setY(startY);
		setVisibility(View.INVISIBLE);

	}

	private void setContent(String title, String url) {
		if (titleView != null) {
			titleView.setText(title);
		}
		if (imageView != null) {
            // The listener receives this view, which links the image load back to this host.
            ImageHelper.displayImage(url, imageView, GiftImageOptions.displayOptions, new ImageLoadListener(this) );
		}
	}

	final void startFlight() {
		// Measuring with UNSPECIFIED gives the view's natural size before any layout, which
		// animateFlight needs for its path.
		int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		this.measure(measureSpec, measureSpec);
		int animViewWidth = this.getMeasuredWidth();
		int animViewHeight = this.getMeasuredHeight();

		this.ready = false;
		this.setX(startX);
		this.setY(startY);
		animateFlight(animViewWidth, animViewHeight);
	}

	private void animateFlight(final int animViewWidth, final int animViewHeight) {
		this.setVisibility(View.VISIBLE);
		// Centres the view horizontally; for example, a screen 1080 wide and a view 400 wide give
		// 340.
		float maddX = (screenWidth - animViewWidth) * 0.5f;
		// 0.47123889803846897 rad = 27 degrees
		float maddY = (float) startY + (float) ((screenWidth - maddX) * Math.tan(0.47123889803846897));

		final AnimatorSet animSet = new AnimatorSet();

		// Each value is {x, y, scale}: the view enters from the start point at 0.2 scale and
		// reaches the centre at full size over 2000 ms, slowing down at the end.
		ValueAnimator endAnim = ValueAnimator.ofObject(new FloatArrayEvaluator(), new float[]{startX, startY, 0.2f}, new float[]{maddX, maddY, 1.0f});

		endAnim.setInterpolator(new DecelerateInterpolator(2));
		endAnim.setDuration(2000);

		endAnim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float[] result = (float[]) animation.getAnimatedValue();
				BigGiftAnimView.this.setX(result[0]);
				BigGiftAnimView.this.setY(result[1]);
				float s = result[2];
				BigGiftAnimView.this.setScaleX(s);
				BigGiftAnimView.this.setScaleY(s);

			}
		});

		// Its listener does nothing, so this animator only holds the view still for animDuration
		// between entry and exit.
		ValueAnimator zAnim = ValueAnimator.ofInt(0, 3);
		zAnim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
			}
		});
		zAnim.setDuration(animDuration);

		// Exits to the left until fully off screen (x = -width), rising by its own height and
		// shrinking back to 0.2 in 500 ms while speeding up.
		ValueAnimator elAnim = ValueAnimator.ofObject(new FloatArrayEvaluator(), new float[]{maddX, maddY, 1.0f}, new float[]{0 - animViewWidth, maddY - animViewHeight, 0.2f});

		elAnim.setInterpolator(new AccelerateInterpolator(2));
		elAnim.setDuration(500);

		elAnim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float[] result = (float[]) animation.getAnimatedValue();
				BigGiftAnimView.this.setX(result[0]);
				BigGiftAnimView.this.setY(result[1]);
				float s = result[2];
				BigGiftAnimView.this.setScaleX(s);
				BigGiftAnimView.this.setScaleY(s);
			}
		});
		// The whole flight runs 2000 + animDuration + 500 ms; with the default 3000, that is 5.5
		// s.
		animSet.playSequentially(endAnim, zAnim, elAnim);
		animSet.start();

		animSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Hides the view and then calls onAnimFinished, which reopens show and requests
				// the next gift.
				setVisibility(View.INVISIBLE);
				BigGiftAnimView.this.onAnimFinished();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

		});

	}

	public void setLoadNextBigGiftListener(GiftNextListener listener) {
		nextListener = listener;
	}


	GiftListener pauseListener;

	public void setPauseListener(GiftListener listener) {
		pauseListener = listener;
	}


	/**
	 * Returns false only when busy. A null or incomplete message returns true without playing
	 * anything, so the caller treats it as consumed.
	 */
	public boolean show(final ChatBean msg) {
		if (!ready) {
			return false;
		}

		if (msg != null && msg.giftInfo != null && msg.sender != null) {
			// The text reads as the sender's verified name, then "sent a", then the gift name.
			String content = msg.sender.getVerifiedName() + "发送了一个" + msg.giftInfo.giftname;

			// 设置大礼物动画播放时间
			long amount = msg.giftInfo.amount;
			int duration = 0;
			// The gift amount picks the hold time: below 1000 uses preference 1, below 3000 uses
			// preference 2, and the rest use preference 3. For example, an amount of 2500 uses
			// preference 2; a value of zero or less keeps the previous animDuration.
			if (amount < 1000) {
				duration = PreferenceManager.getLiveGiftAnimationDuration1();
			} else if (amount < 3000) {
				duration = PreferenceManager.getLiveGiftAnimationDuration2();
			} else if (amount >= 3000) {
				duration = PreferenceManager.getLiveGiftAnimationDuration3();
			}
			if (duration > 0) {
				animDuration = duration;
			}

			// 动画显示
			EffectType type = mapEffectType(msg);
			// The effect path needs both a mapped type and an EffectGiftView set through
			// setEffectGiftView; otherwise the gift falls through to the image flight.
			if (type != null && effectView != null) {
				this.ready = false;
				effectView.play(type, this, pauseListener, content);
				return true;
			}
			// The image path clears ready before the image loads, so no second gift is accepted
			// while the flight is pending.
			this.ready = false;
			setContent(content, msg.giftInfo.getAnimPic());
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Maps fixed gift id strings to effect types and returns null for any other id or a missing
	 * giftInfo.
	 */
	private EffectType mapEffectType(ChatBean msg) {
		EffectType type = null;
		if (msg.giftInfo != null) {
			String s = msg.giftInfo.giftid;
			if ("332".equals(s)) {
				type = EffectType.CAR;
			} else if ("337".equals(s)) {
				type = EffectType.PLANE;
			} else if ("349".equals(s)) {
				type = EffectType.FLOWER;
			} else if ("365".equals(s)) {
				type = EffectType.TUHAO;
			} else if ("1003".equals(s)) {
				type = EffectType.BJD;
			} else if ("364".equals(s)) {
				type = EffectType.XIONGCHE;
			}
		}
		return type;
	}


	@Override
	public void clearAnimation() {
		super.clearAnimation();
		if (effectView != null) {
			effectView.clearAnimation();
		}
	}

	public void setEffectGiftView(EffectGiftView view) {
		this.effectView = view;
	}


	@Override
	public void onAnimFinished() {
		// ready is set before the listener runs, so a show call made from loadNextBigGift is
		// accepted.
		ready = true;
		if (nextListener != null) {
			nextListener.loadNextBigGift(this);
		}
	}
}
