/*
 * Plays one of several gift effect animations inside this layout and reuses the current animation
 * object when the same type is played again. When the type changes, it removes all child views and
 * builds a new one. play captures the view size once, then passes the host, pause listener and
 * title to the animation. It starts the animation at once if a layout pass has happened since the
 * animation was attached, and otherwise defers the start through the weak handler. handleMessage
 * then polls until layout happens or the retries run out, and clearAnimation drops any pending
 * start and stops the animation.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimHost;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;

public class EffectGiftView extends RelativeLayout implements IHandler{
	
	
	private EffectAnimation animation;
	private float scale;
	
	private WeakHandler handler;
	private static final int AnimInit = 100;
	private boolean layoutReady = false;
	/**
	 * A value of -1 means the size has not been read yet; play reads it only once, so later size
	 * changes never reach new animations.
	 */
	private int viewWidth = -1;
	private int viewHeight;
	private int retryCount = 0;
	private float titlePadding;
	
	
	public EffectGiftView(Context context){
		this(context, null);
	}
	
	public EffectGiftView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public EffectGiftView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		handler = new WeakHandler(this);
		init(context);
	}
	
	private void init(Context context){
		// Scales against 750 units of screen width; for example, a 1080 px wide screen gives 1.44.
		scale = context.getResources().getDisplayMetrics().widthPixels / 750f;
		titlePadding = context.getResources().getDimensionPixelSize(R.dimen.hj_ui_live_interact_effect_title_total_padding);
	}
	

	public enum EffectType{
		PLANE,
		CAR,
		FLOWER,
		XIONGCHE,
		TUHAO,
		BJD

	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		LogUtils.d("wzt-anim", "onLayout, changed:" + changed + ", r:" + r + ", b:" + b);
		layoutReady = true;
	}
	
	public void play(EffectType type, GiftAnimHost host, GiftListener listener, String content){
		if(type == null){
			return;
		}
		if(viewWidth < 0){
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
		if(animation != null){
			// Playing the same type again keeps the existing object and does not attach it a
			// second time.
			if(type != animation.getType()){
				removeAllViews();
				animation = createAnimation(type);
			}
			
		}else{
			animation = createAnimation(type);
		}
		
		if(animation != null){
			animation.setAnimHost(host);
			animation.setPauseListener(listener);
			animation.setTitle(content, titlePadding);
			// Each play gets a fresh retry budget for the deferred start.
			retryCount = 0;
			LogUtils.d("wzt-anim", "startAnim, mIsLayout:" + layoutReady);
			if(layoutReady){
				animation.start();
			}else{
				// The first wait is 200 ms, and later retries in handleMessage use 100 ms.
				handler.sendEmptyMessageDelayed(AnimInit, 200);
			}
		}
		
		
	}
	
	private EffectAnimation createAnimation(EffectType type){
		EffectAnimation instance = null;
		switch(type){
		case CAR:
			instance = new CarAnimation(scale, viewWidth, viewHeight);
			break;
		case PLANE:
			instance = new PlaneAnimation(scale, viewWidth, viewHeight);
			break;
		case FLOWER:
			instance = new FlowerAnimation(scale, viewWidth, viewHeight);
			break;
		case XIONGCHE:
			instance = new XiongcheAnimation(scale, viewWidth, viewHeight);
			break;
		case TUHAO:
			instance = new TuhaoAnimation(scale, viewWidth, viewHeight);
			break;
		case BJD:
			instance = new BjdAnimation(scale, viewWidth, viewHeight);
			break;
		}
		// Cleared so that the start waits for a layout pass that includes the newly attached
		// animation.
		layoutReady = false;
		setVisibility(VISIBLE);
		
		// The new animation receives the context and this layout before it is returned to play.
		instance.attach(getContext(), this);
		return instance;
	}


	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case AnimInit:
			LogUtils.d("wzt-anim", "handleMessage, mIsLayout:" + layoutReady + ", mRetryCount:" + retryCount );
			if(layoutReady){
				animation.start();
			}else{
				// Stops waiting after the first 200 ms wait plus six 100 ms retries, about 800
				// ms in all, and starts the animation anyway.
				if(retryCount > 5){
					animation.start();
					return;
				}
				retryCount++;
				handler.sendEmptyMessageDelayed(AnimInit, 100);
			}
			break;
		}
		
	}
	
	@Override
	public void clearAnimation() {
		super.clearAnimation();
		// Removing the queued message keeps a cleared view from starting an animation later
		// through handleMessage.
		handler.removeMessages(AnimInit);
		if (animation != null) {
			animation.stop();
		}
	}
	
	
	
	

}
