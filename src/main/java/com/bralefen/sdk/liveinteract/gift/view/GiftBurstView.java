/*
 * Centred vertical badge on the burst-send background, with a fixed "连发" label above a count text
 * that only setText changes.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class GiftBurstView extends LinearLayout {
	private TextView countView;

	public GiftBurstView(Context context) {
		super(context);
		init(context);
	}

	public GiftBurstView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GiftBurstView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Clears any existing children before the two text views are added.
		removeAllViews();
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.live_interact_gift_burst_send);
		addTextView(context);
	}

	private void addTextView(final Context context) {
		TextView label = new TextView(context);
		label.setTextColor(getResources().getColor(android.R.color.white));

		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setText("连发");
		label.setGravity(Gravity.CENTER);

		
		countView = new TextView(context);
		countView.setTextColor(getResources().getColor(android.R.color.white));

		countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		label.setGravity(Gravity.CENTER);
		
		// -2 is WRAP_CONTENT in both directions, and both text views share this one params object.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		addView(label, lp);		
		addView(countView, lp);
	}

	public void setText(String content) {
		countView.setText(content);
	}
}
