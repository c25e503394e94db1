/*
 * Shows one circle article: a RecyclerView whose header views are a summary view, a WebView with
 * the article page and a second detail view, plus a ListView of comment-ad rows. initView builds
 * the WebView and headers, and initData requests the detail by the "id" extra. success parses that
 * reply in setDetail, which reloads the WebView, stores the author, group, share data, follow flag
 * and collect flag, and then refreshes the title bar and headers. Follow and collect taps flip
 * their flag and redraw at once before the request finishes, and fail flips the flag back.
 * Lifecycle callbacks pause, resume and destroy the WebView, and back first leaves a full-screen
 * web video.
 */
package com.pribero.tiyushe.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.activity.user.center.UserCenterMainActivity;
import com.pribero.tiyushe.adapter.SimplePositionAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.adapter.circle.CricleCommentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.ShareData;
import com.pribero.tiyushe.model.cricle.QuanziDetailData;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.QuanZiHttpRequest;
import com.pribero.tiyushe.util.ShareListener;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.VipIconUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.view.OffsetLinearLayoutManager;
import com.pribero.tiyushe.view.circle.CircleDetailHeader1View;
import com.pribero.tiyushe.view.circle.CircleDetailHeader2View;
import com.pribero.tiyushe.webview.TysWebView;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailActivity extends BaseActivity implements HttpCallBackListener, ShareListener {
    /**
     * Request codes passed to each httpRequest call and handed back to success and fail, whose
     * switches route the reply by them.
     */
    private final static int HTTP_DETAIL = 1;
    private final static int HTTP_ATTENTION = 2;
    private final static int HTTP_COLLECT = 3;
    private final static int HTTP_COMMENT_LIST = 4;
    private final static int HTTP_SHARE = 5;

    /**
     * These views are package-visible and not private, because the view-binding class in the same
     * package assigns and clears them.
     */
    RecyclerView mRecyclerView;
    ListView mLisView;
    LinearLayout mLlWebVido;//web视频
    FrameLayout mWideoFrameLayout;

    ImageView ivZmtIconSmall;
    SimpleDraweeView avatar;
    TextView tvAttention;
    ImageView ivCollect;
    RelativeLayout llTitleIcon;
    LinearLayout itemCommentChild;


    private OffsetLinearLayoutManager linearLayoutManager;
    private QuanZiHttpRequest httpRequest;

    private CircleDetailHeader1View headerView1;
    private CircleDetailHeader2View headerView2;

    /**
     * Read from the "id" extra, defaulting to 0 when it is absent. Used for the detail, share and
     * collect requests.
     */
    private int articleId;
    /**
     * The author's member uid from the detail reply. It is used both for the follow request and to
     * open the author's user center, so both do nothing useful until the detail has loaded.
     */
    private String queryId;
    private String groupId;
    private ShareData mShareData;
    private String webUrl;
    /**
     * Both flags are set from the detail reply and flipped early by taps. fail reverts them when
     * the matching request errors.
     */
    private boolean isAttention;
    private boolean isCollect;

    private TysWebView mTysWebView;
    private WebView mWebView;

    private CricleCommentAdapter mAdapter;

    private MyAdapter myAdapter;
    private MyAdapter1 myAdapter1;

    /**
     * The article id is passed as the "id" int extra, which initView and initData read back.
     */
    public static void startAction(Context context, int articleId) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("id", articleId);
        context.startActivity(intent);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_circle_detial;
    }

    @Override
    public void initView() {
        // initWeb has to run before the headers are added, because it creates the mWebView that
        // becomes the second header.
        httpRequest = new QuanZiHttpRequest(this);
        initWeb();
        headerView1 = new CircleDetailHeader1View(this);
        headerView2 = new CircleDetailHeader2View(this);

        mRecyclerView.setFocusableInTouchMode(false);
        linearLayoutManager = new OffsetLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new CricleCommentAdapter(this, null);
        myAdapter = new MyAdapter();
        myAdapter1 = new MyAdapter1(this);
        mLisView.setAdapter(myAdapter1);
        mRecyclerView.setAdapter(myAdapter);
        // Header order is summary view, WebView, then detail view. The scroll listener in event
        // measures against the first header's height.
        myAdapter.addHeaderView(headerView1);
        myAdapter.addHeaderView(mWebView);
        myAdapter.addHeaderView(headerView2);

        // Loads the article page by id right away. setDetail later replaces it with the content
        // URL from the detail reply.
        mWebView.loadUrl("https://circle.sports.example/article/view.html?id=" + getIntent().getIntExtra("id", 0) + "&app=@aykAPP_nobanner&netstatus=2");

        event();
        closeDefaultAnimator(mRecyclerView);// 禁用默认动画

        // Fills the ListView with the six rows from addData.
        myAdapter1.addFirst(addData());

    }

    /**
     * Builds six empty strings. The rows depend only on how many items there are, so each call
     * adds six rows.
     */
    private List<String> addData() {
        List<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        return strings;
    }

    /**
     * Setting the add and move durations to 0 makes header and item changes appear without
     * animation. A null view is ignored.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
    }

    @Override

    public void initData() {
        // Reads the same "id" extra as initView, so the page URL and the detail request use the
        // same article.
        articleId = getIntent().getIntExtra("id", 0);
        httpDetail();

    }

    private void initWeb() {
        mWebView = new WebView(this);
        // The bound video container and layout are passed in, so the view binding must already
        // have happened when this runs.
        mTysWebView = new TysWebView(this, mWebView, mHandler, "", mWideoFrameLayout, mLlWebVido);
    }

    private void httpDetail() {
        httpRequest.quanziDetial(HTTP_DETAIL, articleId, this);
    }

    private void httpAttention() {
        httpRequest.userAttention(HTTP_ATTENTION, queryId, this);
    }

    private void httpShare() {
        // The share report passes a null callback, so its result never reaches success or fail.
        httpRequest.articleShare(HTTP_SHARE, articleId, null);
    }

    private void httpCollect() {
        // The article id is turned into a string for this request.
        httpRequest.collectCricleRemove(HTTP_COLLECT, "" + articleId, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent pixel format is set before super.onCreate, so it is already in effect
        // for anything the base class does there.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // WebView timers are process-wide, so resuming them here and pausing them in onPause
        // affects every WebView in the app.
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerView2 != null) {
            headerView2.destroy();
        }
        // The WebView is destroyed after super.onDestroy and after the second header has released
        // its own resources.
        mWebView.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen and turns off swipe-back, and portrait undoes both. Any other
        // orientation value leaves the window as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setSwipeBackEnable(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setSwipeBackEnable(true);
        }
    }

    @Override
    public void onBackPressed() {
        // While the web page shows a custom full-screen view, such as a video, back only closes
        // that view and keeps the activity open.
        if (mTysWebView.inCustomView()) {
            mTysWebView.hideCustomView();
            return;
        }
        super.onBackPressed();
    }

    private void event() {
        // 滚过第一个头部后显示标题栏头像
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Strict comparison: with a 600 px first header, an offset of 650 shows the
                // title-bar avatar, while 600 or less hides it.
                if (linearLayoutManager.computeVerticalScrollOffset(null) > headerView1.getHeight()) {
                    llTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    llTitleIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void success(int requestType, String response) {
        // Only the detail reply is parsed. A malformed body is logged and ignored, so the screen
        // keeps its defaults. Replies to other request codes are ignored.
        switch (requestType) {
            case HTTP_DETAIL:
                try {
                    QuanziDetailData mData = JSONObject.parseObject(response, QuanziDetailData.class);
                    setDetail(mData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void fail(int requestType, String errorCode, String errorMessage) {
        // Follow and collect changed the UI before their request, so a failure flips the flag
        // back, redraws and shows the server's message. A failed detail request is not handled.
        switch (requestType) {
            case HTTP_ATTENTION:
                isAttention = !isAttention;
                notifyAttend();
                showShortToast(errorMessage);
                break;
            case HTTP_COLLECT:
                isCollect = !isCollect;
                notifyCollect();
                showShortToast(errorMessage);
                break;
        }
    }

    /**
     * Receives clicks from the bound views of the view-binding class. Ids with no case here do
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_back:
                finish();
                break;
            case R.id.comment_avatar_small:
                UserCenterMainActivity.startUserCenterMainAcitivity(this, queryId);
                break;
            case R.id.detail_attention:
                setAttend();
                break;
            case R.id.video_collect:
                // Collect sends its request first and then flips and redraws, while setAttend
                // flips before sending. Either way the UI changes before the reply arrives.
                if (isLogin()) {
                    httpCollect();
                    isCollect = !isCollect;
                    notifyCollect();
                } else {
                    UserLoginHomeActivity.startAction(this);
                }
                break;
            case R.id.video_share:
                showShare();
                break;
            case R.id.video_comment_publish:
                // Each tap puts another six rows at the top of the ListView.
                myAdapter1.addTopData(addData());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks on views inside the header views, which are not bound by id. The base
        // class runs first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.center_attention1:
                setAttend();
                break;
            case R.id.circle_avatar:
                UserCenterMainActivity.startUserCenterMainAcitivity(this, queryId);
                break;
            case R.id.circle_group_name:
                GroupDetailActivity.startAction(this, groupId);
                break;
            case R.id.ll_share:
                showShare();
                break;
        }
    }

    private void setDetail(QuanziDetailData mData) {
        // A null reply (for example an empty body) leaves everything as it was.
        if (mData == null) return;
        webUrl = mData.getContentPageUrl();
        mWebView.loadUrl(webUrl);
        mShareData = mData.getShare();
        isAttention = mData.isAttend();
        queryId = mData.getMemberUid();
        groupId = mData.getGroupId();
        isCollect = mData.isCurrentIsHouse();

        // Redraws from the new flags before the header views get the full data.
        notifyAttend();
        notifyCollect();
        ivZmtIconSmall.setImageResource(VipIconUtil.zmtIconSmall(mData.getZmtType()));
        FrescoImgUtil.loadImage(mData.getMemberAvatar(), avatar);

        if (headerView1 != null) headerView1.setData(mData);
        if (headerView2 != null) headerView2.setData(mData);
    }

    private void notifyAttend() {
        if (isAttention) {
            // The follow button is hidden once the user follows the author, and the first header
            // gets the same state.
            tvAttention.setVisibility(View.GONE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
        }
        if (headerView1 != null) headerView1.setIsAttention(isAttention);
    }

    private void setAttend() {
        // A user who is not logged in is sent to login and nothing changes. Otherwise the flag
        // flips, the UI redraws, and then the request goes out.
        if (isLogin()) {
            isAttention = !isAttention;
            notifyAttend();
            httpAttention();
        } else {
            UserLoginHomeActivity.startAction(this);
        }
    }

    private void notifyCollect() {
        if (isCollect) {
            ivCollect.setImageResource(R.drawable.button_sedcomment_collect_icon);
        } else {
            ivCollect.setImageResource(R.drawable.button_comment_collect_icon);
        }
    }

    private void showShare() {
        // Share data exists only after a successful detail reply. Before that, a toast is shown
        // instead.
        if (mShareData != null) {
            ShareUtil.showShare(this, "all", mShareData, this);
        } else {

            showShortToast("暂无分享数据");
        }
    }

    @Override
    public void onStartShare(String platform) {

    }

    @Override
    public void onCompleteShare(Platform platform) {
        // Only a completed share is reported to the server. Start, error and cancel do nothing.
        httpShare();
    }

    @Override
    public void onErrorShare(Platform platform) {

    }

    @Override
    public void onCancelShare(Platform platform) {

    }

    /**
     * ListView adapter that inflates item_comment_ad for each string added through addFirst and
     * addTopData.
     */
    private class MyAdapter1 extends SimplePositionAdapter<String> {

        public MyAdapter1(Context context) {
            super(context, R.layout.item_comment_ad);
        }

        @Override
        public void getView(ViewHolder holder, String item, int position) {

        }
    }

    /**
     * Adapter for the RecyclerView. Its visible content comes from the three headers added in
     * initView.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_comment_ad);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {


        }
    }
}
