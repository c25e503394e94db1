/*
 * Runs a live-match screen whose video area switches between a player helper, an embedded WebView
 * and a text score header, above a two-tab pager holding a chat fragment and a matchup fragment.
 * initData posts a 500 ms delayed task that requests the match detail (task 1017) and opens a
 * socket.io connection; socket listeners push chat items through sendBarrage into both the
 * floating DanmakuView and the chat fragment's list. updateDetail parses each detail into shared
 * fields (lineList, livestatus, player, score, share data), and only on the first response picks a
 * line and plays it via strartPlay, switchLive, showLineWifiDialog and switchVideo. Outgoing chat
 * goes SendMessage then sendMessage, gated by login, a countdown and a 30-character limit. onPause
 * schedules a one-minute socket disconnect and onResume reconnects and refetches.
 */
package com.pribero.tiyushe.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.lecloud.skin.util.LetvParamsUtils;
import com.lecloud.skin.util.LetvPlayHelper;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.HJPlayActivity;
import com.pribero.tiyushe.activity.SmallVideoService;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.BaseDialog;
import com.pribero.tiyushe.model.ShareData;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.video.BarrageEntity;
import com.pribero.tiyushe.model.video.BarrageListEntity;
import com.pribero.tiyushe.model.video.InitBarrageEntity;
import com.pribero.tiyushe.model.video.InitBarrageObjEntity;
import com.pribero.tiyushe.model.video.LineEntity;
import com.pribero.tiyushe.model.video.ScoreEntity;
import com.pribero.tiyushe.model.video.TextLivePlayerEnity;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.net.socket.SocketInitEntity;
import com.pribero.tiyushe.net.socket.SocketMessageEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.GetNetworkType;
import com.pribero.tiyushe.util.LogUtil;
import com.pribero.tiyushe.util.PhoneMsgUtil;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.dalog.LsTvDialog;
import com.pribero.tiyushe.util.dalog.VideoLineDialog;
import com.pribero.tiyushe.view.BarrageView;
import com.pribero.tiyushe.view.LiveTextHeadView;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.view.danmaku.DanmakuItem;
import com.pribero.tiyushe.view.danmaku.DanmakuView;
import com.pribero.webview.IShouldOverrideUrlLoad;
import com.pribero.webview.TYSWebChromeClient;
import com.pribero.webview.TYSWebViewClient;
import com.pribero.webview.WebViewActivity;
import com.pribero.webview.WebViewSettings;
import com.pribero.webview.WebViwFragment;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback target for BarrageView roll ends, HTTP results, send requests from the chat
 * fragment, line picks from VideoLineDialog and link loads from both fragments.
 */
public class LsTvLiveActivity extends BaseActivity implements BarrageView.OnRollEndListener, HttpCallBackListener, FragmentBarrage.SendBarrageListener, VideoLineDialog.onLineClick, IShouldOverrideUrlLoad {
    public static final int DELAY_TIME = 2000;
    private TextView mTvLiveText;
    private WebViwFragment mWebFragment;
    private RelativeLayout mRlBarrage;
    private CheckBox mCbBarrage;
    private DanmakuView mDanmakuView;
    private LinearLayout mBottomLinearLayout;
    private RelativeLayout itemVideoView;
    private RelativeLayout itemVideoTitle;
    private ImageView videoBack;    //返回
    private ImageView videoShare;   //分享
    private PagerSlidingTabStrip mTabVideo;
    private ViewPager mVpVideo;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    /**
     * Order matters: index 0 is the chat fragment and index 1 the matchup fragment, matching tab
     * positions 0 (participant count) and 1 (navName) and the position check in onPageSelected.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();//存放数据
    private FragmentBarrage fragmentBarrage;   //弹幕
    private FragmentAgainstTab fragmentAgainstTab;   //对阵
    private LinearLayout mLinearLayout;
    private FrameLayout mWideoFrameLayout;
    private TYSWebChromeClient mWebChromeClient;
    private TYSWebViewClient mWebViewClient;
    private WebView mVideoWeb;
    private WebViewSettings webViewSettings;
    private LinearLayout mLlWebVido;
    private TextView mEtComent;   //评论
    private LsTvDialog sendDialog;
    private TextView mTvSend;  //发送
    private LetvPlayHelper mLetvPlayHelper;
    private String infoid;// 文章id
    /**
     * Starts as the "LstvActId" extra; when liveType is 100 updateDetail parses it as the line id
     * to select, and showLetv later overwrites it with the chosen line's play code.
     */
    private String actliveId = "";
    private HttpRequest httpRequest;
    private TimeCount time;
    /**
     * Holds whole seconds left in the send cooldown, not milliseconds; 0 means a new message may
     * be sent.
     */
    private long millisUntilFinished = 0;
    private List<String> title = new ArrayList<>();
    /**
     * True between onPause and onResume; while true, incoming items skip the overlay and the
     * delayed mRunnable is allowed to disconnect the socket.
     */
    private boolean isOnPause = false;
    private boolean isShowBarrage = true;
    private boolean isLandscape = false;
    private ArrayList<BarrageView> barrageViewList = new ArrayList<>();
    private int page = 1;
    private String maxid = "";
    /**
     * Replaced on every updateDetail call and handed to VideoLineDialog when the line label is
     * tapped.
     */
    private List<LineEntity> lineList;
    private BarrageListEntity initListEntity;
    /**
     * The line currently selected for playback; load() reads its play code for the small-video
     * bundle.
     */
    private LineEntity lineEntity;
    /**
     * Server value "yes" or "no" that drives the comment hint, focusability and whether tapping
     * the comment field opens the send dialog.
     */
    private String livestatus = "";
    /**
     * The last line in lineList whose playMode is "word"; used as the fallback when the
     * mobile-network prompt is cancelled.
     */
    private LineEntity txLinEntity;
    private VideoLineDialog videoLineDialog;

    private Socket mSocket;
    /**
     * Session id of the most recent message this client sent; broadcast and SINGLE_MESSAGE items
     * carrying it are dropped because SendMessage already showed a local copy.
     */
    private String sessionid = "";
    private String titleStr = "";
    private String scoreStr = "";
    private TextLivePlayerEnity player;
    private ScoreEntity scoreEntity;
    /**
     * Passed into every DanmakuItem built in sendBarrage.
     */
    private float speedFactor = 1.3f;

    private int liveType = 0;  //为 100 时使用传入的线路id
    /**
     * Packs the extras read back by getIntentData ("LstvActId", "LstvZId") and initView
     * ("ayk_liveType"); FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-activity context.
     */
    public static void startAction(Context context, String string, String liveId,int liveType) {
        Intent intent = new Intent(context, LsTvLiveActivity.class);
        intent.putExtra("LstvActId", string);
        intent.putExtra("LstvZId", liveId);
        intent.putExtra("ayk_liveType", liveType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activit_video_lstv_live;
    }

    @Override
    public void initView() {
        isSetStatusBar=false;
        liveType = getIntent().getIntExtra("ayk_liveType",0);
        videoBack = (ImageView) findViewById(R.id.video_back);
        videoShare = (ImageView) findViewById(R.id.video_share);
        itemVideoTitle = (RelativeLayout) findViewById(R.id.video_title);
        mVpVideo = (ViewPager) findViewById(R.id.video_pager);
        mTabVideo = (PagerSlidingTabStrip) findViewById(R.id.video_tab);
        mRlBarrage = (RelativeLayout) findViewById(R.id.rl_barrage);
        mEtComent = (TextView) findViewById(R.id.tv_comment);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mCbBarrage = (CheckBox) findViewById(R.id.cb_barrage);
        mTvLiveText = (TextView) findViewById(R.id.tv_live_text);
        mDanmakuView = (DanmakuView) findViewById(R.id.dv_view);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_top_content);
        mVideoWeb = (WebView) findViewById(R.id.video_webview);
        mWideoFrameLayout = (FrameLayout) findViewById(R.id.web_video_view);
        mBottomLinearLayout = (LinearLayout) findViewById(R.id.ll_bottom_content);
        mLlWebVido = (LinearLayout) findViewById(R.id.ll_web_video);
        itemVideoView = (RelativeLayout) findViewById(R.id.video_letv);
        // The player container stays hidden until showLetv makes it visible.
        itemVideoView.setVisibility(View.GONE);

        // The text header sits in the top content area and is the view shown for "word" lines.
        liveTextHeadView = new LiveTextHeadView(mContext);
        mLinearLayout.addView(liveTextHeadView);

        setView();
        httpRequest = new HttpRequest(mContext);
        // Keeps the screen on while the screen is open, since playback involves no touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(-3);
        initEvent();
        // infoid read here feeds the fragments built in initData, the socket URL and the detail
        // request.
        getIntentData();
        mWebChromeClient = new TYSWebChromeClient(baseActivity,mVideoWeb,mLlWebVido,mWideoFrameLayout);
        mWebViewClient = new TYSWebViewClient(baseActivity,mVideoWeb,null,null);
        mVideoWeb.setWebChromeClient(mWebChromeClient);
        mVideoWeb.setWebViewClient(mWebViewClient);
        // Height is width/16*9 in integer math, so a 1080 px width gives 1080/16 = 67, times 9 =
        // 603 px rather than 607.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtil.getWidth(mContext), AppUtil.getWidth(mContext)/16*9);
        mVideoWeb.setLayoutParams(layoutParams);
        webViewSettings = new WebViewSettings(baseActivity,mVideoWeb);
        // Cached so sendBarrage can color items whose contactname matches the logged-in user.
        User user = SharedPreUtil.getUser(this);
        if (user != null){
            userName = user.getUsername();
        }
    }

    /**
     * Insets the barrage overlay 30 dp from the left and 140 dp from the right; re-applied
     * whenever the screen turns landscape.
     */
    private void setView() {
        FrameLayout.LayoutParams reParams = (FrameLayout.LayoutParams) mRlBarrage.getLayoutParams();
        reParams.leftMargin = AppUtil.dip2px(baseActivity,30);
        reParams.rightMargin = AppUtil.dip2px(baseActivity,140);
        mRlBarrage.setLayoutParams(reParams);
    }

    private LiveTextHeadView liveTextHeadView;

    private Emitter.Listener init = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            Log.d("", "===socket=init=========" + data.toString());
        }
    };

    //socket 链接错误
    private int socketCount;
    private final int SOCKET_OUT_TIME = 60 * 1000;
    /**
     * Also bound to connect_timeout. Hops to the UI thread because toasts and the counter are
     * touched there; the fourth failure (count 4 > 3) shows a toast and stops reconnecting.
     * onResume resets the count before reconnecting.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {    //链接错误，超过3次断开
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    socketCount++;
                    if (socketCount > 3) {
                        showShortToast("弹幕链接失败");
                        mSocket.disconnect();
                    }
                }
            });
        }
    };

    /**
     * Handles the initial payload: clears the fragment's list first so a reconnect does not
     * duplicate items, replays the comment list, then writes the participant count into tab 0.
     */
    private Emitter.Listener initData = new Emitter.Listener() {  //接收初始弹幕及参与人数
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String str = args[0].toString();
                        LogUtil.d("===socket=initdata=0000========" + str);
                        InitBarrageObjEntity initBarrageObjEntity = com.alibaba.fastjson.JSONObject.parseObject(str, InitBarrageObjEntity.class);
                        if (fragmentBarrage != null) {
                            fragmentBarrage.clearBargeListData();
                        }
                        sendBarrage(initBarrageObjEntity.getCommentList(), true);
                        // The count is turned into a float via string concatenation so large
                        // values can be scaled; e.g. 12345 gives 1.2345*10 = 12.345, rounded to
                        // 12, divided by 10 to show "1.2万人参与".
                        float count = Float.parseFloat(initBarrageObjEntity.getCount() + "");
                        if (count >= 10000) {
                            mTabVideo.setTextPosition(0, (Math.round((count / 10000) * 10) / 10f) + "万人参与");
                        } else {
                            mTabVideo.setTextPosition(0, initBarrageObjEntity.getCount() + "人参与 ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(R.string.data_err);
                    }
                }
            });

        }
    };

    /**
     * Only logs the server's reply to a postMessage emit; any failure to read it is ignored.
     */
    private Emitter.Listener postMessage = new Emitter.Listener() {    //发送聊天
        @Override
        public void call(Object... args) {
            try {
                JSONObject data = (JSONObject) args[0];
                Log.d("", "===socket=postmeissage=========" + data.toString());
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Each broadcast is a JSON array of BarrageEntity; entries matching this client's last
     * sessionid are removed before display because the local echo was already shown.
     */
    private Emitter.Listener broadcast = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String str = args[0].toString();
                        LogUtil.d("===socket=broadcast=========" + str);
                        List<BarrageEntity> dataList = com.alibaba.fastjson.JSONObject.parseArray(str, BarrageEntity.class);
                        if (!AppUtil.isEmpty(dataList)) {
                            Iterator<BarrageEntity> iterator = dataList.iterator();
                            while (iterator.hasNext()) {
                                BarrageEntity item = iterator.next();
                                if (sessionid.equals(item.getSessionid())) {  //过滤自己发送的(本地已加入)
                                    iterator.remove();
                                }
                            }
                            sendBarrage(dataList, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(R.string.data_err);
                    }
                }
            });
        }
    };

    /**
     * Same count formatting as initData; below 10000 the raw string is shown, e.g. "9999人参与".
     */
    private Emitter.Listener roomCountChange = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = (JSONObject) args[0];
                        Log.d("", "===socket=roomCountChange=========" + data.toString());
                        float count = Float.parseFloat(data.getString("count"));
                        if (count >= 10000) {
                            mTabVideo.setTextPosition(0, (Math.round((count / 10000) * 10) / 10f) + "万人参与");
                        } else {
                            mTabVideo.setTextPosition(0, data.getString("count") + "人参与");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(R.string.data_err);
                    }
                }
            });
        }
    };

    private Emitter.Listener sendBackEndVideoLiveChanged = new Emitter.Listener() {   //后台修改配置，通知刷新页面
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String str = args[0].toString();
                        LogUtil.d("===socket=sendBackEndVideoLiveChanged=========" + str);
                        // Index 0 refreshes status, labels and header without re-selecting or
                        // restarting a line, which only index 1 does.
                        updateDetail(str,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(R.string.data_err);
                    }
                }
            });
        }
    };

    /**
     * Same filtering and display path as broadcast, for the SINGLE_MESSAGE event.
     */
    private Emitter.Listener sinlgeMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String str = args[0].toString();
                        LogUtil.d("=================sinlgeMessage==========" + str);
                        List<BarrageEntity> dataList = com.alibaba.fastjson.JSONObject.parseArray(str, BarrageEntity.class);
                        if (!AppUtil.isEmpty(dataList)) {
                            Iterator<BarrageEntity> iterator = dataList.iterator();
                            while (iterator.hasNext()) {
                                BarrageEntity item = iterator.next();
                                if (sessionid.equals(item.getSessionid())) {  //过滤自己发送的(本地已加入)
                                    iterator.remove();
                                }
                            }
                            sendBarrage(dataList, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(R.string.data_err);
                    }

                    Log.d("", "=================sinlgeMessage");
                }
            });
        }
    };

    /**
     * The URL is derived from infoid, so getIntentData must have run. A malformed URL is rethrown
     * unchecked and ends the screen. All listeners are registered before connect() so no early
     * event is missed, and the same instances are later passed to off() in onDestroy.
     */
    private void initSocket() {
        try {
            mSocket = IO.socket(ApiUrl.getZhiBoSocketUrl(mContext, infoid));
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        mSocket.on("connect_error", onConnectError);
        mSocket.on("connect_timeout", onConnectError);
        mSocket.on("initData", initData);
        mSocket.on("postMessage", postMessage); //发送聊天
        mSocket.on("broadcast", broadcast);
        mSocket.on("roomCountChange", roomCountChange);
        mSocket.on("sendBackEndVideoLiveChanged", sendBackEndVideoLiveChanged); //后台修改配置，通知刷新页面
        mSocket.on("SINGLE_MESSAGE", sinlgeMessage);
        mSocket.connect();
    }

    /**
     * Serializes an init request for the "video_live" module with getAll set and emits it as a
     * JSON string; mSocket must already exist.
     */
    private void socketInit() {   //发送初始化
        SocketInitEntity socketInitEntity = new SocketInitEntity();
        socketInitEntity.setGetAll(true);
        socketInitEntity.setInfoid(infoid);
        socketInitEntity.setModule("video_live");
        String sendStr = JSON.toJSONString(socketInitEntity);
        mSocket.emit("init", sendStr);
    }

    /**
     * @param sendContent socket 发送聊天
     */
    private void sendMessage(String sendContent) {
        // Returns silently when the text is null or the socket is down, leaving the comment field
        // as it was.
        if (sendContent == null) {
            return;
        }
        if (!mSocket.connected()) {
            return;
        }

        // The field is cleared before the user check, so a missing user still empties it without
        // sending.
        mEtComent.setText("");
        SocketMessageEntity entity = new SocketMessageEntity();
        User user = SharedPreUtil.getUser(baseActivity);
        if (user == null) {
            return;
        }
        entity.setContent(sendContent);
        entity.setModule("video_live");
        entity.setInfoid(infoid);
        entity.setUid(user.getUid());
        entity.setUserip(PhoneMsgUtil.getLocalIpAddress() + "");
        entity.setSsotoken(user.getToken());
        // A fresh id per message, shaped as millis_uid_eightRandomChars, e.g.
        // "1700000000000_42_aB3dE9xQ"; storing it lets echo filtering recognise this send.
        sessionid = System.currentTimeMillis() + "_" + user.getUid() + "_" + AppUtil.getRandomString(8);
        entity.setSessionid(sessionid);
        String sendStr = JSON.toJSONString(entity);
        mSocket.emit("postMessage", sendStr);
    }

    /**
     * Builds the pager with the chat fragment at index 0 and the matchup fragment at index 1; the
     * titles "1人参与" and "----" are placeholders later replaced through setTextPosition.
     */
    @Override
    public void initData() {
        fragmentBarrage = FragmentBarrage.newInterest(baseActivity, mContext,infoid);
        fragments.add(fragmentBarrage);
        title.add("1人参与");
        title.add("----");
        fragmentAgainstTab = FragmentAgainstTab.newInterest(baseActivity, mContext,infoid);
        fragments.add(fragmentAgainstTab);
        fragmentBarrage.setSendBarrageListener(this);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mContext, fragments, title, null);
        fragmentBarrage.setIShouldOverrideUrlLoad(this);
        fragmentAgainstTab.setIShouldOverrideUrlLoad(this);
        // A 0 dp margin converts to 0 px, so pages sit edge to edge.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        mVpVideo.setPageMargin(pageMargin);
        mTabVideo.setTextColorResource(R.color.news_title);
        mTabVideo.setTextSize(AppUtil.dip2px(mContext, 12));
        mTabVideo.setSelectdeTabTextSize(AppUtil.dip2px(mContext, 12));
        mVpVideo.setAdapter(mHomeFragmentAdapter);
        mTabVideo.setViewPager(mVpVideo);
        // A limit of 2 keeps both pages alive, so fragment setters called from updateDetail reach
        // live views.
        mVpVideo.setOffscreenPageLimit(2);
        // The detail request and socket start run 500 ms later on the base handler rather than
        // inline.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                httpData();
                initSocket();
            }
        },500);
    }

    private void httpData() {

        // Task id 1017 routes the reply to success(), which passes it to updateDetail.
        httpRequest.getLiveDetail(1017, infoid,"deatil",this);
    }

    private void initEvent() {
        videoBack.setOnClickListener(baseActivity);
        videoShare.setOnClickListener(baseActivity);
        mCbBarrage.setChecked(isShowBarrage);
        mCbBarrage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isShowBarrage also filters new items in sendBarrage, so unchecking both hides
                // the overlay and stops adding to it.
                isShowBarrage = isChecked;
                if (!isChecked) {

                    mDanmakuView.hide();
                } else {

                    mDanmakuView.show();
                }
            }
        });
        mTvLiveText.setOnClickListener(this);
        mEtComent.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mTabVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab 1 is the matchup page; its onResume is called by hand so it refreshes
                // whenever the tab is selected.
                if(position == 1){
                    if(fragmentAgainstTab != null){
                        fragmentAgainstTab.onResume();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * If reading the extras throws, the error is printed and the fields keep their defaults (""
     * for actliveId, null for infoid).
     */
    private void getIntentData() {
        try {
            actliveId = getIntent().getStringExtra("LstvActId");
            infoid = getIntent().getStringExtra("LstvZId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("=======onRestart=========");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("=======onStart=========");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the floating small-video service that load() may have started when a link was
        // opened.
        SmallVideoService.stopService(baseActivity);
        if (mLetvPlayHelper != null && itemVideoView.getVisibility() == View.VISIBLE) {
            mLetvPlayHelper.onResume();
        }
        // Cancels the one-minute disconnect scheduled in onPause.
        mHandler.removeCallbacks(mRunnable);
        // Reconnects only if the socket dropped after a pause; socketCount restarts at 0 and the
        // detail is refetched, by then with httpIndex 2 so the current line is kept.
        if(mSocket != null && !mSocket.connected() && isOnPause) {
            socketCount = 0;
            mSocket.connect();
            httpData();
        }
        isOnPause = false;
        if(isFirstStart){
            StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#353535"));
        }
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        if(mLetvPlayHelper!= null)
            mLetvPlayHelper.onPause();
        // Schedules mRunnable 60000 ms out; a return within that minute cancels it in onResume.
        mHandler.postDelayed(mRunnable, 1 * 60 * 1000);
        super.onPause();
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checks the pause flag so a run that slips past a resume leaves the socket
            // connected.
            if (isOnPause){
                if(mSocket != null) {
                    mSocket.disconnect();
                    LogUtil.e("SOCKET","==========socket断开连接==");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        SmallVideoService.stopService(baseActivity);
        if(mLetvPlayHelper != null)
            mLetvPlayHelper.onDestroy();
        isOnPause = true;
        mHandler.removeCallbacks(mRunnable);
        // Disconnects and unregisters every listener with the exact instances bound in initSocket.
        if(mSocket != null){
            mSocket.disconnect();
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off("initData", initData);
            mSocket.off("postMessage", postMessage);
            mSocket.off("broadcast",broadcast);
            mSocket.off("roomCountChange",roomCountChange);
            mSocket.off("sendBackEndVideoLiveChanged",sendBackEndVideoLiveChanged);
            mSocket.off("SINGLE_MESSAGE",sinlgeMessage);
        }
        mDanmakuView.clear();
        // Stops the send cooldown timer so it does not tick after the screen is gone.
        cancelTimeCount();
        if(mVideoWeb != null)
            mVideoWeb.onPause();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves player full screen, then leaves web full screen, and only then
            // closes the screen.
            if (mLetvPlayHelper != null && itemVideoView.getVisibility() == View.VISIBLE && mLetvPlayHelper.isFullScreen()) {
                mLetvPlayHelper.goSmallScreen();
            } else {
                if(mWebChromeClient.inCustomView()){  //退出全屏
                    hideCustomView();
                    return false;
                }
                finish();
            }
        } else if (KeyEvent.KEYCODE_HOME == keyCode) {
            LogUtil.e("===========================================home");
        }
        return false;
    }

    // 当切换屏幕时候会自动调用该方法
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the pager and title bar and shows the overlay; setting isLandscape and
        // clearing isOnPause lets sendBarrage draw new items.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mBottomLinearLayout.setVisibility(View.GONE);
            itemVideoTitle.setVisibility(View.GONE);
            mRlBarrage.setVisibility(View.VISIBLE);
            mDanmakuView.setVisibility(View.VISIBLE);
            isOnPause = false;
            isLandscape = true;
            setView();
            mDanmakuView.show();
            if(fragmentBarrage != null){
                fragmentBarrage.setComentFocusable(livestatus);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mDanmakuView.setVisibility(View.GONE);
            mBottomLinearLayout.setVisibility(View.VISIBLE);
            itemVideoTitle.setVisibility(View.VISIBLE);
            mRlBarrage.setVisibility(View.GONE);
            isLandscape = false;
            mDanmakuView.hide();
            if(fragmentBarrage != null){
                fragmentBarrage.setComentFocusable(livestatus);
            }
        }
        if(mLetvPlayHelper != null)
        mLetvPlayHelper.onConfigurationChanged(newConfig);
    }

    /**
     * 发送弹幕 不显示弹幕并且不选择弹幕时屏蔽掉
     *
     * @param msgList
     */
    private void sendBarrage(List<BarrageEntity> msgList, boolean isAddList) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (BarrageEntity data : msgList) {
            if (!isOnPause && isLandscape && isShowBarrage) {
                DanmakuItem anim;
                if ("manage".equals(data.getPower())) {
                    anim = new DanmakuItem(this, new SpannableString(data.getMessage()), mDanmakuView.getWidth(), 0, getResources().getColor(R.color.msg_menger_text), 16,speedFactor);
                } else if ("other".equals(data.getPower())) {
                    anim = new DanmakuItem(this, new SpannableString(data.getMessage()), mDanmakuView.getWidth(), 0, getResources().getColor(R.color.white), 16,speedFactor);
                } else if ("self".equals(data.getPower())) {
                    anim = new DanmakuItem(this, new SpannableString(data.getMessage()), mDanmakuView.getWidth(), 0, getResources().getColor(R.color.toolbar), 16,speedFactor);
                } else {
                    if(!AppUtil.isEmpty(userName) && userName.equals(data.getContactname())) {
                        anim = new DanmakuItem(this, new SpannableString(data.getMessage()), mDanmakuView.getWidth(), 0, getResources().getColor(R.color.toolbar), 16,speedFactor);
                    }else {
                        anim = new DanmakuItem(this, new SpannableString(data.getMessage()), mDanmakuView.getWidth(), 0, getResources().getColor(R.color.white), 16,speedFactor);
                    }
                }
                // New items enter at the head of the overlay's queue.
                mDanmakuView.addItemToHead(anim);
            }

            if (fragmentBarrage != null) {
                fragmentBarrage.setBarrageList(data, isAddList);
                fragmentBarrage.setTitleStr(titleStr,"");
            }
        }
        if (fragmentBarrage != null) {
            fragmentBarrage.setTitleStr(titleStr,"");
        }
    }


    private LsTvDialog.SendMessgListener sendMessgListener = new LsTvDialog.SendMessgListener() {
        @Override
        public void send(String text) {
            // Dialog sends take the same path as the send button, including login, cooldown and
            // length checks.
            SendMessage(text);
        }

        @Override
        public void dismiss() {
        }

        @Override
        public void messageOnchange(String text) {
            // Mirrors dialog text into the comment field so a draft survives closing the dialog
            // and prefills it next time.
            mEtComent.setText("" + text);
        }
    };

    private String userName = "";
    private User user;
    /**
     * @param message 聊天内容
     *                发送聊天内容
     */
    private void SendMessage(String message) {
        // Order of checks: login, non-empty text, cooldown, then length. Passing the cooldown
        // check starts a new 3000 ms countdown.
        if (!isLogin()) {
            startActivity(LoginActivity.class, null);
        } else {
            if (!AppUtil.isEmpty(message)) {
                if (millisUntilFinished != 0) {
                    showShortToast(millisUntilFinished + "秒后在输入");
                } else {
                    startTimeCount();
                    // Messages over 30 characters are refused with a toast; 30 exactly is allowed.
                    if (message.length() > 30) {
                        showShortToast("聊天内容不能超过30个字");
                    } else {
                        ArrayList<BarrageEntity> list = new ArrayList<>();
                        BarrageEntity entity = new BarrageEntity();
                        user = SharedPreUtil.getUser(mContext);
                        entity.setMessage(message);
                        if (user != null) {
                            entity.setContactname(user.getUsername());
                        } else {
                            entity.setContactname("我");
                        }

                        // Emits to the socket first, which sets the sessionid used to filter the
                        // server's echo, then shows a local copy.
                        sendMessage(message);
                        // Power "self" makes sendBarrage draw the local copy in the toolbar color;
                        // isAddList false is passed to the fragment list.
                        entity.setPower("self");
                        entity.setUser_image(SharedPreUtil.getUser(mContext).getAvatar());
                        list.add(entity);
                        sendBarrage(list, false);
                        mEtComent.setText("");
                        AppUtil.clearInputMethod(mEtComent);
                        if(fragmentBarrage != null)
                        {
                            fragmentBarrage.setEtComent("");
                        }
                    }
                }
            } else {
                showShortToast("请输入聊天内容");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send:
                SendMessage(mEtComent.getText().toString().trim());
                break;
            case R.id.tv_comment:
                // Tapping the comment field re-checks livestatus: "no" disables it and stops,
                // "yes" re-enables it.
                if("yes".equals(livestatus)) {
                    mEtComent.setHint("我也来聊两句");
                    mEtComent.setEnabled(true);
                } else if("no".equals(livestatus)){
                    mEtComent.setHint("聊天室已经关闭，欢迎下次再来畅聊");
                    mEtComent.setEnabled(false);
                    return;
                }
                if (isLogin()) {
                    // The dialog is built once and reused; current field text prefills it when not
                    // blank.
                    if (sendDialog == null) {
                        sendDialog = new LsTvDialog(baseActivity);
                        sendDialog.setListener(sendMessgListener);
                    }
                    sendDialog.show();
                    if(!AppUtil.isEmpty(mEtComent.getText().toString().trim())){
                        sendDialog.setContent(mEtComent.getText().toString().trim());
                    }
                }else {
                    startActivity(LoginActivity.class,null);
                }
                break;
            case R.id.video_back:
                finish();
                break;
            case R.id.tv_live_text:
                // The line dialog is built once, then refreshed with the current lineList,
                // lineEntity and selectId on each tap.
                if(videoLineDialog == null){
                    videoLineDialog = new VideoLineDialog(mContext,lineList,lineEntity,selectId);
                }else {
                    videoLineDialog.setShowData(lineList,lineEntity,selectId);
                }
                videoLineDialog.setOnLineClick(this);
                videoLineDialog.show();
                break;
            case R.id.video_share:
                // Share data comes from the detail reply or task 1014; before either arrives the
                // tap does nothing.
                if(mShareData != null){
                    ShareUtil.showShare(baseActivity,"all",mShareData.getContent(),mShareData.getImage(),mShareData.getTitle(),mShareData.getUrl(),mShareData.getContent());
                }
                break;
        }
    }

    private ShareData mShareData;
    @Override
    public void onRollEnd(BarrageView barrageView) {
        // Drops the finished view from the tracked list; an empty or null list is left alone.
        if (barrageViewList != null && barrageViewList.size() > 0) {
            barrageViewList.remove(barrageView);
        }
    }

    @Override
    public void success(int taskId, String content) {
        // The first 1017 reply uses httpIndex 1, the only index that selects and starts a line;
        // every later reply runs with 2 and just refreshes status and labels.
        if(1017 == taskId){
            try {
                updateDetail(content,httpIndex);
                httpIndex = 2;
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(taskId == 1108){

        }else if(taskId == 1014){
            // Task 1014 replies carry only share data.
            mShareData = JSON.parseObject(content,ShareData.class);
        }
    }

    private int httpIndex = 1;
    private void updateDetail(String content, int index) {

        try {
            // Fields are assigned before the index check, so every reply refreshes lineList,
            // livestatus and share data. Any exception, including a non-numeric actliveId under
            // liveType 100, ends in the "解析数据出错" toast.
            InitBarrageEntity initBarrageEntity = com.alibaba.fastjson.JSONObject.parseObject(content, InitBarrageEntity.class);
            initListEntity = initBarrageEntity.getVideoLiveDetail();
            player = initListEntity.getPlayer();
            scoreEntity = initListEntity.getScore();
            livestatus = initListEntity.getLivestatus();
            mShareData = initBarrageEntity.getShare();
            lineList = initBarrageEntity.getPlayer();
            if(index == 1){
                // Defaults to the server's current line; liveType 100 overrides it with the passed
                // id.
                selectId = initBarrageEntity.getCurrentPlayLine();
                if( !AppUtil.isEmpty(lineList)) {
                    if(liveType == 100)
                    {
                        selectId = Integer.parseInt(actliveId);
                    }
                    for(int i = 0;i<lineList.size();i++){
                        LineEntity entity = lineList.get(i);
                        if(entity.getId() == selectId){
                            lineEntity = entity;
                            strartPlay(entity);
                        }
                        if("word".equals(entity.getPlayMode())) {
                            hasTextLive = true;
                            txLinEntity = entity;
                        }
                    }
                }
            }
            // Applied after line selection so the comment hint reflects the newest livestatus.
            liveStatus(livestatus);
            showDataForUI();

            if (liveTextHeadView != null){
                liveTextHeadView.showUi(player,scoreEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("解析数据出错");
        }
    }

    private void showDataForUI() {
        // Nothing is updated until a detail has been parsed; empty navName or appLineName leave
        // tab 1 and the line label unchanged.
        if (initListEntity != null) {
            try {
                if (!AppUtil.isEmpty(initListEntity.getNavName())) {
                    mTabVideo.setTextPosition(1, initListEntity.getNavName());
                }
                if (!AppUtil.isEmpty(initListEntity.getAppLineName())) {

                    mTvLiveText.setText(initListEntity.getAppLineName());
                }

                if (fragmentAgainstTab != null) {   //数据对阵界面
                    // Both fragments receive the ad size and URL; only the matchup fragment also
                    // gets the related-content URL.
                    fragmentAgainstTab.setAdFragment(initListEntity.getAdSize(), initListEntity.getAdContentUrl(), initListEntity.getRelatedContentUrl());
                }

                if (fragmentBarrage != null) {
                    fragmentBarrage.setComentFocusable(livestatus);
                    fragmentBarrage.setAdFragment(initListEntity.getAdSize(), initListEntity.getAdContentUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fail(int taskId, String errorCode, String msg) {
        // Errors surface only for task 1017 when errorCode is not "err"; a null errorCode becomes
        // "null" through concatenation and so still shows msg.
        if (taskId == 1017 && !(errorCode+"").equals("err")) {
            showShortToast(msg);
        }
    }


    @Override
    public void sendBarrage(String content) {
        SendMessage(content);
    }

    private void liveStatus(String status) {
        // Values other than "yes" and "no" leave the field as it is.
        if ("yes".equals(status)) {
            mEtComent.setHint("我也来聊两句");
            mEtComent.setFocusable(true);
            mEtComent.setFocusableInTouchMode(true);
            mEtComent.requestFocus();
        } else if ("no".equals(status)) {
            mEtComent.setHint("聊天室已经关闭，欢迎下次再来畅聊");
            mEtComent.setFocusable(false);
            mEtComent.setFocusableInTouchMode(false);
            mEtComent.requestFocus();
            mEtComent.setText("");
        }
    }

    public void startTimeCount() {
        // 3000 ms total with a tick every 1000 ms; each call builds a new timer.
        time = new TimeCount(3000, 1000);
        time.start();
    }


    public void cancelTimeCount() {
        if(time != null){
            time.cancel();
        }
    }

    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilF) {
            // Integer seconds: a tick with 2400 ms left stores 2, so SendMessage shows "2秒后在输入";
            // one with 1400 ms left gives 1, which stores 0 and allows sending again.
            long second = millisUntilF / 1000;
            if (second == 1) {
                millisUntilFinished = 0;
            } else {
                millisUntilFinished = second;
            }
            Log.e("millisUntilFinished", millisUntilFinished + "------------>");
        }

        @Override
        public void onFinish() {
            cancel();
        }
    }



    /**
     * Id of the selected line; shown as selected in VideoLineDialog and sent in the small-video
     * bundle.
     */
    private int selectId = 0;
    @Override
    public void onLineClick(LineEntity entity) {
        // A null pick is ignored; other picks go through the same confirm, mode and network steps
        // as the initial line.
        if(entity == null)
        {
            return;
        }
        strartPlay(entity);
    }

    private void strartPlay(final LineEntity lineEntity)    //开始播放
    {
        // A line that has both popTitle and popMsg needs confirmation first; cancelling leaves
        // current playback untouched.
        if (AppUtil.isEmpty(lineEntity.getPopTitle()) || AppUtil.isEmpty(lineEntity.getPopMsg())) {
            switchLive(lineEntity);
        } else {
            BaseDialog.getDialog(mContext, lineEntity.getPopTitle(), lineEntity.getPopMsg(), "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switchLive(lineEntity);
                }
            }).show();
        }
    }

    private boolean hasTextLive;

    /**
     * Stops the player, pauses and hides the WebView and shows the text header; records the line
     * as selected.
     */
    private void showLiveText(LineEntity entity){
        hideLetv();
        liveTextHeadView.setVisibility(View.VISIBLE);
        liveTextHeadView.showUi(player, scoreEntity);
        mWideoFrameLayout.setVisibility(View.GONE);
        mVideoWeb.setVisibility(View.GONE);
        mVideoWeb.onPause();
        lineEntity = entity;
        selectId = lineEntity.getId();
    }

    private void switchLive(LineEntity lineEntity) {
        if (lineEntity == null) {
            return;
        }
        // "word" lines show the text header directly; other modes pass through the network prompt;
        // a null or empty mode does nothing.
        String playMode = lineEntity.getPlayMode();
        if (!AppUtil.isEmpty(playMode)) {
            if (playMode.equals("word")) {
                showLiveText(lineEntity);
            } else {
                showLineWifiDialog(lineEntity);
            }
        }
    }

    public void switchVideo(LineEntity lineEntity) {
        // A non-empty zbTvId takes priority over playMode. Unknown modes and "bralefen" leave this
        // screen's views unchanged.
        if (!AppUtil.isEmpty(lineEntity.getZbTvId())) {
            AppUtil.startZhiboTv(baseActivity, "1", lineEntity.getZbTvId(),lineEntity.getUrl());
            return;
        }
        String playMode = lineEntity.getPlayMode();
        if (AppUtil.isEmpty(playMode)) {
            return;
        }
        switch (playMode) {
            case "letv":
                showLetv(lineEntity);
                break;
            case "innerWeb"://打开自己web
            // Both web modes go to showWeb, which tells them apart.
            case "outerWeb"://打开外部浏览器
                showWeb(lineEntity);
                break;
            case "bralefen":
                HJPlayActivity.startAction(this,lineEntity.getPlayCode(),1,lineEntity.getShareUrl());
                break;
        }
    }

    private void hideLetv() {
        // Acts only when the helper exists and its container is visible.
        if (mLetvPlayHelper != null && itemVideoView.getVisibility() == View.VISIBLE) {
            mLetvPlayHelper.onPause();
            itemVideoView.setVisibility(View.GONE);
            mLetvPlayHelper.showVideoVidew(View.GONE);
        }
    }

    public  void showLetv(LineEntity lineEntity)
    {
        this.lineEntity = lineEntity;
        actliveId = lineEntity.getPlayCode();
        selectId = lineEntity.getId();
        mVideoWeb.setVisibility(View.GONE);
        mVideoWeb.onPause();
        liveTextHeadView.setVisibility(View.GONE);
        itemVideoView.setVisibility(View.VISIBLE);
        // The helper is created once from the play code; later letv picks reuse it through
        // swichVod. Its controller callbacks tie overlay visibility to the player controls.
        if(mLetvPlayHelper == null){
            mLetvPlayHelper = new LetvPlayHelper(this, LetvParamsUtils.setActionLiveParams(actliveId));
            mLetvPlayHelper.init(itemVideoView);
            mLetvPlayHelper.setControllerListener(new LetvPlayHelper.ControllerListener() {
                @Override
                public void show() {
                    mRlBarrage.setVisibility(View.VISIBLE);
                }

                @Override
                public void hide() {
                    mRlBarrage.setVisibility(View.GONE);
                }
            });
        }else {
            mLetvPlayHelper.showVideoVidew(View.VISIBLE);
            mLetvPlayHelper.swichVod(LetvParamsUtils.setActionLiveParams(actliveId));
        }
    }

    public void showWeb(LineEntity lineEntity)
    {
        String url = lineEntity.getUrl();
        // "outerWeb" opens a separate WebViewActivity and leaves this screen's views as they were.
        if("outerWeb".equals(lineEntity.getPlayMode()))
        {
            WebViewActivity.startAction(mContext,"",url,"","","",1);
        }else {
            hideLetv();

            mWideoFrameLayout.setVisibility(View.VISIBLE);
            mLlWebVido.setVisibility(View.VISIBLE);
            selectId = lineEntity.getId();
            this.lineEntity = lineEntity;
            mVideoWeb.onResume();
            // A native marker is appended as a query item: "a/b" becomes "a/b?@aykAPP_native",
            // "a/b?x=1" becomes "a/b?x=1&@aykAPP_native".
            if(url.contains("?")){
                url = url+"&@aykAPP_native";
            }else {
                url = url+"?@aykAPP_native";
            }
            mVideoWeb.loadUrl(url);
            webViewSettings.setUserAgentSSotoken(url,this);
            mVideoWeb.setVisibility(View.VISIBLE);
            liveTextHeadView.setVisibility(View.GONE);
        }
    }
    public void hideCustomView() {
        // Delegates to the chrome client, which owns the full-screen custom view.
        mWebChromeClient.onHideCustomView();
    }

    private void showLineWifiDialog(final LineEntity entity)  //显示线路wifi 非wifi 提示
    {
        int currentNetworkTypeInt = GetNetworkType.getCurrentNetworkTypeInt(mContext);
        // Network types 2 and 0 play at once; any other value asks first.
        if (currentNetworkTypeInt == 2 || currentNetworkTypeInt == 0) {
            switchVideo(entity);
        } else {
            BaseDialog.getDialog(mContext, "提示", "您现在正在使用运营商网络观看视频", "取消观看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancelling falls back to the remembered text line when one exists, otherwise
                    // closes the screen.
                    if(hasTextLive && txLinEntity != null)
                    {
                        showLiveText(txLinEntity);
                    }else {
                        finish();
                    }
                }
            }, "继续观看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switchVideo(entity);
                }
            }).show();
        }
    }

    @Override
    public void load(WebView view, String url) {
        // Called when a fragment opens a link; only a visible, playing player is handed to the
        // floating SmallVideoService, which onResume stops again.
        if (mLetvPlayHelper != null && itemVideoView.getVisibility() == View.VISIBLE && mLetvPlayHelper.isPlaying()) {
            Bundle bundle = new Bundle();
            bundle.putString("actionId",lineEntity.getPlayCode());
            bundle.putString("LstvZId",infoid);
            bundle.putInt("selectId",selectId);
            // 100 is the liveType value that updateDetail treats as use the passed line id.
            bundle.putInt("ayk_liveType",100);
            SmallVideoService.startService(mContext,bundle);
        }
    }
}
