/*
 * Shows a floating window over other apps that plays a live stream, sized and placed from the
 * screen metrics, and lets the user drag it, tap it to open full-screen playback, or close it.
 * Each start passes a Bundle under "data". The first start builds the window through
 * createFloatView, then initView, then loadVideoView; later starts only switch the existing player
 * to the new "actionId". A screen listener pauses the player when the screen turns off and resumes
 * it on screen-on or unlock. onDestroy removes the window, destroys the player and unregisters
 * that listener.
 */
package com.pribero.tiyushe.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lecloud.skin.util.LetvParamsUtils;
import com.lecloud.skin.util.LetvPlayHelper;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.LogUtil;
import com.pribero.tiyushe.util.ScreenListener;
import com.pribero.tiyushe.util.ScreenManager;
import com.pribero.tiyushe.video.LsTvLiveActivity;

public class SmallVideoService extends Service {

	private static final String TAG = "FxService";
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams wmParams;
	private FrameLayout mFloatLayout;
	private Button mFloatView;
	/**
	 * Recomputed on every start from the display width and then applied to both the video
	 * container and the overlay button.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
	 */
	private long time = 0;
	private ImageView ivDelete;
	private Bundle mBundle;
	private DisplayMetrics dm;
	private ScreenListener screenListener;

	private LetvPlayHelper mLetvPlayHelper;
	/**
	 * Taken from the bundle's "actionId" and turned into player parameters by
	 * LetvParamsUtils.setActionLiveParams.
	 */
	private String activityId = "";
	private RelativeLayout videoContainer;
	public Context mContext;

	/**
	 * 启动Service
	 *
	 * @param mContext
	 * @param bundle
	 */
	public static void startService(Context mContext, Bundle bundle) {
		// The bundle travels under the key "data", which onStartCommand reads back.
		Intent i = new Intent(mContext, SmallVideoService.class);
		i.putExtra("data", bundle);
		mContext.startService(i);
	}

	/**
	 * 停止Service
	 *
	 * @param mContext
	 */
	public static void stopService(Context mContext) {
		Intent i = new Intent(mContext, SmallVideoService.class);
		mContext.stopService(i);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "oncreat");
		Log.d("", "======serviceoncreat=====");

		// The listener lives as long as the service and is unregistered in onDestroy.
		screenListener = new ScreenListener(getApplication());
		screenListener.begin(new ScreenListener.ScreenStateListener() {

			@Override
			public void onUserPresent() {// 解锁后进入
				Log.d("", "======onUserPresent=====");
				if (null != mLetvPlayHelper) {
					mLetvPlayHelper.onResume();
				}

			}

			@Override
			public void onScreenOn() {// 亮屏进入
				Log.d("", "======onScreenOn=====");
				if (null != mLetvPlayHelper) {
					mLetvPlayHelper.onResume();
				}
			}

			@Override
			public void onScreenOff() {// 灭屏进入
				Log.d("", "======onScreenOff=====");
				if (null != mLetvPlayHelper) {
					mLetvPlayHelper.onPause();
				}
			}

		});

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null; // 普通service
	}

	@Override
    public int onStartCommand ( Intent intent, int flags, int startId ) {
		Log.d("", "======servicestart=====");
		dm = getResources().getDisplayMetrics();
		// The window takes three fifths of the screen width at a 16:9 ratio; for example, 1080 px
		// wide gives 648 wide and 648*9/16 = 364 high after integer division.
		viewWidth = dm.widthPixels * 3 / 5;
		viewHeight = viewWidth * 9 / 16;
		try {
			// A null intent or any other exception lands in the catch, which logs it, so no window
			// is shown for that start.
			mBundle = intent.getBundleExtra("data");
			if (mBundle != null) {
				/**请求参数获取未加移动网络提示，自己需求是否添加*/
				activityId = mBundle.getString("actionId");
				// An existing window means an earlier start already built it, so only the stream
				// is switched and no second window is added.
				if (mFloatLayout != null && mWindowManager != null) {
					//直播请求参数
					mLetvPlayHelper.swichVod(com.lecloud.skin.util.LetvParamsUtils.setActionLiveParams(activityId));
				}else {
					createFloatView();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "onStartCommand failed", e);
		}
        return super.onStartCommand(intent, flags, startId);
    }

	/**
	 * 加载播放对象
	 */
	private void loadVideoView(){
		// The player is built on MainTabActivity's static context; without it the service stops
		// itself, and onDestroy then removes the window already added.
		if(MainTabActivity.mainContext == null){
			LogUtil.e("2222222222222222222222" );
			stopSelf();
			return;
		}
		LogUtil.e("00000000000000" );
		// Relies on activityId having been set by onStartCommand before createFloatView runs.
		mLetvPlayHelper = new LetvPlayHelper(MainTabActivity.mainContext, LetvParamsUtils.setActionLiveParams(activityId));
		mLetvPlayHelper.initNo(videoContainer);
	}

	private void createFloatView() {

		mFloatLayout = (FrameLayout) LayoutInflater.from(getApplication()).inflate(R.layout.float_layout, null);
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getApplication()
				.getSystemService(getApplication().WINDOW_SERVICE);

		wmParams.type=WindowManager.LayoutParams.TYPE_PHONE;
		// The window type is chosen by SDK level: TYPE_TOAST from API 19 on and TYPE_PHONE below.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}

		wmParams.format = 1; // 设置图片格式，效果为背景透明
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 设置Window flag
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		wmParams.gravity = Gravity.LEFT | Gravity.TOP; // 以左上角为坐标原点
		// Places the window toward the right edge, with its bottom 68 dp above the bottom of the
		// screen, since y is the screen height minus the video height minus that margin.
		wmParams.x = dm.widthPixels - mFloatLayout.getWidth() / 2;
		wmParams.y = dm.heightPixels - viewHeight - AppUtil.dip2px(getApplication(), 68);

		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		mWindowManager.addView(mFloatLayout, wmParams);
		mWindowManager.updateViewLayout(mFloatLayout, wmParams);

		mFloatView = (Button) mFloatLayout.findViewById(R.id.float_id);
		mFloatView.setClickable(true);
		mFloatView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.d("", "====event====down=");
						time = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_MOVE:
						Log.d("", "====event====move=");
						// Keeps the button centred under the finger while dragging, with 25 px
						// more upward offset on y.
						wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
						wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 25;
						mWindowManager.updateViewLayout(mFloatLayout, wmParams); // 刷新显示
						break;
					case MotionEvent.ACTION_UP:
						Log.d("", "====event====up=");
						// 短按视为点击
						if (System.currentTimeMillis() - time < 400) {
							goVideo();
						}
						break;
				}
				// Consuming every event keeps the button's own touch handling from running, so
				// taps reach goVideo only through this listener.
				return true;
			}

		});
		// initView must run first because it sets videoContainer, which loadVideoView hands to the
		// player.
		initView();
		loadVideoView();
	}

	private void initView() {
		videoContainer = (RelativeLayout) mFloatLayout.findViewById(R.id.float_video);
		// The container and the button get the same size, so the button covers the video as its
		// touch surface.
		videoContainer.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));
		mFloatView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight));

		ivDelete = (ImageView) mFloatLayout.findViewById(R.id.float_delete);
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// stopSelf leads to onDestroy, which removes the window and releases the player.
				SmallVideoService.this.stopSelf();
			}
		});
	}

	/*
	 * 设置小窗播放窗口
	 */
	public final static int PLAY_TYPE = 100;

	private void goVideo() {
		if (mBundle != null && mFloatView != null) {
			mFloatView.setEnabled(true);
			String zId = mBundle.getString("LstvZId");
			//直播
			int liveType = mBundle.getInt("ayk_liveType", 0);
			int selectId = mBundle.getInt("selectId", 0);
			try {
				//清除其他的Activity ，只保留首页Activity
				ScreenManager.getScreenManager().popAllActivityExceptOne();
				//全屏
				LsTvLiveActivity.startAction(this, selectId + "", zId, PLAY_TYPE);

			} catch (Exception e) {

			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("", "======servicedestory=====");
		// The screen listener is unregistered whether or not the window was created.
		if (mFloatLayout != null) {
			try {
				// If removal throws, the catch skips the remaining steps, so the player is not
				// destroyed and the fields keep their values.
				mWindowManager.removeView(mFloatLayout);
				mFloatLayout.removeAllViews();
				if (mLetvPlayHelper != null) {
					mLetvPlayHelper.onDestroy();
				}
				mFloatLayout = null;
				mWindowManager = null;
			} catch (Exception e) {
			}
		}
		if(screenListener != null){
			screenListener.unregisterListener();
		}

	}
}
