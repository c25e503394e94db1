/*
 * Runs the text live view of a match: a header with player avatars, names and scores, and a
 * two-tab pager holding the comment (barrage) fragment and the matchup-list fragment. initView
 * reads the intent extras, builds the tabs, requests the live detail over HTTP under request code
 * 1017 and opens a socket.io connection. The HTTP reply and the "sendBackEndVideoLiveChanged"
 * socket event both write the shared player and scoreEntity fields and then call showUi, so the
 * header reflects whichever arrived last. A comment typed in FragmentBarrage reaches
 * sendBarrage(String), then SendMessage, which checks login and a short cooldown, shows the
 * comment locally and emits it on the socket. Incoming socket comments carrying the sessionid of
 * the latest sent message are dropped.
 */
package com.pribero.tiyushe.video;

import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.NewsPictureImageEntity;
import com.pribero.tiyushe.model.ShareData;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.video.BarrageEntity;
import com.pribero.tiyushe.model.video.BarrageListEntity;
import com.pribero.tiyushe.model.video.InitBarrageEntity;
import com.pribero.tiyushe.model.video.InitBarrageObjEntity;
import com.pribero.tiyushe.model.video.PlayerEntity;
import com.pribero.tiyushe.model.video.ScoreEntity;
import com.pribero.tiyushe.model.video.TextLivePlayerEnity;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.net.socket.SocketMessageEntity;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.PhoneMsgUtil;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.widget.RoundImageView;
import com.pribero.webview.WebViewActivity;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * brief: 赛事直播文字直播
 */

public class ActLiveText extends BaseActivity implements HttpCallBackListener, FragmentBarrage.SendBarrageListener {

    /**
     * Reloaded from SharedPreUtil on each SendMessage call, so it reflects the user stored at send
     * time.
     */
    private User user;
    private HttpRequest httpRequest;
    /**
     * Created in initSocket. onResume and onDestroy call it without a null check, so both rely on
     * initView having run first.
     */
    private Socket mSocket;
    /**
     * Live id from the "LstvZId" extra. It is passed to both fragments, the HTTP detail request,
     * the socket URL and each outgoing socket message.
     */
    private String infoid;
    /**
     * Id from the "LstvActId" extra, handed on to LsTvLiveActivity when the user switches to the
     * video view.
     */
    private String actliveId = "";
    /**
     * Passed to fragmentBarrage.setTitleStr each time sendBarrage forwards comments.
     */
    private String titleStr = "";//标题字符串
    private String scoreStr = "";//比分字符串
    private ImageView videoBack;
    private ImageView videoShare;
    private TextView mTvTitle;
    private TextView mTvToVideo;
    private RoundImageView mIvLeftAvatarOne;
    private RoundImageView mIvLeftAvatarTwo;
    private RoundImageView mIvRightAvatarOne;
    private RoundImageView mIvRightAvatarTwo;
    private TextView mTvScoreMax;
    private TextView mTvScoreMin;
    private LinearLayout mLlTop;
    private TextView mTvLeftNameOne;
    private TextView mTvLeftNameTwo;
    private TextView mTvRightNameOne;
    private TextView mTvRightNameTwo;
    private TextView mTvBarTitle;
    private TextView mTvSore;
    private TextView mTvReal;
    private int page = 1;
    private String maxid = "";////描述: 弹幕滚动轴第一条信息的maxid
    private PagerSlidingTabStrip mTabVideo;
    private ViewPager mVpVideo;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    /**
     * Written by success() and by the sendBackEndVideoLiveChanged listener. showUi draws it and
     * onClick opens a page for one of its players.
     */
    private TextLivePlayerEnity player;
    /**
     * Written in the same two places as player and shown by showUi in the score views.
     */
    private ScoreEntity scoreEntity;

    /**
     * Created in initView and also kept in fragments at tab position 0. Every use checks it for
     * null first.
     */
    private FragmentBarrage fragmentBarrage;
    private FragmentAgainstTab fragmentAgainstTab;
    private ImageView videoCancle;
    /**
     * 描述:是否在后台
     */
    private boolean isOnPause = true;
    /**
     * 评论限制时间
     */
    private long millisUntilFinished = 0;
    /**
     * Cooldown timer started by each accepted comment. Its onTick writes millisUntilFinished,
     * which SendMessage checks before sending.
     */
    private TimeCount time;

    /**
     * Session id of the most recent outgoing message, made fresh in sendMessage. The broadcast and
     * SINGLE_MESSAGE handlers drop entries whose sessionid matches it, because SendMessage has
     * already shown that comment locally.
     */
    private String sessionid = "";

    @Override
    public void initView() {
        // Must run first, because infoid is read by the fragment factories, the HTTP request and
        // the socket URL below.
        getIntentData();
        videoBack = (ImageView) findViewById(R.id.video_back);
        videoShare = (ImageView) findViewById(R.id.video_share);
        videoCancle = (ImageView) findViewById(R.id.video_cancle);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvToVideo = (TextView) findViewById(R.id.tv_to_vidio);
        mIvLeftAvatarOne = (RoundImageView) findViewById(R.id.my_icon_one);
        mIvLeftAvatarTwo = (RoundImageView) findViewById(R.id.my_icon_two);
        mIvRightAvatarOne = (RoundImageView) findViewById(R.id.my_icon_righe_one);
        mIvRightAvatarTwo = (RoundImageView) findViewById(R.id.my_icon_righe_two);
        mTvScoreMax = (TextView) findViewById(R.id.tv_score_max);
        mTvScoreMin = (TextView) findViewById(R.id.tv_score_min);
        mLlTop = (LinearLayout) findViewById(R.id.ll_top);
        mTvLeftNameOne = (TextView) findViewById(R.id.tv_left_one);
        mTvLeftNameTwo = (TextView) findViewById(R.id.tv_left_two);
        mTvRightNameOne = (TextView) findViewById(R.id.tv_right_one);
        mTvRightNameTwo = (TextView) findViewById(R.id.tv_right_two);
        mTvBarTitle = (TextView) findViewById(R.id.topbar_title);
        mTvSore = (TextView) findViewById(R.id.tv_real);
        mVpVideo = (ViewPager) findViewById(R.id.video_pager);
        mTabVideo = (PagerSlidingTabStrip) findViewById(R.id.video_tab);
        // Tab 0's label is later replaced with the participant count, and tab 1's may be replaced
        // by the navName from the HTTP reply.
        title.add("1人参与");
        title.add("对阵列表");

        fragmentBarrage = FragmentBarrage.newInterest(baseActivity, mContext, infoid);
        fragmentAgainstTab = FragmentAgainstTab.newInterest(baseActivity, mContext, infoid);
        fragments.add(fragmentBarrage);
        fragments.add(fragmentAgainstTab);
        // Routes the fragment's send action into sendBarrage(String) on this activity.
        fragmentBarrage.setSendBarrageListener(this);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mContext, fragments, title, null);
        // Converts 2dp to pixels for the gap between pages. For example, at a display density of
        // 3.0 this gives 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mVpVideo.setPageMargin(pageMargin);
        mTabVideo.setTextColorResource(R.color.news_title);
        mTabVideo.setTextSize(AppUtil.dip2px(mContext, 12));
        mTabVideo.setSelectdeTabTextSize(AppUtil.dip2px(mContext, 12));
        mVpVideo.setAdapter(mHomeFragmentAdapter);
        mTabVideo.setViewPager(mVpVideo);
        // With only two pages, a limit of 1 keeps both fragments alive while the other tab is
        // showing.
        mVpVideo.setOffscreenPageLimit(1);
        httpRequest = new HttpRequest(mContext);
        // The code 1017 tags this request; success and fail act only on that code.
        httpRequest.getLiveDetail(1017, infoid, "deatil", this);
        initEvent();
        initSocket();
    }

    /**
     * 事件绑定监听
     */
    private void initEvent() {
        // Avatar and name clicks on both sides go to this class's onClick, which opens the
        // matching player's page.
        mIvLeftAvatarOne.setOnClickListener(this);
        mIvLeftAvatarTwo.setOnClickListener(this);
        mIvRightAvatarOne.setOnClickListener(this);
        mIvRightAvatarTwo.setOnClickListener(this);
        mTvLeftNameOne.setOnClickListener(this);
        mTvLeftNameTwo.setOnClickListener(this);
        mTvRightNameOne.setOnClickListener(this);
        mTvRightNameTwo.setOnClickListener(this);
        // Back and share are registered with baseActivity rather than with this.
        videoBack.setOnClickListener(baseActivity);
        videoShare.setOnClickListener(baseActivity);
        mTvToVideo.setOnClickListener(this);
        // 切换到对阵列表时刷新该页
        mTabVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Position 1 is the matchup tab. Calling onResume on the fragment by hand makes it
                // refresh each time the tab is selected.
                if (arg0 == 1) {
                    if (null != fragmentAgainstTab) {
                        fragmentAgainstTab.onResume();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 得到跳转过来携带的参数
     */
    private void getIntentData() {
        // Any exception here is swallowed. A missing extra leaves the field null, which replaces
        // the "" default of actliveId.
        try {
            actliveId = getIntent().getStringExtra("LstvActId");
            infoid = getIntent().getStringExtra("LstvZId");
        } catch (Exception e) {
        }
    }

    /************************************
     * Socket部分
     *********************************/
    private void initSocket() {
        try {
            // The socket address depends on infoid. A malformed URI is rethrown unchecked, so view
            // setup fails instead of continuing without a socket.
            mSocket = IO.socket(ApiUrl.getZhiBoSocketUrl(mContext, infoid));
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        // Connection errors and timeouts share one listener and show the same toast.
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        // These event names must match what the server emits. Each listener here is removed again
        // by reference in onDestroy.
        mSocket.on("initData", initData);
        mSocket.on("postMessage", postMessage);
        mSocket.on("broadcast", broadcast);
        mSocket.on("roomCountChange", roomCountChange);
        mSocket.on("sendBackEndVideoLiveChanged", sendBackEndVideoLiveChanged);
        mSocket.on("SINGLE_MESSAGE", sinlgeMessage);
        // connect() returns at once; the registered listeners fire later on the socket's own
        // thread.
        mSocket.connect();
    }

    /**
     * 消息回调
     */
    private Emitter.Listener init = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.d("", "===socket=init========="
                    + ((JSONObject) args[0]).toString());
        }
    };

    /**
     * 连接失败
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks do not run on the main thread, so the toast is posted through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShortToast("弹幕服务器链接失败");
                }
            });
        }
    };

    /**
     * * 发布socket留言 必须用postMessage
     */
    private Emitter.Listener postMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The "postMessage" event is only logged; outgoing comments are sent through
            // sendMessage.
            Log.d("", "===socket=postmeissage========="
                    + ((JSONObject) args[0]).toString());
        }
    };

    /**
     * * 初始弹幕列表和参与人数
     */
    private Emitter.Listener initData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Parsing and UI updates run inside runOnUiThread because the fragment and tab strip
            // are touched here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("", "===socket=initData========="
                                + args[0].toString());
                        InitBarrageObjEntity initBarrageObjEntity = com.alibaba.fastjson.JSONObject.parseObject(args[0].toString(), InitBarrageObjEntity.class);
                        // The initial comment list is forwarded as history (isHistory true), the
                        // same flag that socket broadcasts use.
                        sendBarrage(initBarrageObjEntity.getCommentList(), true);
                        // The count is turned into a string and then parsed as a float, so it can
                        // be compared with the 10000 threshold whatever type the entity returns.
                        float number = Float.parseFloat("" + initBarrageObjEntity.getCount());
                        if (number >= 10000) {
                            // Shows counts in units of ten thousand with one decimal. For 12345:
                            // 12345/10000*10 = 12.345, rounds to 12, then 12/10.0 = 1.2, giving
                            // "1.2万人参与".
                            mTabVideo.setTextPosition(0, (Math.round((float) number / 10000 * 10)) / 10.0F + "万人参与");
                        } else {
                            mTabVideo.setTextPosition(0, initBarrageObjEntity.getCount() + "人参与 ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure or missing field in the payload ends here, and the user
                        // sees the generic data-error toast.
                        showShortToast(R.string.data_err);
                    }
                }
            });
        }
    };


    /**
     * * 接收到socket留言 必须用broadcast
     */
    private Emitter.Listener broadcast = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.d("", "===socket=broadcast========="
                    + args[0].toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The payload is a JSON array of comments, parsed with fastjson into
                        // BarrageEntity objects.
                        List<BarrageEntity> list = com.alibaba.fastjson.JSONObject.parseArray(args[0].toString(), BarrageEntity.class);
                        if (!AppUtil.isEmpty(list)) {
                            // Removes entries through the iterator, so the list can be changed
                            // while it is walked without a ConcurrentModificationException.
                            Iterator<BarrageEntity> each = list.iterator();
                            while (each.hasNext()) {
                                BarrageEntity st = each.next();
                                // Drops the echo of this client's latest message, which
                                // SendMessage already showed with power "self".
                                if (sessionid.equals(st.getSessionid())) {
                                    each.remove(); //删除
                                }
                            }
                            // Only reached when the list was non-empty before filtering, so it may
                            // forward an empty list, which just resets the fragment title.
                            sendBarrage(list, true);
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
     * *下面的人数socket
     */
    private Emitter.Listener roomCountChange = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This event delivers an org.json JSONObject, unlike the fastjson strings
                        // parsed in the other handlers. A missing "count" key throws and shows the
                        // error toast.
                        JSONObject data = (JSONObject) args[0];
                        Log.d("", "===socket=roomCountChange========="
                                + data.toString());
                        String count = data.getString("count");
                        float number = Float.parseFloat(count);
                        // Same display rule as initData. For example, "9999" stays "9999人参与" and
                        // "25000" becomes "2.5万人参与".
                        if (number >= 10000) {
                            mTabVideo.setTextPosition(0, (Math.round((float) number / 10000 * 10)) / 10.0F + "万人参与");
                        } else {
                            mTabVideo.setTextPosition(0, count + "人参与");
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
     * *直播结束，或者直播开始当socket调用的赛况或者直播状态
     */
    private Emitter.Listener sendBackEndVideoLiveChanged = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("", "===socket=sendBackEndVideoLiveChanged========="
                                + args[0].toString());
                        // Fires when a live stream starts or ends. It replaces player and score,
                        // updates whether the comment box can take input for the new status, then
                        // redraws the header.
                        InitBarrageEntity initBarrageEntity = com.alibaba.fastjson.JSONObject.parseObject(args[0].toString(), InitBarrageEntity.class);
                        player = initBarrageEntity.getVideoLiveDetail().getPlayer();
                        scoreEntity = initBarrageEntity.getVideoLiveDetail().getScore();
                        String livestatus = initBarrageEntity.getVideoLiveDetail().getLivestatus();
                        if (null != fragmentBarrage) {
                            fragmentBarrage.setComentFocusable(livestatus);
                        }
                        showUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(R.string.data_err);
                    }
                }
            });
        }
    };

    /**
     * 连接断开
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("", "=================disconnect");
                }
            });
        }
    };


    /**
     * 接收到socket留言 需要用sinlgeMessage
     */
    private Emitter.Listener sinlgeMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Handles "SINGLE_MESSAGE" with the same filtering and forwarding as the
                        // broadcast listener.
                        List<BarrageEntity> list = com.alibaba.fastjson.JSONObject.parseArray(args[0].toString(), BarrageEntity.class);
                        if (!AppUtil.isEmpty(list)) {
                            Iterator<BarrageEntity> each = list.iterator();
                            while (each.hasNext()) {
                                BarrageEntity st = each.next();
                                if (sessionid.equals(st.getSessionid())) {
                                    each.remove(); //删除
                                }
                            }
                            sendBarrage(list, true);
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
     * 插话socket
     */
    private Emitter.Listener onContent = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("", "===========+onContent");
                }
            });
        }
    };

    /**
     * 插话socket
     */
    private Emitter.Listener onreContent = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("", "===========+onreContent");
                }
            });
        }
    };
    private Emitter.Listener onreContenting = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("", "===========+onreContenting");
                }
            });
        }
    };
    /**
     * Returns without sending if the text is null, the socket is not connected, or no user is
     * stored. The caller is not told of any of these cases.
     */
    private void sendMessage(String conent) {
        if (conent == null) {
            return;
        }
        if (!mSocket.connected()) {
            return;
        }
        User user = SharedPreUtil.getUser(baseActivity);
        if (user == null) {
            return;
        }
        SocketMessageEntity entity = new SocketMessageEntity();
        entity.setContent(conent);
        entity.setModule("video_live");
        entity.setInfoid(infoid);
        entity.setUid(user.getUid());
        entity.setUserip("" + PhoneMsgUtil.getLocalIpAddress());
        entity.setSsotoken(user.getToken());
        // Builds the id from current time, uid and 8 random characters, e.g. "<millis>_<uid>_<8
        // chars>". It is stored before the emit, so any socket echo of this message can be matched
        // and dropped.
        sessionid = (System.currentTimeMillis() + "_" + user.getUid() + "_" + AppUtil.getRandomString(8));
        entity.setSessionid(sessionid);
        // The entity is serialized to a JSON string with fastjson and emitted as that string, not
        // as a JSON object.
        String str = JSON.toJSONString(entity);
        mSocket.emit("postMessage", str);
    }


    /******************************************
     * 点击事件
     ****************************************/
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then handles this screen's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left_one:
            case R.id.my_icon_one:
                // Index 1 of the left list opens from the "one" views, matching showUi, which
                // draws left index 1 in the "one" views and left index 0 in the "two" views.
                if (null != player && !AppUtil.isEmpty(player.getLeft())) {
                    WebViewActivity.startAction(mContext,"",player.getLeft().get(1).getUrl(),player.getLeft().get(1).getId(),"","",1);
                }
                break;
            case R.id.tv_left_two:
            case R.id.my_icon_two:
                if (null != player && !AppUtil.isEmpty(player.getLeft())) {
                    WebViewActivity.startAction(mContext,"",player.getLeft().get(0).getUrl(),player.getLeft().get(0).getId(),"","",1);
                }
                break;
            case R.id.tv_right_one:
            case R.id.my_icon_righe_one:
                // On the right the mapping is reversed: index 0 sits in the "one" views and index
                // 1 in the "two" views.
                if (null != player && !AppUtil.isEmpty(player.getRight())) {
                    WebViewActivity.startAction(mContext,"",player.getRight().get(0).getUrl(),player.getRight().get(0).getId(),"","",1);
                }
                break;
            case R.id.tv_right_two:
            case R.id.my_icon_righe_two:
                if (null != player && !AppUtil.isEmpty(player.getRight())) {
                    WebViewActivity.startAction(mContext,"",player.getRight().get(1).getUrl(),player.getRight().get(1).getId(),"","",1);
                }
                break;
            case R.id.tv_to_vidio:
                //跳转到视频直播
                LsTvLiveActivity.startAction(mContext, actliveId, infoid, 0);
                finish();
                break;
            case R.id.video_back:
                finish();
                break;
            case R.id.video_share:
                // mShareData is only set by a successful detail reply, so share does nothing until
                // that reply arrives.
                if (null != mShareData) {
                    ShareUtil.showShare(baseActivity, "all", mShareData.getContent(), mShareData.getImage(), mShareData.getTitle(), mShareData.getUrl(), mShareData.getDescription());
                }
                break;
        }
    }


    @Override
    public void success(int requestCode, String response) {
        if (1017 == requestCode) {
            Log.e("GET_COMMENTLIST", response);
            try {
                // Fills the fields that showDataForUI reads (initListEntity, livestatus) before
                // calling it, then draws the header from player and scoreEntity.
                InitBarrageEntity initBarrageEntity = com.alibaba.fastjson.JSONObject.parseObject(response, InitBarrageEntity.class);
                player = initBarrageEntity.getVideoLiveDetail().getPlayer();
                scoreEntity = initBarrageEntity.getVideoLiveDetail().getScore();
                mShareData = initBarrageEntity.getShare();
                ad = initBarrageEntity.getAd();
                initListEntity = initBarrageEntity.getVideoLiveDetail();
                livestatus = initBarrageEntity.getVideoLiveDetail().getLivestatus();
                showDataForUI();
                showUi();
            } catch (Exception e) {
                // A malformed reply is only printed, so the header and tabs keep their initial
                // state.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fail(int requestCode, String errorCode, String message) {
        if (1017 == requestCode) {
            // Prefixing "" turns a null errorCode into "null" instead of throwing. The code "err"
            // shows nothing; any other code shows the server message.
            if (("" + errorCode).equals("err")) {

            } else {
                showShortToast(message);
            }
        }
    }


    /**
     * Runs only after a detail reply. It renames tab 1, hands ad settings to both fragments and
     * sets the comment box state from livestatus.
     */
    private void showDataForUI() {
        if (null != initListEntity) {
            try {
                if (!AppUtil.isEmpty(initListEntity.getNavName())) {
                    mTabVideo.setTextPosition(1, initListEntity.getNavName());
                }
                if (null != fragmentAgainstTab) {
                    fragmentAgainstTab.setAdFragment(initListEntity.getAdSize(), initListEntity.getAdContentUrl(), initListEntity.getRelatedContentUrl());
                }

                if (null != fragmentBarrage) {
                    fragmentBarrage.setComentFocusable(livestatus);
                    fragmentBarrage.setAdFragment(initListEntity.getAdSize(), initListEntity.getAdContentUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws up to two players per side. Left index 0 goes to the "two" views and indexes 1 and 2
     * to the "one" views; right index 0 goes to "one" and indexes 1 and 2 to "two". With three
     * players a later index overwrites the earlier one: for left [A, B, C], C ends up in the "one"
     * views.
     */
    private void showUi() {

        if (null != player) {
            if (!AppUtil.isEmpty(player.getLeft())) {
                for ( int i = 0; i < player.getLeft().size(); i++) {
                    // The size checks give the same result on every loop pass. With one player,
                    // the left "one" slot is hidden because index 0 is drawn in the "two" slot.
                    if (player.getLeft().size() == 1) {
                        mIvLeftAvatarOne.setVisibility(View.INVISIBLE);
                        mTvLeftNameOne.setVisibility(View.INVISIBLE);

                    } else if (player.getLeft().size() == 2) {
                        mIvLeftAvatarTwo.setVisibility(View.VISIBLE);
                        mTvLeftNameTwo.setVisibility(View.VISIBLE);
                        mIvLeftAvatarOne.setVisibility(View.VISIBLE);
                        mTvLeftNameOne.setVisibility(View.VISIBLE);

                    } else if (player.getLeft().size() == 3) {
                        mIvLeftAvatarTwo.setVisibility(View.VISIBLE);
                        mTvLeftNameTwo.setVisibility(View.VISIBLE);
                        mIvLeftAvatarOne.setVisibility(View.VISIBLE);
                        mTvLeftNameOne.setVisibility(View.VISIBLE);
                    }
                    if (i == 0) {
                        mIvLeftAvatarTwo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(player.getLeft().get(i).getImage(), mIvLeftAvatarTwo);
                        mTvLeftNameTwo.setText(player.getLeft().get(i).getName());
                    } else if (i == 1) {
                        mIvLeftAvatarOne.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(player.getLeft().get(i).getImage(), mIvLeftAvatarOne);
                        mTvLeftNameOne.setText(player.getLeft().get(i).getName());
                    } else if (i == 2) {
                        mIvLeftAvatarOne.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(player.getLeft().get(i).getImage(), mIvLeftAvatarOne);
                        mTvLeftNameOne.setText(player.getLeft().get(i).getName());
                    }
                }
            }
            if (!AppUtil.isEmpty(player.getRight())) {
                for (int i = 0; i < player.getRight().size(); i++) {
                    // With one player on the right, the "two" slot is hidden because index 0 is
                    // drawn in the "one" slot.
                    if (player.getRight().size() == 1) {
                        mIvRightAvatarTwo.setVisibility(View.INVISIBLE);
                        mTvRightNameTwo.setVisibility(View.INVISIBLE);

                    } else if (player.getRight().size() == 2) {
                        mIvRightAvatarTwo.setVisibility(View.VISIBLE);
                        mTvRightNameTwo.setVisibility(View.VISIBLE);
                        mIvRightAvatarOne.setVisibility(View.VISIBLE);
                        mTvRightNameOne.setVisibility(View.VISIBLE);

                    } else if (player.getRight().size() == 3) {
                        mIvRightAvatarTwo.setVisibility(View.VISIBLE);
                        mTvRightNameTwo.setVisibility(View.VISIBLE);
                        mIvRightAvatarOne.setVisibility(View.VISIBLE);
                        mTvRightNameOne.setVisibility(View.VISIBLE);
                    }
                    if (i == 0) {
                        mIvRightAvatarOne.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(player.getRight().get(i).getImage(), mIvRightAvatarOne);
                        mTvRightNameOne.setText(player.getRight().get(i).getName());
                    } else if (i == 1) {
                        mIvRightAvatarTwo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(player.getRight().get(i).getImage(), mIvRightAvatarTwo);
                        mTvRightNameTwo.setText(player.getRight().get(i).getName());
                    } else if (i == 2) {
                        mIvRightAvatarTwo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(player.getRight().get(i).getImage(), mIvRightAvatarTwo);
                        mTvRightNameTwo.setText(player.getRight().get(i).getName());
                    }
                }
            }
        } else {
            // With no player data the views on both sides are hidden.
            mIvRightAvatarTwo.setVisibility(View.INVISIBLE);
            mTvRightNameTwo.setVisibility(View.INVISIBLE);
            mIvRightAvatarOne.setVisibility(View.INVISIBLE);
            mTvLeftNameOne.setVisibility(View.INVISIBLE);
            mIvLeftAvatarTwo.setVisibility(View.INVISIBLE);
            mTvLeftNameTwo.setVisibility(View.INVISIBLE);
            mIvLeftAvatarOne.setVisibility(View.INVISIBLE);
            mTvRightNameOne.setVisibility(View.INVISIBLE);
        }

        if (null != scoreEntity) {
            // Max is always shown. Min is shown plain when max is "0 : 0" and in full-width
            // parentheses when max is any other non-empty value. When max is empty, the min view
            // keeps its old text.
            mTvScoreMax.setText(scoreEntity.getMax());
            if ("0 : 0".equals(scoreEntity.getMax())) {
                mTvScoreMin.setText(scoreEntity.getMin());
            } else if (!AppUtil.isEmpty(scoreEntity.getMax())) {
                mTvScoreMin.setText("（" + scoreEntity.getMin() + "）");
            }
            // The real-time score goes into mTvSore, which is bound to R.id.tv_real.
            mTvSore.setText(scoreEntity.getReal());
        }

    }

    /**
     * 描述: 回到前台时socket未连接则重连
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        Log.e("onResume", "==========================>onResume");
        // Calls disconnect before connect, so the new connection attempt starts from a closed
        // socket. A socket that is already connected is left alone.
        if (!mSocket.connected()) {
            mSocket.disconnect();
            mSocket.connect();
            Log.e("onResume", "=======onResume===================>onResume");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }


    /**
     * 描述:清楚socket
     */
    @Override
    protected void onDestroy() {
        isOnPause = true;
        // Each off call passes the same listener instance that was registered, because socket.io
        // removes a listener by reference.
        mSocket.disconnect();
        //parameter to prevent leaking listeners on the socket.
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.off("initData", initData);
        mSocket.off("postMessage", postMessage);
        mSocket.off("broadcast", broadcast);
        mSocket.off("roomCountChange", roomCountChange);
        mSocket.off("sendBackEndVideoLiveChanged", sendBackEndVideoLiveChanged);
        mSocket.off("SINGLE_MESSAGE", sinlgeMessage);
        // Stops the cooldown timer so its callbacks do not keep writing fields of a destroyed
        // activity.
        cancelTimeCount();
        super.onDestroy();
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_live_text;
    }

    @Override
    public void initData() {
    }

    /**
     * Filled in initView before the adapter is built. The order of adding sets the tab positions
     * that onPageSelected and setTextPosition rely on.
     */
    private List<String> title = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Ad list taken from the detail reply.
     */
    private ArrayList<NewsPictureImageEntity> ad;
    /**
     * The videoLiveDetail part of the detail reply; showDataForUI reads the nav name and ad
     * settings from it.
     */
    private BarrageListEntity initListEntity;
    /**
     * Live status from the detail reply, passed to fragmentBarrage.setComentFocusable. The socket
     * listener uses its own local copy and does not update this field.
     */
    private String livestatus;
    private ShareData mShareData;

    /**
     * Starts a 3-second timer with 1-second ticks. Each accepted comment creates a new timer.
     */
    public void startTimeCount() {
        time = new TimeCount(3000, 1000);
        time.start();
    }

    /**
     * 描述: 取消计时
     */
    public void cancelTimeCount() {
        // time stays null until the first comment is sent, so this check covers onDestroy before
        // any send.
        if (null != time) {
            time.cancel();
        }
    }

    /**
     * Steps run in order: check login, check for empty text, check the cooldown, start the timer,
     * show the comment locally, emit it, then clear the input. Rejected input never starts the
     * cooldown.
     */
    private void SendMessage(String text) {
        //检测登录
        if (!isLogin()) {
            startActivity(LoginActivity.class, null);
            return;
        }
        //发送评论
        if (!AppUtil.isEmpty(text)) {
            // Blocks sending while the timer reports a value other than zero. A first tick of 2999
            // ms sets it to 2, giving "2秒后在输入". A tick of 1999 ms sets it to 0, so sending opens
            // again during the timer's last second.
            if (millisUntilFinished != 0) {
                showShortToast(millisUntilFinished + "秒后在输入");
                return;
            }
            startTimeCount();
            List<BarrageEntity> list = new ArrayList<>();
            BarrageEntity bar = new BarrageEntity();
            user = SharedPreUtil.getUser(mContext);
            bar.setMessage(text);
            if (null != user) {
                // Uses the stored username, or "我" when no user is stored.
                bar.setContactname(user.getUsername());
            } else {
                bar.setContactname("我");
            }

            // The socket send can return silently, for example when the socket is disconnected,
            // but the local copy below is still shown.
            sendMessage(text);
            // Power "self" marks the entry as this user's own comment for the fragment.
            bar.setPower("self");
            bar.setUser_image(SharedPreUtil.getUser(mContext).getAvatar());
            list.add(bar);
            // Local echoes pass isHistory false; comments from the socket pass true.
            sendBarrage(list, false);
            if (null != fragmentBarrage) {
                fragmentBarrage.setEtComent("");
            }

        } else {
            showShortToast("请输入您BB的内容");
        }
    }

    /**
     * Forwards each comment to the fragment one at a time with the same isHistory flag. It resets
     * the title after each one and once more at the end, so even an empty list resets it.
     */
    private void sendBarrage(List<BarrageEntity> listBarrageEntity, boolean isHistory) {
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        for (BarrageEntity barrageEntity : listBarrageEntity) {
            if (null != fragmentBarrage) {
                fragmentBarrage.setBarrageList(barrageEntity, isHistory);
                fragmentBarrage.setTitleStr(titleStr, "");
            }
        }
        if (null != fragmentBarrage) {
            fragmentBarrage.setTitleStr(titleStr, "");
        }
    }

    @Override
    public void sendBarrage(String text) {
        // 发送逻辑
        SendMessage(text);
    }

    /**
     * 评论限制
     */
    private class TimeCount extends CountDownTimer {

        /**
         * The first argument is the total duration and the second is the tick interval, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长，倒计时的间隔
        }

        @Override
        public void onFinish() {
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished1) {
            // Integer division truncates, e.g. 2999/1000 = 2 and 1999/1000 = 1. A result of 1 is
            // stored as 0, which lifts the cooldown in SendMessage.
            long sss = millisUntilFinished1 / 1000;
            if (sss == 1) {
                millisUntilFinished = 0;
            } else {
                millisUntilFinished = sss;
            }
            Log.e("millisUntilFinished", millisUntilFinished + "------------>");
        }
    }


}
