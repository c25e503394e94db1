/*
 * A text view that shows a gift multiplier such as "x 3" in a styled font. It forwards its
 * view-animation start and end hooks to the registered GiftAnimCallback.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.liveinteract.gift.listener.GiftAnimCallback;

public class GiftMultiplyView extends TextView {

	public GiftMultiplyView(Context context) {
		super(context);
		initStyle();
	}

	public GiftMultiplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	public GiftMultiplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStyle();
	}

	private void initStyle() {
		// Layout previews skip the custom font and styling.
		if (isInEditMode()) {
			return;
		}

		Typeface tf = GlobalFunctions.getGlobalLevelNumber();
		if (tf != null) {
			setTypeface(tf);
		}

		getPaint().setAntiAlias(true);
		this.setTextColor(0xFF1DBBFE);

		// The size is converted from 25 dp to pixels and set as PX, so the system font scale is
		// not applied on top of it.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(getContext(), 25f));

		this.setShadowLayer(2, 0, 0, 0xFFFFFFFF);
		this.setIncludeFontPadding(false);
	}

	private GiftAnimCallback animListener;

	public void setAnimEndListener(GiftAnimCallback listener) {
		animListener = listener;
	}

	public void setSize(int size) {
		// Counts below 1 blank the text; for example, 3 shows "x 3".
		if (size < 1) {
			setText("");
			return;
		}

		setText(String.format("x %d", size));
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (animListener != null) {
			animListener.onAnimEnd();
		}
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		if (animListener != null) {
			animListener.onAnimStart();
		}
	}

}
