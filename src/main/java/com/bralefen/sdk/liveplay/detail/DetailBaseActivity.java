/*
 * Abstract base screen for a feed detail page that loads the feed and a paged reply list over HTTP
 * and handles replying, deleting replies, praising, sharing and follow results. onCreate wires the
 * views and listeners, then fires the first reply request and the feed request. Each request gets
 * a callback object constructed with this activity, which is why many fields and methods are
 * package-private. The adapter is built on replyInfo.replies, so changes to that list reach the
 * screen through refreshAdapter. Subclasses supply the header view, the detail type and names, and
 * event-bus registration spans onCreate to onDestroy.
 */
package com.bralefen.sdk.liveplay.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.base.BaseActivity;
import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.hjdata.bean.ReplyInfo;
import com.bralefen.sdk.hjdata.bean.ReplySendInfo;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.user.LiveUserInfo;
import com.bralefen.sdk.liveplay.detail.view.DetailGuideView;
import com.bralefen.sdk.liveplay.detail.view.DetailHeaderView;
import com.bralefen.sdk.liveplay.detail.view.DetailTopBar;
import com.bralefen.sdk.liveplay.detail.view.MoreMenuPopup;
import com.bralefen.sdk.liveplay.detail.view.ReplyListAdapter;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.TextViewWithFont;
import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DetailBaseActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "DetailActivity";

    protected String relateId ;
    private static final int REQUEST_CODE_REFRESH = 1000;
    EditFragment editFragment;
    RelativeLayout replyLayout;
    View loadingView;
    View errorLayout;
    FocusInfo focusInfo;
    ReplySendInfo sendInfo;
    LinearLayout retryLayout;
    private TextViewWithFont emptyErrorText;
    private TextView retryButton;
    DetailTopBar topBar;
    String from;
    public PinnedHeaderRefreshListView listView;
    private DetailGuideView guideView;
    /**
     * The `what` code is paired with the 500 ms delayed message posted in scheduleScroll.
     */
    private final int scrollMessageWhat = 157;
    ReplyInfo replyInfo = new ReplyInfo();
    ReplyListAdapter adapter;
    boolean loadingMore = false;
    boolean refreshing = false;
    protected long enterTime;
    protected DetailHeaderView headerView;
    private HttpTask commentTask;

    CustomDialog deleteDialog;

    private boolean shouldScroll = false;

    /**
     * Evaluated at construction from the application context, so it does not need the activity's
     * window; at a density of 2.0, 146 dp becomes 292 px.
     */
    int offsetPx = DensityUtil.dip2px(AppConfig.getAppContext(), 146);

    /**
     * Built at field initialization with a reference to this activity and handed to the top bar in
     * onCreate.
     */
    private MoreMenuPopup.ActionDeleteListener deleteListener = new DetailDeleteCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_detail_video_activity);
        EventBusManager.getEventBus().register(this);

        // A failure here leaves relateId and from null and shouldScroll false, and onCreate still
        // goes on with those values.
        try {
            relateId = getIntent().getStringExtra("relateid");
            shouldScroll = getIntent().getBooleanExtra("scroll", false);
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
        }

        emptyErrorText = (TextViewWithFont) findViewById(R.id.home_empty_error_tv);
        // Places the drawable above the text (the top slot); the other three slots are left empty.
        emptyErrorText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hj_ui_hand, 0, 0);
        editFragment = (EditFragment) findViewById(R.id.frag_emojiedit);
        editFragment.setDetialMode();
        editFragment.setVisibility(View.GONE);
        errorLayout = findViewById(R.id.error_layout);
        errorLayout.setClickable(true);
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnClickListener(new ErrorRetryListener(this));
        loadingView = findViewById(R.id.replay_comment_loading);
        loadingView.setVisibility(View.VISIBLE);

        topBar = (DetailTopBar) findViewById(R.id.action_bar);
        topBar.setDeleteListener(deleteListener);
        topBar.commentButton.setOnClickListener(new TopBarClickListener(this));

        sendInfo = new ReplySendInfo(relateId);
        replyLayout = (RelativeLayout) findViewById(R.id.replay_fragment);
        if (editFragment != null) {
            // Caps reply input at 140 characters; the handler passed here is the same one the
            // adapter and header receive.
            editFragment.setInputLength(140);
            editFragment.setRLSibling(replyLayout);
            editFragment.setReplyParas(handler, null);
            editFragment.showEditBar(true);
            editFragment.mDetailPraise.setOnClickListener(new PraiseClickListener(this));
            editFragment.mDetailShare.setOnClickListener(new ShareClickListener(this));
            // The share button stays visible only when the SDK enables the show-share UI flag.
            if(!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
                editFragment.mDetailShare.setVisibility(View.GONE);
            }
        }

        // The adapter shares replyInfo.replies, so callbacks that change that list must call
        // refreshAdapter to update the view.
        adapter = new ReplyListAdapter(this, handler, replyInfo.replies);
        listView = (PinnedHeaderRefreshListView) findViewById(R.id.replay_comment_list);
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);

        headerView = createHeaderView(this, handler);
        listView.addHeaderView(headerView);
        listView.setHeaderIsTranslucent(false);
        listView.setFootTextViewText(getString(R.string.hj_ui_liveplay_comment_no_more));
        listView.setShowFooterIgnoreAnyCase(true);
        // The footer starts in the no-more state, using the text set just above.
        listView.setFooterRefreshNoMore(true);
        listView.setOnRefreshListener(new CommentRefreshListener(this));
        listView.setAdapter(adapter);
        listView.setPinned(true);
        retryLayout = (LinearLayout) findViewById(R.id.replay_comment_retry);
        retryButton = (TextView) findViewById(R.id.replay_comment_btn_retry);
        retryButton.setOnClickListener(this);

        // The first page is requested with offset 0 and direct 1 before the feed request below.
        requestReplies(relateId, true);
        replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        listView.setExterOnScorllListener(new CommentScrollListener(this));

        guideView = (DetailGuideView) findViewById(R.id.detail_guide);
        // The guide is shown until the preference is set to true; its default of false shows it on
        // first visit.
        if (!PreferenceManager.getBoolean("show_new_detail_guide", false)) {
            guideView.setVisibility(View.VISIBLE);
        }
        loadFeed(relateId, false);

        enterTime = System.currentTimeMillis();
    }

    /**
     * FeedCallback receives the response along with canChangeMssage; onCreate passes false, while
     * error retry and the refresh result pass true.
     */
    final void loadFeed(String relateId, boolean canChangeMssage) {
        FeedCallback callback = new FeedCallback(this, canChangeMssage);
        ModelRequest modelRequest = new ModelRequest(HttpConstant.FEED.getFeed, callback);
        modelRequest.addGetParameter("relateid", relateId);
        HttpClient.addRequest(modelRequest);
    }

    protected abstract void loadData(String relateId, boolean canChangeMssage);

    protected abstract DetailHeaderView createHeaderView(Context context, Handler handler);

    protected abstract String getSceneName();

    protected abstract String getDetailType();

    protected abstract String getFromName();

    /**
     * The header always gets the data, even when null; the praise button mirrors `favorited` of
     * the real feed only when a feed exists.
     */
    public void bindFocusInfo(FocusInfo focusInfo) {
        headerView.setData(focusInfo);
        if (focusInfo != null && focusInfo.feed != null) {
            if (editFragment != null) {
                editFragment.mDetailPraise.setSelected(focusInfo.getRealFeed().favorited);
            }
        }
    }

    /**
     * Reloads from the first page: it hides the retry row and ends the footer's refresh state
     * first so the footer is not left spinning.
     */
    public void retryLoadReplies() {
        retryLayout.setVisibility(View.GONE);
        listView.setFooterRefreshFinish();
        requestReplies(relateId, true);
    }

    /**
     * canChangeMessage true requests from offset 0 with direct 1; false pages onward from the rid
     * of the last loaded reply with direct 0. That mode needs a non-empty replies list, since
     * get(size - 1) on an empty list throws.
     */
    final void requestReplies(String relateId, boolean canChangeMessage) {
        ReplyListCallback callback = new ReplyListCallback(this, canChangeMessage);
        // method 1: POST
        ModelRequest modelRequest = new ModelRequest(1, HttpConstant.REPLY.getReplies, callback);
        modelRequest.addPostParameter("pid", relateId);
        if (canChangeMessage) {
            modelRequest.addPostParameter("offset", "0");
            modelRequest.addPostParameter("direct", "1");
        } else {
            modelRequest.addPostParameter("offset", replyInfo.replies.get(replyInfo.replies.size() - 1).rid);
            modelRequest.addPostParameter("direct", "0");
        }
        // Cancels any reply request still running and clears loadingMore, so the newest request is
        // the only one whose result is awaited.
        if (this.commentTask != null) {
            this.commentTask.cancel();
            this.loadingMore = false;
        }
        this.commentTask = HttpClient.addRequest(modelRequest);
    }

    void scheduleScroll() {
        // shouldScroll is cleared before posting, so the scroll message is sent at most once per
        // activity instance.
        if (shouldScroll) {
            shouldScroll = false;
            handler.sendEmptyMessageDelayed(scrollMessageWhat, 500);
        }
    }

    /**
     * Field initializers run during construction, so this handler exists before onCreate passes it
     * to the edit fragment, the adapter and the header.
     */
    private Handler handler = new DetailMessageHandler(this);

    void showDeleteConfirm(final ReplyBean bean) {
        // One dialog is reused while the field is non-null; the listener is replaced on every call
        // so OK always deletes the bean passed here.
        if (deleteDialog == null) {
            deleteDialog = new CustomDialog(this);
            deleteDialog.setTitle("确定删除该评论？");
        }
        deleteDialog.show();
        deleteDialog.setOnClickListener(new DeleteReplyClickListener(this, bean));
    }

    /**
     * POSTs the feed id and the reply's rid; DeleteReplyCallback is given the bean so the result
     * can be matched to that reply.
     */
    void deleteReply(ReplyBean bean) {
        DeleteReplyCallback callback = new DeleteReplyCallback(this, bean);
        ModelRequest modelRequest = new ModelRequest(1,
                HttpConstant.REPLY.deleteReply, callback);
        modelRequest.addPostParameter("pid", relateId);
        modelRequest.addPostParameter("rid", bean.rid);
        HttpClient.addRequest(modelRequest);
    }

    void sendReply(final ReplySendInfo replySendInfo) {
        SendReplyCallback callback = new SendReplyCallback(this);
        ModelRequest modelRequest = new ModelRequest(1, HttpConstant.REPLY.sendReply, callback);
        modelRequest.addPostParameter("pid", replySendInfo.pid);
        modelRequest.addPostParameter("qid", replySendInfo.qid);
        modelRequest.addPostParameter("content", replySendInfo.content);

        // The type value comes from the subclass, so the same endpoint serves each detail kind.
        modelRequest.addPostParameter("type", getDetailType());

        HttpClient.addRequest(modelRequest);
    }

    void refreshAdapter() {
        // The count is set from the list size before the notify, so the adapter redraws with a
        // matching count.
        adapter.setReplyCount(replyInfo.replies.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.replay_comment_btn_retry) {
            retryLoadReplies();
        }
    }

    /**
     * Swaps the error layout for the loading view, then reloads the feed with true.
     */
    final void reloadFromError() {
        loadingView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadFeed(relateId, true);
    }

    boolean pendingPraise = false;
    boolean pendingShare = false;
    boolean pendingFocus = false;

    public void onForwardSuccess() {
        if (headerView != null) {
            headerView.onForwardSuccess();
        }
    }

    public void onPraiseSuccess() {
        // Sets `favorited` on `feed` directly, then marks the header and the top bar; each view is
        // guarded by its own null check.
        if (focusInfo != null && focusInfo.feed != null) {
            focusInfo.feed.favorited = true;
            if (editFragment != null) {
                editFragment.mDetailPraise.setSelected(focusInfo.feed.favorited);
            }
        }
        if (headerView != null) {
            headerView.markFavorited();
        }
        if (topBar != null) {
            topBar.markFavorited();
        }
    }

    public void updateFocusState(boolean focused) {
        if (headerView != null) {
            headerView.updateFocusState(focused);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Time on the screen in milliseconds, measured from onCreate: entering at 1,000 and
        // leaving at 61,000 reports "60000".
        long stay = System.currentTimeMillis() - enterTime;
        EventAgentWrapper.onEnterDetailEvent(this, getDetailType(), relateId, LiveUserInfo.getUserId(), String.valueOf(stay));
        // Balances the registration made in onCreate, so no more events reach this finished
        // activity.
        EventBusManager.getEventBus().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the refresh request code with RESULT_OK triggers a reload; any other result is
        // ignored.
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            loadFeed(relateId, true);
        }
    }

    public void onFavoriteClicked(FocusInfo focusInfo) {
        if (focusInfo == null || focusInfo.feed == null) {
            return;
        }
        // A feed whose origin is deleted shows a toast and sends no favorite request.
        if (focusInfo.isOriginDeleted()) {
            ToastUtils.showShort(this, R.string.hj_ui_liveplay_detail_delete_already);
            return;
        }
        // Uses the relateid of the real feed, and an empty id sends nothing.
        String relateid = focusInfo.getRealFeed().relateid;
        if (!TextUtils.isEmpty(relateid)) {
            HJSDK.Favorite.addFavorite(this, relateid);
        }
    }

    public void shareFeed(FocusInfo focusInfo) {
        // Sharing happens only when the host app has registered a share callback; otherwise the
        // tap does nothing.
        ShareActionCallback shareActionCallback = SDKCore.getInstance().mShareActionCallback;
        if (shareActionCallback != null) {
            shareActionCallback.onCustomShare(this, buildShareBundle(focusInfo), new ShareCallback(this));
        }
    }

    /**
     * Reads `feed` and `author` without null checks, so both must be present; the values come from
     * `feed` itself, not from getRealFeed.
     */
    private Bundle buildShareBundle(FocusInfo focusInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("liveID", focusInfo.feed.relateid);
        bundle.putString("sn", focusInfo.feed.sn);
        bundle.putInt("type", focusInfo.type);
        bundle.putString("title", focusInfo.feed.title);
        bundle.putString("cover", focusInfo.feed.image);
        bundle.putString("authorUID", focusInfo.author.uid);
        bundle.putString("authorNick", focusInfo.author.nickname);
        bundle.putString("UID", HJSDK.User.getUserId());
        bundle.putString("videoUrl", focusInfo.feed.m3u8);
        return bundle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean bean) {
        // Events that arrive while the activity is finishing are dropped, so no toasts or view
        // updates happen during teardown.
        if (isFinishing()) {
            return;
        }
        switch (bean.type) {
            // On success this type shows a toast and marks the header followed; errno 1136 shows
            // the server's own errmsg, and any other error shows the generic failure toast.
            case 3:
                if (bean.errno == 0) {
                    ToastUtils.showShort(this, R.string.hj_ui_focus_success);
                    updateFocusState(true);
                } else {
                    if (bean.errno == 1136) {
                        ToastUtils.showShort(this, bean.errmsg);
                    } else {
                        ToastUtils.showShort(this, R.string.hj_ui_operate_failed);
                    }
                }
                break;
            // On success this type shows a toast and marks the header unfollowed; any error shows
            // the generic failure toast.
            case 4:
                if (bean.errno == 0) {
                    ToastUtils.showShort(this, R.string.hj_ui_focus_cancel_success);
                    updateFocusState(false);
                } else {
                    ToastUtils.showShort(this, R.string.hj_ui_operate_failed);
                }
                break;
            // errno 0 runs onPraiseSuccess, -1 shows the failure toast, and any other code shows
            // the already-praised toast.
            case 12:
                if (bean.errno == 0) {
                    onPraiseSuccess();
                } else if (bean.errno == -1) {
                    ToastUtils.showShort(this, R.string.hj_ui_operate_failed);
                } else {
                    ToastUtils.showShort(this, R.string.hj_ui_praise_done);
                }
                break;
            // Success updates the header and shows a toast; errno 1508 and every other error each
            // show their own message.
            case 11:
                if (bean.errno == 0) {
                    onForwardSuccess();
                    ToastUtils.showShort(this, R.string.hj_ui_farword_success);
                } else if (bean.errno == 1508) {
                    ToastUtils.showShort(this, R.string.hj_ui_farword_done);
                } else {
                    ToastUtils.showShort(this, R.string.hj_ui_forward_failed);
                }
                break;
        }
    }
}
