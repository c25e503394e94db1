/*
 * Runs the splash screen: it waits for the user protocol to be accepted, then shows a cached
 * splash ad and requests a fresh one under request id 2061. When a cached ad is shown, a
 * five-second TimeCount moves the app to the main screen; otherwise the network callback does, so
 * whether the time field is null decides which path leaves the splash. The fetched JSON is saved
 * for the next launch rather than shown now. A click, the end of the countdown, or a callback
 * without a timer ends the activity.
 */
package com.pribero.tiyushe.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.application.InitUtil;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.dialog.UserProtocolDialog;
import com.pribero.tiyushe.model.ad.AykAdEntity;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.MainStartAction;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.WebViewLogin;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.webview.WebViewActivity;

public class LoadingActivity extends BaseActivity implements HttpCallBackListener {

	private TextView tvTime1;
	private TimeCount time;
	private ImageView mIvAv;

	private AykAdEntity mAykAdEntity;
	private TextView tvAdtx;

	@Override
	public int bindLayoutResID() {
		return R.layout.activity_loading;
	}

	@Override
	public void initView() {
		// A second instance launched into an existing task closes at once instead of replaying the
		// splash.
		if (!isTaskRoot()) {
			finish();
			return;
		}
		setSwipeBackEnable(false);
		View view = findViewById(R.id.view_need_offset);
		isSetStatusBar = false;
		StatusBarUtil.setTranslucentForImageView(this, 1, view);

		tvTime1 = (TextView) findViewById(R.id.tv_time1);
		tvTime1.setOnClickListener(baseActivity);
		mIvAv = (ImageView) findViewById(R.id.load_img_other);
		mIvAv.setVisibility(View.VISIBLE);
		tvAdtx = (TextView) findViewById(R.id.ad_tx);

		// Until the protocol is accepted nothing else runs; refusing closes the splash, and
		// accepting saves the flag so later launches go straight to afterAccept.
		if (SharedPreUtil.isAcceptProtocol(this)) {
			afterAccept();
		} else {
			final UserProtocolDialog dialog = new UserProtocolDialog(this, new UserProtocolDialog.Callback() {
				@Override
				public void onClickedNo() {
					finish();
				}

				@Override
				public void onClickedYes() {
					SharedPreUtil.saveBoolean(LoadingActivity.this, "is_accept_protocol", true);
					InitUtil.initOtherLibs();
					afterAccept();
				}

				@Override
				public void onClickedPrivacyProtocol() {
					WebViewActivity.startAction(LoadingActivity.this, "https://www.sportsapp.example/Index/privacy.htm");
				}

				@Override
				public void onClickedUserProtocol() {
					WebViewActivity.startAction(LoadingActivity.this, ApiUrl.USER_URL_NoVersion + "/pages/protocol/register.htm");
				}
			});
			dialog.show();
		}
	}

	private void afterAccept() {
		findViewById(R.id.load_log_item).setVisibility(View.VISIBLE);
		tvTime1.setVisibility(View.VISIBLE);
		if (isLogin()) {
			WebViewLogin.getInstance(baseActivity).login(1, SharedPreUtil.getUser(baseActivity));
		}

		// The ad shown now is the one cached by an earlier launch's success callback; on a first
		// launch it is null, so initImg does nothing, no timer starts and the network response
		// alone moves the app on.
		mAykAdEntity = SharedPreUtil.getAykAdEntity(this);
		// With a cached ad of type 1, initImg is skipped as well, so no countdown runs and the
		// callbacks leave the splash.
		if (mAykAdEntity == null || mAykAdEntity.getAdType() != 1) {
			initImg();
		}
		// The screen width is sent as text; the reply arrives in success or fail with id 2061.
		new HttpRequest(mContext).getAdvertise(2061, AppUtil.getWidth(mContext) + "", this);
	}

	@Override
	public void initData() {
	}

	private void initImg() {
		// Only a cached entity starts the image, its click handling and the countdown; the timer
		// created here is what success and fail check before leaving.
		if (mAykAdEntity != null) {
			String imgSrc = mAykAdEntity.getThefile();
			mIvAv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(imgSrc, mIvAv);
			tvTime1.setVisibility(View.VISIBLE);
			startTimeCount();
			mIvAv.setOnClickListener(baseActivity);
			tvAdtx.setVisibility(View.GONE);
		}
	}

	/*
	 * 开启定时
	 */
	public void startTimeCount() {
		// Five seconds in total, with one tick per second.
		time = new TimeCount(5000, 1000);
		time.start();
	}

	/*
	 * 取消定时
	 */
	public void cancelTimeCount() {
		if (time != null)
			time.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onFinish from firing after the activity is gone, which would open the
		// main screen a second time after a click had already left.
		cancelTimeCount();
	}

	private void startMain() {
		startActivity(MainStartAction.mainClass, null);
	}

	/**
	 * 定义一个倒计时的内部类
	 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕
			Intent intent = new Intent(LoadingActivity.this, MainStartAction.mainClass);
			LoadingActivity.this.startActivity(intent);
			cancel();
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Integer division truncates, so 4998 ms remaining shows "4S 跳过".
			tvTime1.setText((millisUntilFinished / 1000) + "S 跳过");
		}
	}

	@Override
	public void success(int responseid, String result) {
		switch (responseid) {
			case 2061:
				try {
					AykAdEntity response = JSONObject.parseObject(result, AykAdEntity.class);
					// The raw response, not the parsed object, is stored; it becomes mAykAdEntity
					// on the next launch.
					SharedPreUtil.setAykAdEntity(this, result);

					if (response.getUseNativeAd() == 0) {
						// Preload the new ad image so it is cached for the next launch
						if (mAykAdEntity != null && mAykAdEntity.getVersion() != response.getVersion()) {
							ImageView iv = new ImageView(this);
							ImageLoader.getInstance().displayImage(response.getThefile(), iv);
						}
					}
					// Without a running countdown nothing moves the splash on, so the app moves
					// on as soon as the response arrives.
					if (time == null) {
						startMain();
						finish();
					}
				} catch (Exception e) {
					// A parse failure leaves at once, even while a countdown is running.
					e.printStackTrace();
					startMain();
					finish();
				}
				break;
		}
	}

	@Override
	public void fail(int responseid, String code, String errormsg) {
		switch (responseid) {
			case 2061:
				// While the countdown runs the activity stays open here instead of leaving on failure.
				if (time == null) {
					startActivity(MainStartAction.mainClass, null);
					finish();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == mIvAv.getId()) {
			// When the cached ad is not native, its link is opened through MainStartAction with
			// mode 4 instead of the plain main start.
			if (mAykAdEntity != null && mAykAdEntity.getUseNativeAd() == 0) {
				MainStartAction.startAction(mContext, 4, mAykAdEntity.getLink(), "");
			} else {
				startMain();
			}
		} else if (v.getId() == tvTime1.getId()) {
			startMain();
		}
		// Every click that reaches this method, whichever view it came from, stops the timer and
		// ends the splash.
		cancelTimeCount();
		finish();
	}
}
