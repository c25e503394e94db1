/*
 * Drives the interactive overlay of a live room screen. It inflates the comment, audience, gift,
 * praise and close views, joins the room's push channel, and turns each incoming ChatBean into
 * chat lines, audience list changes, counters, income and gift animations. Pushes from PushManager
 * pass through onPush, which filters them by room and type and then posts MSG_CHAT to
 * mMainHandler, so that handleChatBean runs the update steps in a fixed order. Replay fragments
 * also receive ChatBean events from EventBus through a second handler. mUserList, the praise queue
 * and the counters are shared by these paths and cleared by releaseRoom. setInfo has to supply the
 * room id before onCreateView, and a second setInfo followed by reset tears the room down and
 * starts it again.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostRequest;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.RoomPushChannel;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.callback.PushCallback;
import com.bralefen.sdk.liveinteract.comment.CommentBeanFactory;
import com.bralefen.sdk.liveinteract.chat.ChatManager;
import com.bralefen.sdk.liveinteract.chat.GradualLayout;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveinteract.fly.FlyConfigManager;
import com.bralefen.sdk.liveinteract.fly.FlyView;
import com.bralefen.sdk.liveinteract.fly.FlyViewManager;
import com.bralefen.sdk.liveinteract.gift.GiftAnimController;
import com.bralefen.sdk.liveinteract.gift.GiftConfig;
import com.bralefen.sdk.liveinteract.gift.listener.GiftActionListener;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.RedPackageListener;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.RedPackageManager;
import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;
import com.bralefen.sdk.liveinteract.gift.view.LeftGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.NoticeAnimView;
import com.bralefen.sdk.liveinteract.gift.view.TuhaoEnterView;
import com.bralefen.sdk.liveinteract.ranklist.HostRankListFragmentsActivity;
import com.bralefen.sdk.liveinteract.ui.HeartTypeHelper;
import com.bralefen.sdk.liveinteract.ui.IncomeView;
import com.bralefen.sdk.liveinteract.ui.UserListAdapter;
import com.bralefen.sdk.liveinteract.ui.VoteSurface;
import com.bralefen.sdk.liveinteract.user.DialogUserProfileManager;
import com.bralefen.sdk.liveinteract.user.KickUserListManager;
import com.bralefen.sdk.liveinteract.user.OnClickToSayListener;
import com.bralefen.sdk.liveinteract.user.ReportAuchorListener;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the overlay. Subclasses supply the layout, the optional tuhao and notice view
 * ids, the partner callback, initOtherViews and followedChanged. The fragment itself serves as the
 * push callback, the gift and red packet listener, and the profile dialog listener.
 */
public abstract class BaseInteractFragment extends Fragment implements IHandler, PushCallback, GiftListener, GiftActionListener, RedPackageListener, OnClickToSayListener, ReportAuchorListener {

    private final static String TAG = "LiveInteractFragment";

    /**
     * Values of fragmentType. TYPE_LIVE bypasses several SDKCore UI flag checks, and TYPE_REPLAY
     * is the only type that reacts to EventBus ChatBean events.
     */
    protected static final int TYPE_LIVE = 0;
    protected static final int TYPE_LIVEPLAY = 1;
    protected static final int TYPE_NONE = -1;
    protected static final int TYPE_REPLAY = 2;

    /**
     * Code for the share reminder. handleMessage re-posts it after SHARE_REMEND_DELAY, which is 5
     * * 60 * 1000 = 300000 ms, so once the first one is sent the tip repeats every five minutes.
     */
    protected final int MSG_SHARE_REMEND = 1236;
    protected final long SHARE_REMEND_DELAY = 5 * 60 * 1000;
    /**
     * Upper bound for mUserList, kept by checkUserListSize, which trims entries from the end of
     * the list.
     */
    protected final int MAX_USER_COUNT = 50;
    /**
     * MSG_CHAT, MSG_PRAISE, MSG_SHARE_REMEND and the edit bar codes 101, 104 and 105 all meet in
     * the one switch in handleMessage, so a new code must not clash with any of them.
     */
    protected final WeakHandler mMainHandler = new WeakHandler(this);
    /**
     * The adapter is built over this same list object, so a change here only appears on screen
     * after notifyDataSetChanged.
     */
    public final List<AuthorBean> mUserList = new ArrayList<>();
    public ViewGroup mRootView;
    private final int MSG_CHAT = 1234;
    final int MSG_PRAISE = 1235;
    private final UserComparator userComparator = new UserComparator();
    /**
     * Listeners told by notifyInvokeClose. The set is wrapped as synchronized so that add and
     * remove calls from different threads do not corrupt it.
     */
    private final Set<LiveInteractListener> listeners = Collections.synchronizedSet(new HashSet<LiveInteractListener>());
    protected HorizontalListView mUserLayout;
    protected RelativeLayout mPartnerLayoutRoot;
    protected View mPartnerLayout;
    /**
     * Pending praise hearts, one sender uid per heart. updatePraise appends entries, and each
     * MSG_PRAISE removes the head entry and plays it.
     */
    final CopyOnWriteArrayList<String> pendingPraises = new CopyOnWriteArrayList<>();
    protected TuhaoEnterView mTuhaoEnterView;
    protected NoticeAnimView mNoticeAnimView;
    protected EditFragment mEmojiedit;
    protected Button mBtnClose;
    /**
     * Host of the room. It starts as an empty bean rather than null, so code that needs the host
     * uid checks it with TextUtils.isEmpty instead.
     */
    protected AuthorBean mAuthorBean = new AuthorBean();
    FeedInfo feedInfo;
    private RoomPushChannel roomPushChannel;
    protected PartnerCustomMessageCallback messageCallback;
    protected PartnerMsgChannel mPartnerMsgChannel;
    protected DialogUserProfileManager mDialogUserProfileManager;
    protected UserListAdapter mListAdapterUserListRecycleView;
    FlyViewManager flyViewManager;
    RedPackageManager redPackageManager;
    public ChatManager mChatManager;
    protected GiftView mGiftView;
    GiftAnimController giftAnimController;
    IncomeView incomeView;
    private ImageView landscapeOutView;
    private ImageView landscapeInView;
    /**
     * Room identity and display data, copied from the bundle in setInfo. mRelateId is the room id
     * that every push and EventBus bean is compared against.
     */
    protected String mSN = "";
    public String mRelateId = "";
    protected String livingContent = "";
    protected String mBackgroud = "";
    /**
     * Largest income total seen so far. addIncome only ever raises it, and releaseRoom sets it
     * back to zero.
     */
    protected long mTotalIncome;
    protected boolean isPrivacy;
    protected int praiseNum;
    protected int watches;
    /**
     * Set when setInfo arrives while mSN already holds a value. Once set it stays true, and reset
     * does its teardown and restart only while it is true.
     */
    private boolean reinitialized = false;

    /**
     * The reinitialized test has to come before mSN is overwritten, because it looks at the
     * previous value. For example, a first call with sn "a" leaves the flag false, and a later
     * call with sn "b" sets it. Missing keys give null strings and false for is_privacy.
     */
    public void setInfo(Bundle bundle) {
        if (!TextUtils.isEmpty(mSN))
            reinitialized = true;
        mSN = bundle.getString("sn");
        mRelateId = bundle.getString("liveId");
        livingContent = bundle.getString("content");
        isPrivacy = bundle.getBoolean("is_privacy", false);
        mBackgroud = bundle.getString("background");
    }

    /**
     * Returns false for null or for a listener that is already registered, and true only when the
     * listener was newly added.
     */
    public boolean addListener(LiveInteractListener listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean removeListener(LiveInteractListener listener) {
        return listeners.remove(listener);
    }

    /**
     * One click handler shared by the close button, the income view and both full-screen buttons
     * wired up in onCreateView.
     */
    protected final View.OnClickListener clickListener = new ViewClickListener(this);


    /**
     * Fragment 生命周期 onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isRegistered check keeps a second onCreate from registering this subscriber twice.
        // onDestroy removes the registration.
        super.onCreate(savedInstanceState);
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Fragment 生命周期 onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched first so that the partner callback is already in place when start runs and
        // pushes begin to arrive.
        messageCallback = getPartnerMessageCallback();
        // Inflated with a null parent, so the layout_ attributes on the root element of the XML
        // are not applied.
        mRootView = (ViewGroup) inflater.inflate(getLayoutId(), null);

        commentListView = (GradualLayout) mRootView.findViewById(R.id.play_comment_listview);

        // ChatManager draws into the comment list, so commentListView has to be looked up before
        // this line.
        mChatManager = new ChatManager(getActivity(), commentListView);
        mChatManager.setItemClickListener(chatItemClickListener);

        mBtnClose = (Button) (mRootView.findViewById(R.id.layout_close));
        mBtnClose.setOnClickListener(clickListener);

        incomeView = (IncomeView) mRootView.findViewById(R.id.layout_income);
        incomeView.setOnClickListener(clickListener);
        // Has to follow the incomeView lookup, because updatePocketView dereferences incomeView.
        updatePocketView(true);

        mUserLayout = (HorizontalListView) mRootView.findViewById(R.id.user_horizonl_list_layout);
        // initUserList binds mUserList itself to the adapter, so later changes to the list show
        // after a notify.
        if (mUserLayout != null)
            initUserList(getActivity(), mUserList);
        initFlyViews(mRootView);

        rootLayout = (RelativeLayout) mRootView.findViewById(R.id.root_view);

        // initVoteSurface does nothing while rootLayout is null, so it has to run after rootLayout
        // is found above.
        initVoteSurface();

        rootLayout.setOnClickListener(new RootClickListener(this));

        watchesTopLayout = (RelativeLayout) mRootView.findViewById(R.id.watches_top_layout);
        bottomLayout = (RelativeLayout) mRootView.findViewById(R.id.play_bottom_layout);

        // Both animations are loaded once and reused by animateBottomLayout for every show and
        // hide.
        bottomInAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.live_interact_bottom_push_up_in);
        bottomOutAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.live_interact_bottom_push_up_out);
        watchesTopLayout = (RelativeLayout) mRootView.findViewById(R.id.watches_top_layout);
        // The top bar's animator is kept and reused by animateTopLayout for each slide.
        watchesTopAnimator = watchesTopLayout.animate();
        initGiftAnimViews(mRootView);
        mGiftView = (GiftView) mRootView.findViewById(R.id.gift_view);
        mGiftView.attachContext(getActivity());
        landscapeOutView = (ImageView) mRootView.findViewById(R.id.landspace_btn_out);
        if (landscapeOutView != null) {
            landscapeOutView.setOnClickListener(clickListener);
        }
        landscapeInView = (ImageView) mRootView.findViewById(R.id.landspace_btn_in);
        if (landscapeInView != null) {
            landscapeInView.setOnClickListener(clickListener);
        }
        initNoticeAnimView();

        mPartnerLayoutRoot = (RelativeLayout) rootLayout.findViewById(R.id.partner_layout_root);
        // start runs last. It calls initByRelateID, whose edit bar lookup and gift binding need
        // rootLayout and the views assigned above.
        start(getActivity());
        return mRootView;
    }

    /**
     * Empty hook that subclasses can override to react to view clicks.
     */
    protected void onViewClick(View view) {

    }

    /**
     * A subclass returns -1 from getTuhaoEnterId to turn the entrance view off. Otherwise the view
     * is looked up once, and its click listener is set only on that first lookup.
     */
    private void initTuhaoEnterView() {
        if (getTuhaoEnterId() == -1) {
            return;
        }
        if (mTuhaoEnterView == null) {
            mTuhaoEnterView = (TuhaoEnterView) rootLayout.findViewById(getTuhaoEnterId());
            mTuhaoEnterView.setTuhaoClickListener(new TuhaoClickListener(this));
        }
    }

    private RelativeLayout rootLayout;
    private RelativeLayout bottomLayout;
    private ViewPropertyAnimator watchesTopAnimator;
    private Animation bottomInAnim, bottomOutAnim;
    private RelativeLayout watchesTopLayout;

    private VoteSurface voteSurface;
    private LeftGiftAnimView leftGiftAnimView1;
    private LeftGiftAnimView leftGiftAnimView2;
    private BigGiftAnimView bigGiftAnimView;
    private EffectGiftView effectGiftView;
    private GradualLayout commentListView;

    /**
     * Uses the same opt-out as the tuhao view: getAnimNoticeId returning -1 leaves mNoticeAnimView
     * null, and every later use checks for null.
     */
    private void initNoticeAnimView() {
        if (getAnimNoticeId() == -1)
            return;
        if (mNoticeAnimView == null)
            mNoticeAnimView = (NoticeAnimView) rootLayout.findViewById(getAnimNoticeId());
    }

    /**
     * Builds the gift animation controller over the two left animation rows and the big gift view,
     * with the big gift view drawing its effects into effectGiftView. All margins are in pixels.
     * marginLeft and keyBoardY come from dimension resources, and marginBottom is one gift item
     * height plus 5dp. ensureGiftAnimController repeats these steps whenever the controller is
     * missing.
     */
    private void initGiftAnimViews(View parent) {
        Context context = getActivity();
        leftGiftAnimView1 = (LeftGiftAnimView) parent.findViewById(R.id.left_anim_view_1);
        leftGiftAnimView1.setOnAnimItemClickListener(this);
        leftGiftAnimView2 = (LeftGiftAnimView) parent.findViewById(R.id.left_anim_view_2);
        leftGiftAnimView2.setOnAnimItemClickListener(this);
        bigGiftAnimView = (BigGiftAnimView) parent.findViewById(R.id.big_gift_anim_view);
        effectGiftView = (EffectGiftView) parent.findViewById(R.id.effectView);
        bigGiftAnimView.setEffectGiftView(effectGiftView);
        giftAnimController = new GiftAnimController(leftGiftAnimView1, leftGiftAnimView2, bigGiftAnimView);
        final int marginLeft = context.getResources()
                .getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_margin_left);
        final int marginBottom = GiftConfig.getGiftItemHeight()
                + DensityUtil.dip2px(context, 5f);
        final int keyBoardY = context.getResources()
                .getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_keyboard_margin_bottom);
        giftAnimController.setMargins(marginLeft, marginBottom, keyBoardY);
        giftAnimController.setActionListener(this);
        // Only the first left row gets its layout margins here. The controller receives the same
        // values through setMargins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftGiftAnimView1
                .getLayoutParams();
        layoutParams.setMargins(marginLeft, 0, 0, marginBottom);
        leftGiftAnimView1.setLayoutParams(layoutParams);
    }

    /**
     * Does its work once per edit bar: it returns while mEmojiedit is set, and reset clears
     * mEmojiedit so that the next start looks it up again. The relateId parameter carries the
     * current user id from initByRelateID, while mRelateId is the room. The fly config fetch
     * starts here, and both onClickCommentButton and postComment check isReady before reading its
     * price.
     */
    private void initEmojiEdit(String relateId) {
        if (mEmojiedit != null)
            return;
        mEmojiedit = (EditFragment) rootLayout.findViewById(R.id.frag_emojiedit);
        if (mEmojiedit != null) {
            // The edit bar is given mMainHandler, the handler whose messages handleMessage
            // switches on.
            mEmojiedit.setReplyParas(mMainHandler, null);
            if (mAuthorBean != null)
                mEmojiedit.setInfo(mRelateId, relateId, UserUtils.getUserId());
        }
        FlyConfigManager.getInstance().fetchConfig();
    }

    /**
     * Starts as TYPE_NONE. Until setFragmentType runs, the fragment counts as non-live for the UI
     * flag checks and as non-replay in onEventAsync.
     */
    int fragmentType = TYPE_NONE;

    public void setFragmentType(int type) {
        this.fragmentType = type;
    }


    /**
     * Fragment 生命周期 onDestroy
     */
    @Override
    public void onDestroy() {
        // Unregisters from EventBus, then releaseRoom leaves the push channel and stops the praise
        // timer. The gift view is released last and set to null so that later calls skip it.
        super.onDestroy();
        if (EventBusManager.isRegistered(this))
            EventBusManager.unregister(this);
        releaseRoom();
        if (mGiftView != null) {
            mGiftView.release();
            mGiftView = null;
        }
    }

    /**
     * Shows the host's profile dialog. Does nothing until feedInfo has been set, because the
     * device and location come from it.
     */
    public void onClickHostView() {
        if (feedInfo == null || mAuthorBean == null) {
            return;
        }
        String device = feedInfo.device;
        initDialogProfileManager();
        mDialogUserProfileManager.showDialogForUserLookAtHost(mAuthorBean.uid, mAuthorBean.getVerifiedName(), device, feedInfo.location);
        mDialogUserProfileManager.setLivedid(mRelateId);
    }

    /**
     * Opens the rank list activity for the host, passing the host uid under the key "uid".
     */
    void openHostRankList() {
        Intent intent = new Intent(getActivity(), HostRankListFragmentsActivity.class);
        intent.putExtra("uid", mAuthorBean.uid);
        getActivity().startActivity(intent);
    }

    /**
     * Creates the dialog manager lazily, and only while an activity is attached. The from-where
     * value is read at creation, so setUserProfileFrom only takes effect if it is called before
     * the first dialog.
     */
    protected void initDialogProfileManager() {
        if (mDialogUserProfileManager == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            mDialogUserProfileManager = new DialogUserProfileManager(activity);
            mDialogUserProfileManager.setFromWhere(userProfileFrom);
            mDialogUserProfileManager.setOnClickToSayListener(this);
            mDialogUserProfileManager.setReportAuchorListener(this);
        }
    }

    /**
     * Type value sent in the share bundle. The default is -1, and subclasses override it.
     */
    protected int getLiveTypeValue() {
        return -1;
    }

    /**
     * Rebinds the gift view and the subclass views to the current room and host before opening the
     * edit bar. The fly button price is set only once the fly config has loaded.
     */
    public void onClickCommentButton() {
        if (mEmojiedit == null)
            return;
        if (mAuthorBean != null) {
            bindGiftView(mRelateId, mAuthorBean.uid);
            initOtherViews(mRelateId, mAuthorBean.uid);
        }
        if (FlyConfigManager.getInstance().isReady()) {
            mEmojiedit.setFlyButtonByAmount(FlyConfigManager.getInstance().getPrice());
        }
        mEmojiedit.showEditBar(true);
    }

    /**
     * Opens the edit bar through onClickCommentButton first, then raises the soft keyboard at
     * once.
     */
    public void onClickCommentButtonWithShow() {
        if (mEmojiedit == null)
            return;
        onClickCommentButton();
        mEmojiedit.showSystemInputMethodImmediately();
    }

    /**
     * Needs feed info, a room id and a host uid before it acts. The gift view itself handles
     * asking the user to log in.
     */
    public void onClickPresentGift() {
        if (feedInfo == null || TextUtils.isEmpty(mRelateId) || mAuthorBean == null || TextUtils.isEmpty(mAuthorBean.uid))
            return;
        if (mGiftView == null)
            return;
        mGiftView.requestLoginAndShow(mAuthorBean);
    }

    /**
     * Toggles the whole comment overlay, including the audience list and the close button.
     */
    public void onClickHideComment() {
        showComment(!isShowComment);
    }

    /**
     * Shows a failure toast when feedInfo is missing, because buildShareBundle reads the title and
     * image from it.
     */
    public void onClickShare(Activity activity) {
        if (feedInfo == null) {
            ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_ui_share_failed);
            return;
        }
        onClickShare(activity, buildShareBundle());
    }

    /**
     * A null bundle is replaced by buildShareBundle, which reads feedInfo. Nothing happens if the
     * host app has set no share callback in SDKCore.
     */
    public void onClickShare(Activity activity, Bundle data) {
        if (data == null) {
            data = buildShareBundle();
        }
        ShareActionCallback callback = SDKCore.getInstance().mShareActionCallback;
        if (callback != null) {
            ShareCallback shareCallback = new ShareCallback(this);
            callback.onCustomShare(activity, data, shareCallback);
        }
    }

    void invokeClose() {
        notifyInvokeClose();
    }

    /**
     * Keys read by the host app's share callback. "type" comes from getLiveTypeValue, and "UID" is
     * the current user rather than the host.
     */
    private Bundle buildShareBundle() {
        Bundle b = new Bundle();
        b.putString("liveID", mRelateId);
        b.putString("sn", mSN);
        b.putInt("type", getLiveTypeValue());
        b.putString("title", feedInfo.title);
        b.putString("cover", feedInfo.image);
        b.putString("authorUID", mAuthorBean.uid);
        b.putString("authorNick", mAuthorBean.nickname);
        b.putString("UID", UserUtils.getUserId());
        return b;
    }

    /**
     * Creates the heart surface once, 140 by 200 dp, pinned to the bottom right. The -16dp right
     * margin pushes it partly past the right edge, and the 52dp bottom margin lifts it. Later
     * calls return at once because voteSurface is already set.
     */
    private void initVoteSurface() {
        if (rootLayout != null && voteSurface == null) {
            voteSurface = new VoteSurface(getActivity());
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 140), DensityUtil.dip2px(getActivity(), 200));
            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rllp.setMargins(0, 0, DensityUtil.dip2px(getActivity(), -16), DensityUtil.dip2px(getActivity(), 52));
            voteSurface.setLayoutParams(rllp);
            rootLayout.addView(voteSurface);
            voteSurface.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is created even when there is no list view, so mListAdapterUserListRecycleView
     * can exist without ever being shown.
     */
    private void initUserList(Context context, List<AuthorBean> list) {
        mListAdapterUserListRecycleView = new UserListAdapter(context, list);
        if (mUserLayout == null)
            return;
        mUserLayout.setAdapter(mListAdapterUserListRecycleView);
        mUserLayout.setOnItemClickListener(new UserItemClickListener(this));
        mUserLayout.setOnItemLongClickListener(new UserItemLongClickListener(this));
    }

    /**
     * A uid that is empty or at least 20 characters long counts as a guest and only shows a toast,
     * as does any bean marked isYouke. For example, a 20-character uid is refused, while a
     * 10-character uid of a non-guest opens the profile.
     */
    void openUserProfile(AuthorBean authorBean) {
        if (authorBean == null) {
            return;
        }
        if (TextUtils.isEmpty(authorBean.uid) || authorBean.uid.length() >= 20) {
            ToastUtils.showShort(getActivity(), "这是游客");
            return;
        } else {
            if (!authorBean.isYouke) {
                showUserProfile(authorBean.uid, authorBean.getVerifiedName());
            } else {
                ToastUtils.showShort(getActivity(), "这是游客");
            }
        }
    }

    /**
     * Adds a local chat line of type 103 for the given author in the current room. Nothing is sent
     * to the server.
     */
    private void addEnterMessage(AuthorBean author) {
        if (mChatManager != null) {
            ChatBean chatBean = new ChatBean();
            chatBean.liveid = mRelateId;
            chatBean.type = 103;
            chatBean.anchorBean = author;
            mChatManager.addCommentData(chatBean);
        }
    }

    /**
     * Each tap adds one heart locally and adds one to praiseClickCount. The first tap in the
     * fragment's life also posts the user's own enter line when logged in, guarded by
     * selfJoinSent. A logged-in tap made while praiseRunnablePosted is false posts praiseRunnable
     * 2000 ms later. While the flag stays true, further taps only add to the count.
     */
    protected void onClickPraise() {
        initVoteSurface();
        if (voteSurface != null) {
            voteSurface.addHeart(HeartTypeHelper.fromType(GlobalFunctions.getHeartType(UserUtils.getUserId(), mRelateId)));
            praiseClickCount++;
            if (!selfJoinSent) {
                selfJoinSent = true;
                if (UserUtils.isLogin()) {
                    addEnterMessage(AuthorBean.createFromUser());
                }
            }
        }
        if (UserUtils.isLogin() && !praiseRunnablePosted) {
            praiseRunnablePosted = true;
            mMainHandler.postDelayed(praiseRunnable, 2000);
        }
    }

    /**
     * Sends no request for an empty room id or for a count of zero or less. The count goes into
     * the URL as "num".
     */
    void sendPraise(int count) {

        if (!TextUtils.isEmpty(mRelateId) && count > 0) {
            Map<String, String> parmas = new HashMap<>();
            parmas.put("liveid", mRelateId);
            parmas.put("num", String.valueOf(count));
            String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.praiseFeed, parmas);
            ModelRequest request = new ModelRequest<>(url, new PraiseRequestCallback(this));
            HttpClient.addRequest(request);
        }
    }

    /**
     * Needs a known host uid. Which of the three dialogs appears depends only on the host uid, the
     * current user id and the tapped uid.
     */
    private void showUserProfile(final String uid, final String nickName) {
        if (mAuthorBean == null || TextUtils.isEmpty(mAuthorBean.uid)) {
            return;
        }
        initDialogProfileManager();
        String myselfId = UserUtils.getUserId();
        // Host detection compares whole uids. If the host uid equals the current user's id, the
        // viewer is the host and gets the kick-enabled dialog. If it equals the tapped uid, the
        // tapped user is shown as the host.
        if (!TextUtils.isEmpty(myselfId) && TextUtils.equals(mAuthorBean.uid, myselfId)) {
            mDialogUserProfileManager.setKickUserListener(new KickUserCallback(this));
            mDialogUserProfileManager.showDialogForHostLookAtUser(uid, nickName, mRelateId);
        } else if (TextUtils.equals(mAuthorBean.uid, uid)) {
            mDialogUserProfileManager.showDialogForUserLookAtHost(mAuthorBean.uid, mAuthorBean.getVerifiedName(), feedInfo.device, feedInfo.location);
        } else {
            mDialogUserProfileManager.showDialogForUserLookAtUser(uid, nickName);
        }
    }

    /**
     * 接收 push 消息
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventAsync(ChatBean chatBean) {
        // EventBus delivers this on the main thread, where the audience adapter reads mUserList,
        // so the list is never edited while it is drawn. Only replay fragments react, and only
        // for the room in mRelateId.
        LogUtils.d(TAG, "onEventAsync:chatBean:", chatBean);
        // Every type other than TYPE_REPLAY returns here, so non-replay fragments change the
        // audience list only through onPush.
        if (fragmentType != TYPE_REPLAY) {
            return;
        }
        // The message carries the raw chat type as its code, not one of the MSG_ constants.
        Message message = handler.obtainMessage();
        message.what = chatBean.type;

        LogUtils.d(TAG, "onEventAsync:chatBean:", chatBean, "roomId:", chatBean.roomId, "mRelateId:", mRelateId);
        // A bean from another room returns here after the message was obtained but before it is
        // sent, so nothing reaches the replay handler.
        if (!TextUtils.equals(chatBean.roomId, mRelateId)) {
            return;
        }

        // Type 10 returns without sending anything when the user is already listed; otherwise it
        // prepends the user and sets arg1 to 1. Type 16 sets arg1 to 1 only when a matching user
        // was removed, and only while mUserLayout exists. Types 14 and 16 leave obj unset.
        switch (chatBean.type) {
            case 9:
            case 41:
                message.obj = chatBean;
                break;
            case 10:
                message.obj = chatBean;
                // 10 用户进入直播间 更新头像列表，已在列表中则不处理
                for (AuthorBean author : mUserList) {
                    if (TextUtils.equals(author.uid, chatBean.anchorBean.uid)) {
                        return;
                    }
                }
                message.arg1 = 1;
                // Prepends the new user, unlike updateUserList, which appends and sorts. After
                // that, the trim drops the tail beyond 50.
                mUserList.add(0, chatBean.anchorBean);
                checkUserListSize();
                message.obj = chatBean;
                break;
            case 14:
                // 14 刷新观众列表
                mUserList.clear();
                mUserList.addAll(chatBean.audiences);
                checkUserListSize();
                break;
            case 16:
                // 16 表示观众退出 需要更新观众列表
                for (AuthorBean author : mUserList) {
                    if (author.uid.equals(chatBean.anchorBean.uid) && mUserLayout != null) {
                        message.arg1 = 1;
                        // The break after the removal ends the for-each loop before it can step
                        // over the changed list.
                        mUserList.remove(author);
                        break;
                    }
                }
                break;
            case 17:
            case 18:
                message.obj = chatBean;
                break;
            default:
                break;
        }

        // Types outside the switch are still sent, with only the message code set.
        handler.sendMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean userBean) {
        // Ignored while the fragment is not added to an activity.
        if (!isAdded()) {
            return;
        }
        // Types 1, 2 and 13 leave the room push channel and join it again. Types 3 and 4 report
        // follow and unfollow to the subclass, and only when errno is 0.
        switch (userBean.type) {
            case 1:
            case 2:
            case 13:
                // 重新进入房间
                quitRoom();
                joinRoom();
                return;
            case 3:
                if (userBean.errno == 0) {
                    followedChanged(true);
                }
                break;
            case 4:
                if (userBean.errno == 0) {
                    followedChanged(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search of the list by uid. Returns the first matching index, or -1 when there is
     * none.
     */
    private int indexOfUser(String uid, List<AuthorBean> userList) {
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).uid.equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the first matching user, and refreshes the adapter only when something was actually
     * removed.
     */
    void removeUser(String uid) {
        final int index = indexOfUser(uid, mUserList);
        if (index != -1) {
            mUserList.remove(index);
            if (mListAdapterUserListRecycleView != null)
                mListAdapterUserListRecycleView.notifyDataSetChanged();
        }
    }

    /**
     * Builds the fly manager once over the two fly views, in a fixed order. A second call returns
     * at once.
     */
    private void initFlyViews(View rootView) {
        if (flyViewManager != null || rootView == null) {
            return;
        }
        FlyView flyView1 = (FlyView) rootView.findViewById(R.id.fly_view_1);
        FlyView flyView2 = (FlyView) rootView.findViewById(R.id.fly_view_2);
        List<FlyView> flyViewList = new ArrayList<>();
        flyViewList.add(flyView1);
        flyViewList.add(flyView2);
        flyViewManager = new FlyViewManager(flyViewList);
    }

    /**
     * Without a room id it stops here, showing a load-failure toast for every type except
     * TYPE_LIVE. With a room id it joins the push room, sets up the edit bar, requests live info,
     * and binds the gift and subclass views.
     */
    protected void initByRelateID() {
        if (TextUtils.isEmpty(mRelateId)) {
            if (fragmentType != TYPE_LIVE) {
                ToastUtils.showShort(getActivity(), R.string.hj_ui_common_get_data_failed);
            }
            return;
        }
        joinRoom();

        initEmojiEdit(UserUtils.getUserId());
        requestLiveInfo(mRelateId);

        if (mAuthorBean != null) {
            bindGiftView(mRelateId, mAuthorBean.uid);
            initOtherViews(mRelateId, mAuthorBean.uid);
        }
    }

    public abstract void initOtherViews(String feedId, String uid);

    /**
     * Registers with PushManager under type 1, the only type that onPush accepts, then starts the
     * chat manager and joins the room. The gift binding and initOtherViews repeat what
     * initByRelateID already did; bindGiftView only calls setters.
     */
    public void start(Context context) {
        PushManager.getInstance().registerCallback(1, this);
        if (mChatManager != null)
            mChatManager.startGuibing();
        initByRelateID();
        if (mAuthorBean != null) {
            bindGiftView(mRelateId, mAuthorBean.uid);
            initOtherViews(mRelateId, mAuthorBean.uid);
        }
        if (mUserLayout != null)
            showUserLayout(true);
    }

    /**
     * Adds count hearts. Each heart is styled by HeartTypeHelper from the sender's uid and the
     * room.
     */
    private void playPraiseHearts(String uid, int count) {
        initVoteSurface();
        if (voteSurface == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            voteSurface.addHeart(HeartTypeHelper.fromType(GlobalFunctions.getHeartType(uid, mRelateId)));
        }
    }

    private Timer timer;
    private TimerTask praiseTask = null;

    /**
     * Creates at most one task and one timer. The first run comes after 100 ms and then every 100
     * ms. releaseRoom cancels both and sets them to null. A cancelled TimerTask cannot be
     * scheduled again, so a new task has to be built here on the next start.
     */
    protected void startPraiseTimer() {
        if (praiseTask == null) {
            praiseTask = new PraiseTimerTask(this);

        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(praiseTask, 100, 100);
        }
    }

    /**
     * Undoes start and clears the room state in this order: push callback, chat, push channel, fly
     * comments, counters, income view, audience, keyboard, praise queue and timer. Afterwards
     * start can bind the fragment to another room.
     */
    private void releaseRoom() {
        PushManager.getInstance().unRegisterCallback(1, this);
        if (mChatManager != null)
            mChatManager.clear();
        quitRoom();
        if (flyViewManager != null) {
            flyViewManager.clear();
        }
        watches = 0;
        updatePocketView(false);
        mTotalIncome = 0;
        mUserList.clear();
        if (mEmojiedit != null)
            mEmojiedit.showSystemInputMethod(false);
        pendingPraises.clear();
        if (praiseTask != null) {
            praiseTask.cancel();
            praiseTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Accepts only type 1 ChatBeans, and only once the chat manager exists. An action of 1 rejoins
     * the room before the room check. Types 68, 10 and 9 get extra handling here. Type 35 is
     * dropped for non-live rooms unless UI_SHOW_RED_PACK_COMMENT is set. Every bean that is left
     * is posted as MSG_CHAT, so the view updates run in handleChatBean.
     */
    @Override
    public void onPush(int type, Object item) {
        if (1 != type || item == null || !(item instanceof ChatBean) || mChatManager == null) {
            return;
        }

        ChatBean chatBean = (ChatBean) item;
        if (chatBean.action == 1) {
            joinRoom();
        }

        // 非当前直播间 不接收push消息
        if (isOtherRoom(chatBean.roomId)) {
            return;
        }
        if (chatBean.type == 68) {
            LogUtils.d(TAG, "receive, chatBean:" + chatBean);
            if (chatBean != null && chatBean.sender != null && chatBean.receiver != null && chatBean.giftInfo != null && mNoticeAnimView != null) {
                if (mAuthorBean != null) {
                    // No notice is shown for a gift that the current user sent to this host.
                    if (TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid) && UserUtils.getUserId().equals(chatBean.sender.uid)) { // 自己送给主播的不显示
                        return;
                    }
                }
                mNoticeAnimView.addNotice(chatBean, false);
            }
        }
        if (chatBean.type == 10) { //进场
            // These returns drop the bean entirely, so the user's own entry and entries of kicked
            // users never reach the chat or the audience list. The entrance effect is also skipped
            // while comments and gifts are kept hidden.
            if (TextUtils.equals(chatBean.anchorBean.uid, UserUtils.getUserId())) {
                return;
            }
            if (KickUserListManager.getInstance().contains(chatBean.anchorBean.uid)) {
                return;
            }
            if (!isKeepHidingCommentAndGift()) {
                checkTuhaoEnter(chatBean);
            }
        } else if (chatBean.type == 9) {
            if (KickUserListManager.getInstance().contains(chatBean.anchorBean.uid)) {
                return;
            }
            // Chat text is forwarded to the partner only when both the callback and the channel
            // are set.
            if (messageCallback != null && mPartnerMsgChannel != null) {
                PartnerMessage partnerMsg = buildPartnerMessage(chatBean);
                if (partnerMsg != null) {
                    messageCallback.onGetSDKMessage(partnerMsg);
                }
            }
        }
        // A type 35 bean survives only in a live room or when the UI flag is set.
        if (chatBean.type == 35 && !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_RED_PACK_COMMENT) && fragmentType != TYPE_LIVE) {
            return;
        }
        Message m = mMainHandler.obtainMessage();
        m.what = MSG_CHAT;
        m.obj = chatBean;
        mMainHandler.sendMessage(m);
    }

    /**
     * Builds partner message 2001 with four string fields from a type 9 bean. Any other type, or a
     * missing anchor, gives null. A JSONException is only printed, so the message is still
     * returned with whatever fields were put before it.
     */
    private PartnerMessage buildPartnerMessage(ChatBean chatBean) {
        LogUtils.d(TAG, "chatToPartnerMsg, chatBean:" + chatBean);
        if (chatBean != null && chatBean.anchorBean != null && chatBean.type == 9) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("chat_type", "chat");
                msg.put("chat_sender_name", chatBean.anchorBean.nickname);
                msg.put("chat_sender_id", chatBean.anchorBean.uid);
                msg.put("chat_content", chatBean.text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new PartnerMessage(2001, msg);
        }
        return null;
    }

    /**
     * Shows the entrance effect only for non-official users whose getTuHaoMedal is above 1, and
     * only when the subclass supplied a view id. For example, medal 1 shows nothing and medal 2
     * shows the effect.
     */
    protected void checkTuhaoEnter(ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }

        initTuhaoEnterView();
        if (chatBean != null && chatBean.anchorBean != null && chatBean.anchorBean.getTuHaoMedal() > 1 && !chatBean.anchorBean.isOfficial()) {
            if (mTuhaoEnterView != null) {
                LogUtils.d(TAG, "土豪进场了");
                mTuhaoEnterView.showEnter(chatBean);
            }
        }
    }

    /**
     * Runs every update step on each bean. Each step filters by type on its own, so one bean can
     * change the chat, counters, list and gifts together. Beans that arrive after the fragment is
     * detached are dropped.
     */
    private void handleChatBean(ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        beforeHandlePushEvent(chatBean);
        addChatMessage(chatBean);
        addFlyComment(chatBean);
        updateOnlinePeople(chatBean);
        updateIncome(chatBean);
        updateUserList(chatBean);
        updatePraise(chatBean);
        updateGift(chatBean);
        afterHandlePushEvent(chatBean);
    }

    protected void updateViewVisible() {
    }

    /**
     * Empty hook that runs before any update step, so a subclass can act on the raw bean first.
     */
    protected void beforeHandlePushEvent(ChatBean chatBean) {
    }

    /**
     * Type 3 turns the notice animation off. showComment turns it back on through
     * setNoticeVisible.
     */
    protected void afterHandlePushEvent(ChatBean chatBean) {
        if (chatBean.type == 3) {
            LogUtils.d(TAG, "afterHandlePushEvent");
            if (mNoticeAnimView != null) {
                mNoticeAnimView.setShowEnabled(false);
            }
        }
    }

    /**
     * Each type 8 bean for this room queues num copies of the sender uid, one per heart. For
     * example, num 3 queues three entries, and three MSG_PRAISE messages then play them one at a
     * time.
     */
    protected void updatePraise(ChatBean chatBean) {
        if (chatBean.type != 8) {

            return;
        }
        if (isOtherRoom(chatBean.roomId)) {
            return;
        }
        for (int i = 0; i < chatBean.num; i++) {
            pendingPraises.add(chatBean.anchorBean.uid);
        }
        startPraiseTimer();
    }

    /**
     * Type 30 animates a gift when the host or the current user receives it. Type 29 animates a
     * share heart. Types 9, 17, 18, 41 and 35 animate only red packets whose type is 3.
     */
    private void updateGift(ChatBean chatBean) {

        switch (chatBean.type) {
            case 30:
                LogUtils.d(TAG, "updateGift 3 chatBean = " + chatBean.toString());
                if (chatBean.sender != null && chatBean.receiver != null && chatBean.giftInfo != null) {
                    // The host's income rises unless the current user sent the gift, and then the
                    // gift animates once. When the current user is the host, hasGift stops the
                    // second block from adding the same gift again.
                    if (mAuthorBean != null && TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid)) {
                        LogUtils.d(TAG, "updateGift 3");
                        if (incomeView != null && !UserUtils.getUserId().equals(chatBean.sender.uid)) {
                            addIncome(chatBean.receiver_income_p, false);
                        }
                        ensureGiftAnimController();
                        if (giftAnimController != null && !giftAnimController.hasGift(chatBean)) {
                            giftAnimController.addGift(chatBean);
                        }
                    }
                    // 钻石余额更新
                    if (TextUtils.equals(UserUtils.getUserId(), chatBean.receiver.uid)) {
                        WalletManager.setBalance(UserUtils.getUserId(), chatBean.receiverBalance);
                        ensureGiftAnimController();
                        if (giftAnimController != null && !giftAnimController.hasGift(chatBean)) {
                            giftAnimController.addGift(chatBean);
                        }
                    }
                }
                break;
            case 29:
                LogUtils.d(TAG, "updateGift 2 chatBean = " + chatBean.toString());
                if (TextUtils.equals(chatBean.subAction, "share_heart") && chatBean.sender != null) {
                    ensureGiftAnimController();
                    if (giftAnimController != null) {
                        LogUtils.d(TAG, "updateGift 2");
                        // Builds a share-heart gift from the sender to the current user.
                        giftAnimController.addGift(GiftAnimController.createShareHeartBean(chatBean.sender, AuthorBean.createFromUser()));
                    }
                }
                break;
            case 9:
            case 17:
            case 18:
            case 41:
                LogUtils.d(TAG, "updateGift 1 chatBean = " + chatBean.toString());
                if (chatBean.redBean != null && chatBean.redBean.type == 3) {
                    LogUtils.d(TAG, "updateGift 1");
                    giftAnimController.addGift(chatBean);
                }
                break;
            case 35:
                LogUtils.d(TAG, "updateGift 4 chatBean = " + chatBean.toString());
                if (chatBean.redBean != null) {

                    LogUtils.d(TAG, "updateGift 4");
                    ensureGiftAnimController();
                    if (chatBean.redBean.type == 3) {
                        if (giftAnimController != null) {
                            giftAnimController.addGift(chatBean);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Compares with TextUtils.equals, so two null ids match, but a null id and an empty one do
     * not.
     */
    private boolean isOtherRoom(String roomId) {
        return !TextUtils.equals(roomId, mRelateId);
    }

    /**
     * Slides the top bar up by its own height over 100 ms when hiding, and back to 0 otherwise.
     * onShowCommentEdit passes its show flag here, so the bar slides away while the edit bar is
     * open.
     */
    private void animateTopLayout(boolean hideComment) {
        if (hideComment) {
            watchesTopAnimator.translationY(-watchesTopLayout.getHeight());
            watchesTopAnimator.setDuration(100);
            watchesTopAnimator.start();
        } else {
            watchesTopAnimator.translationY(0);
            watchesTopAnimator.setDuration(100);
            watchesTopAnimator.start();
        }
    }

    int counter = 0;

    /**
     * clearAnimation stops a running slide before the new one starts. Visibility is set at once
     * rather than when the animation ends.
     */
    private void animateBottomLayout(boolean show) {
        if (bottomLayout != null) {
            if (show) {
                bottomLayout.clearAnimation();
                bottomLayout.startAnimation(bottomInAnim);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.clearAnimation();
                bottomLayout.startAnimation(bottomOutAnim);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Moves the top bar and tells the gift controller that the edit bar is opening or closing, so
     * it can shift its rows. If no controller exists when showing, one is built instead of being
     * notified.
     */
    protected void onShowCommentEdit(boolean show) {
        animateTopLayout(show);
        if (!show && giftAnimController != null) {
            giftAnimController.onEditHide();
        }
        if (show) {
            if (giftAnimController != null) {
                giftAnimController.onEditShow();
            } else {
                ensureGiftAnimController();
            }
        }

        if (mEmojiedit != null) {
            mEmojiedit.showEditBar(show);
        }
    }

    /**
     * Creates the channel once, with the first room id. Later joins reuse that channel and pass
     * the current mRelateId.
     */
    protected void joinRoom() {
        if (TextUtils.isEmpty(mRelateId)) {
            return;
        }
        if (roomPushChannel == null) {
            roomPushChannel = new RoomPushChannel(mRelateId);
        }
        roomPushChannel.joinRoom(mRelateId);
    }

    protected void quitRoom() {
        if (roomPushChannel != null) {
            roomPushChannel.quitRoom();
        }
    }

    /**
     * Current overlay state. onClickHideComment flips it through showComment.
     */
    public boolean isShowComment = true;

    /**
     * Hides everything when show is false. When show is true, the comment list, pocket view,
     * hearts and gift animations return only if isKeepHidingCommentAndGift is false. The gift
     * controller is reset on every call, and the partner receives message 2003 carrying the hidden
     * state.
     */
    public void showComment(boolean show) {
        isShowComment = show;
        showCommentViews(show);
        showUserLayout(show);
        showCloseButton(show);
        if (show && !isKeepHidingCommentAndGift()) {
            commentListView.setVisibility(View.VISIBLE);
            updatePocketView(true);
            if (voteSurface != null)
                voteSurface.setVisibility(View.VISIBLE);
            if (giftAnimController != null)
                giftAnimController.setVisible(true);
        } else {
            commentListView.setVisibility(View.INVISIBLE);
            if (mEmojiedit != null) {
                mEmojiedit.showSystemInputMethod(false);
                mEmojiedit.showEditBar(false);
            }
            updatePocketView(false);
            if (voteSurface != null)
                voteSurface.setVisibility(View.INVISIBLE);
            if (mGiftView != null)
                mGiftView.hideGiftView();
        }
        if (flyViewManager != null) {
            flyViewManager.setVisible(show && !isKeepHidingCommentAndGift());
        }
        setTuhaoVisible(show);
        setNoticeVisible(show);
        ensureGiftAnimController();
        if (giftAnimController != null) {
            giftAnimController.reset();
            giftAnimController.setVisible(show && !isKeepHidingCommentAndGift());
        }
        if (messageCallback != null) {
            PartnerMessage msg = new PartnerMessage(2003, !show);
            messageCallback.onGetSDKMessage(msg);
        }
    }

    /**
     * Types 9, 10, 17, 18, 35, 36, 41 and 42 go to the chat unchanged. Type 29 shows its
     * audience_describe text only when present. Type 30 skips gifts from the current user. Every
     * other type is left out of the chat.
     */
    private void addChatMessage(ChatBean chatBean) {
        if (chatBean == null || mChatManager == null) {
            return;
        }
        switch (chatBean.type) {
            case 9:
            case 10:
            case 17:
            case 18:
            case 35:
            case 36:
            case 41:
            case 42:
                break;
            case 29:
                if (!TextUtils.isEmpty(chatBean.audience_describe)) {
                    chatBean.text = chatBean.audience_describe;
                    mChatManager.addCommentData(chatBean);
                }
                return;
            // Reads sender.uid directly, so type 30 beans are expected to carry a sender.
            case 30:
                // 礼物不显示自己的
                if (TextUtils.isEmpty(chatBean.sender.uid) || chatBean.sender.uid.equalsIgnoreCase(UserUtils.getUserId())) {
                    return;
                }
                break;
            default:
                return;
        }
        mChatManager.addCommentData(chatBean);
    }

    /**
     * Only types 9 and 36 with giftComment above 0 fly across the screen, and a bean that is
     * already queued is skipped.
     */
    private void addFlyComment(ChatBean chatBean) {
        if (flyViewManager == null || chatBean == null) {
            return;
        }
        if (chatBean.type == 9 || chatBean.type == 36) {
            if (chatBean.giftComment > 0) {
                if (!flyViewManager.contains(chatBean)) {
                    flyViewManager.add(chatBean);
                }
            }
        }
    }

    /**
     * Types 10, 16 and 14 change the list and then refresh the adapter. All other types return
     * without a refresh.
     */
    private void updateUserList(ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }
        switch (chatBean.type) {
            case 10: {
                // 10 用户进入直播间 更新头像列表，已在列表中则不处理
                for (AuthorBean author : mUserList) {
                    if (TextUtils.equals(author.uid, chatBean.anchorBean.uid)) {
                        return;
                    }
                }
                // Registered users are sorted into place with userComparator, while guests are
                // appended without sorting. The trim that follows removes entries from the end
                // until at most 50 remain.
                if (chatBean.anchorBean != null && !chatBean.anchorBean.isYouke) {
                    mUserList.add(chatBean.anchorBean);
                    Collections.sort(mUserList, userComparator);
                } else {
                    mUserList.add(chatBean.anchorBean);
                }
                checkUserListSize();
            }
            break;
            case 16: { // 16 用户离开直播间 更新头像列表
                for (AuthorBean author : mUserList) {
                    // A null entry, an empty uid or a missing anchor ends the method without
                    // refreshing the adapter.
                    if (author == null || TextUtils.isEmpty(author.uid) || chatBean.anchorBean == null) {
                        return;
                    }
                    if (author.uid.equals(chatBean.anchorBean.uid) && mUserLayout != null) {
                        mUserList.remove(author);
                        break;
                    }
                }
            }
            break;
            case 14:
                // 14 刷新观众列表
                mUserList.clear();
                mUserList.addAll(chatBean.audiences);
                checkUserListSize();
                break;

            default:
                return;
        }
        if (mListAdapterUserListRecycleView != null) {
            mListAdapterUserListRecycleView.notifyDataSetChanged();
        }
    }

    /**
     * Counters only grow. For example, with watches at 120, a bean with watches 100 and
     * memberCount 130 leaves watches at 130, and praiseNum takes total only when it is larger. The
     * gift view receives the watcher count.
     */
    public void updateOnlinePeople(ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }
        switch (chatBean.type) {
            case 8:
            case 9:
            case 10:
            case 14:
            case 16:
            case 17:
            case 18:
            case 41:
            case 42:
                break;
            default:
                return;
        }

        // 人数和点赞数只取较大值
        if (watches < chatBean.watches)
            watches = chatBean.watches;
        if (watches < chatBean.memberCount) {
            watches = chatBean.memberCount;
        }
        if (chatBean.total > praiseNum) {
            praiseNum = chatBean.total;
        }
        if (mGiftView != null)
            mGiftView.setCurrentWatcherCount(watches);
    }

    /**
     * Only type 30 changes income, and it uses the receiver's income total carried in the bean.
     */
    private void updateIncome(ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }
        switch (chatBean.type) {
            case 30:
                addIncome(chatBean.receiver_income_p, false);
                break;
            default:
                break;
        }
    }

    /**
     * Treats the value as a running total, not an increment. With mTotalIncome at 500, an income
     * of 480 leaves it at 500, and 650 raises it to 650. Needs incomeView from onCreateView.
     */
    void addIncome(long income, boolean refreshIcon) {
        if (mTotalIncome < income) {
            mTotalIncome = income;
        }
        incomeView.setIncome(mTotalIncome);
        if (refreshIcon) {
            updatePocketView(true);
        }
    }

    /**
     * Passes relateId to LiveInfoCallback along with this fragment, and skips the request for an
     * empty id.
     */
    private void requestLiveInfo(String relateId) {
        if (TextUtils.isEmpty(relateId)) {
            return;
        }
        String url = getLiveInfoUrl(relateId);
        ModelRequest request = new ModelRequest<>(url, new LiveInfoCallback(this, relateId));
        HttpClient.addRequest(request);
    }

    /**
     * Empty result hooks for subclasses.
     */
    protected void onGetLiveInfo(final FocusInfo info) {

    }

    protected void onGetLiveInfoFailure(HttpError error, int errno, String errmsg) {
    }

    /**
     * Appends relateid to the getFeed URL with String.format. Subclasses can override the whole
     * URL.
     */
    protected String getLiveInfoUrl(String relateId) {
        String url = String.format("%s&relateid=%s", HttpConstant.FEED.getFeed, relateId);
        LogUtils.d(TAG, "getLiveInfoUrl:liveInfoUrl:", url);
        return url;
    }

    /**
     * The token and source go in the URL, and the user id goes as a security post parameter. The
     * result is handled by WalletCallback.
     */
    void loadWallet(String uid) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("token", UserUtils.getUserToken());
        parmas.put("f", AppConstants.ES_FROM);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getUserPocket, parmas);
        SecurityPostRequest request = new SecurityPostRequest(url, new WalletCallback(this));
        request.addSecurityPostParameter("userid", uid);
        HttpClient.addRequest(request);
    }

    /**
     * Returns false without a toast when logged out, and handleMessage then re-enables the send
     * button. The text is trimmed, passed through removeReturnChar and checked again, so input
     * made only of spaces is refused after the first check passes.
     */
    private boolean sendComment(String text, int id) {
        if (!UserUtils.isLogin()) {
            return false;
        }
        if (text == null || text.length() <= 0) {
            ToastUtils.showShort(getActivity(), "评论不能为空");
            return false;
        }
        text = GlobalFunctions.removeReturnChar(text.trim());
        if (text == null || text.length() <= 0) {
            ToastUtils.showShort(getActivity(), "评论不能为空");
            return false;
        }
        return postComment(text, id);
    }

    private boolean postComment(String text, int id) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // 250 为弹幕评论
        if (id == 250) {

            // Paid comments are checked in this order: config loaded, balance at least the price,
            // and at most 20 characters. For example, a 21-character text is refused with a toast
            // and no request is sent.
            if (!FlyConfigManager.getInstance().isReady()) {
                ToastUtils.showShort(AppConfig.getAppContext(), "正在获取弹幕信息中，请稍后重试!");
                return false;
            }
            long userPocket = WalletManager.getBalance(UserUtils.getUserId());
            if (userPocket < FlyConfigManager.getInstance().getPrice()) {
                mGiftView.showNoBalanceDialog();
                return false;
            }
            if (!TextUtils.isEmpty(text) && text.length() > 20) {
                ToastUtils.showShort(AppConfig.getAppContext(), "超出字数限制啦～");
                return false;
            }
        }

        // The locally built bean and the id go to CommentSendCallback. A paid comment also posts
        // the gift id from the fly config.
        ChatBean chatBean = CommentBeanFactory.create(mRelateId, text);
        ModelRequest request = new ModelRequest<>(1, HttpConstant.FEED.commentFeed, new CommentSendCallback(this, chatBean, id));
        request.addPostParameter("liveid", mRelateId);
        request.addPostParameter("content", text);
        request.addPostParameter("token", UserUtils.getUserToken());
        if (id == 250) {
            request.addPostParameter("gift", FlyConfigManager.getInstance().getGiftId());
        }
        HttpClient.addRequest(request);
        // True means the request was queued, not that the server accepted the comment.
        return true;
    }

    protected void addComment(final ChatBean chatBean) {
        mChatManager.addCommentData(chatBean);
    }

    /**
     * Code 101 carries the comment text in obj and its id in arg1. Codes 104 and 105 hide and show
     * the edit bar. The other cases use the MSG_ constants.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // 发送评论，失败时恢复发送按钮
                if (!sendComment((String) msg.obj, msg.arg1)) {
                    mEmojiedit.controlSendEnable(true);
                }
                break;
            case 104:
                onShowCommentEdit(false);
                break;
            case 105:
                onShowCommentEdit(true);
                break;
            case MSG_CHAT:
                handleChatBean((ChatBean) msg.obj);
                break;
            case MSG_PRAISE:
                // Plays one heart per message and removes its entry, so an empty queue makes the
                // message do nothing.
                if (pendingPraises.size() > 0) {
                    playPraiseHearts(pendingPraises.get(0), 1);
                    pendingPraises.remove(0);
                }
                break;
            case MSG_SHARE_REMEND:
                sendShareTip();
                mMainHandler.sendEmptyMessageDelayed(MSG_SHARE_REMEND, SHARE_REMEND_DELAY);
                break;
            default:
                break;
        }
    }

    /**
     * Adds a local chat line of type 102. Nothing is sent to the server.
     */
    private void sendShareTip() {
        ChatBean chatBean = new ChatBean();
        chatBean.type = 102;
        chatBean.text = "主播小助手  分享给好友，为主播加油助威吧～";
        if (mChatManager != null)
            mChatManager.addCommentData(chatBean);
    }

    /**
     * Tells the partner through message 2002 whether full screen is on. Does nothing without a
     * callback.
     */
    public void switchFullScreen(boolean isFullScreen) {
        if (messageCallback == null) {
            return;
        }
        PartnerMessage msg = new PartnerMessage(2002, isFullScreen);
        messageCallback.onGetSDKMessage(msg);
    }

    /**
     * Shows the button for leaving full screen while in full screen, and the button for entering
     * it otherwise.
     */
    protected void updateFullScreenBtnStatus(boolean isFullScreen) {
        if (isFullScreen) {
            landscapeInView.setVisibility(View.VISIBLE);
            landscapeOutView.setVisibility(View.GONE);
        } else {
            landscapeOutView.setVisibility(View.VISIBLE);
            landscapeInView.setVisibility(View.GONE);
        }
    }

    /**
     * Only calls setters, so repeated calls from start, initByRelateID and onClickCommentButton
     * just rebind the same values.
     */
    private void bindGiftView(String feedId, String anchorUid) {
        if (mGiftView == null) {
            return;
        }
        mGiftView.setFeedId(feedId);
        mGiftView.setAnchorUid(anchorUid);
        mGiftView.setOnGiftCallBack(giftCallback);

    }

    private final ChatManager.ItemClickListener chatItemClickListener = new ChatItemClickListener(this);
    private final GiftView.GiftListener giftCallback = new GiftCallback(this);

    /**
     * Returns true when a panel consumed the back press, checking the gift panel first and the
     * face panel second. Otherwise the host activity handles it.
     */
    public boolean onBackPressed() {
        if (mGiftView != null && mGiftView.isGiftViewVisible()) {
            mGiftView.hideGiftView();
            return true;
        }
        if (mEmojiedit == null) {
            return false;
        }
        if (mEmojiedit.isShowFacePanel()) {
            mEmojiedit.hideAllPanel();
            return true;
        }
        return false;
    }

    public abstract void followedChanged(boolean followed);

    @Override
    public void onAvatarViewClick(View view, AuthorBean authorBean) {
    }

    /**
     * Example: TYPE_LIVE always gives false, while TYPE_REPLAY or TYPE_NONE gives true unless
     * UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY is set.
     */
    protected boolean isKeepHidingCommentAndGift() {
        return fragmentType == TYPE_LIVE ? false : !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_COMMENT_VIEW_IN_LIVEPLAY);
    }

    /**
     * With UI_SHOW_POCKET_VIEW unset, the income view is GONE whatever the argument. With the flag
     * set, the argument picks VISIBLE or GONE.
     */
    private void updatePocketView(boolean visible) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_POCKET_VIEW)) {
            incomeView.setVisibility(visible ? View.GONE : View.GONE);
            return;
        }

        incomeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setTuhaoVisible(boolean b) {
        if (mTuhaoEnterView != null) {
            mTuhaoEnterView.setShowEnabled(b);
        }
    }

    private void setNoticeVisible(boolean show) {
        LogUtils.d(TAG, "showAdvancedGiftView:show:", show);
        if (mNoticeAnimView != null)
            mNoticeAnimView.setShowEnabled(show);
    }

    @Override
    public void onBigGiftPause() {
    }

    /**
     * Rebuilds the controller from mRootView when it is missing, with the same views and margins
     * as initGiftAnimViews. Does nothing before the view exists or when a controller is already
     * present.
     */
    final void ensureGiftAnimController() {
        if (giftAnimController == null) {
            if (mRootView == null)
                return;
            leftGiftAnimView1 = (LeftGiftAnimView) mRootView.findViewById(R.id.left_anim_view_1);
            leftGiftAnimView1.setOnAnimItemClickListener(this);
            leftGiftAnimView2 = (LeftGiftAnimView) mRootView.findViewById(R.id.left_anim_view_2);
            leftGiftAnimView2.setOnAnimItemClickListener(this);
            bigGiftAnimView = (BigGiftAnimView) mRootView.findViewById(R.id.big_gift_anim_view);
            effectGiftView = (EffectGiftView) mRootView.findViewById(R.id.effectView);
            bigGiftAnimView.setEffectGiftView(effectGiftView);
            giftAnimController = new GiftAnimController(leftGiftAnimView1, leftGiftAnimView2, bigGiftAnimView);
            final int marginLeft = getResources()
                    .getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_margin_left);
            final int marginBottom = GiftConfig.getGiftItemHeight()
                    + DensityUtil.dip2px(getActivity(), 5f);
            final int keyBoardY = getResources()
                    .getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_keyboard_margin_bottom);
            giftAnimController.setMargins(marginLeft, marginBottom, keyBoardY);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftGiftAnimView1
                    .getLayoutParams();
            layoutParams.setMargins(marginLeft, 0, 0, marginBottom);
            leftGiftAnimView1.setLayoutParams(layoutParams);
        }
    }

    private void setFlyVisible(boolean visible) {
        if (flyViewManager != null) {
            flyViewManager.setVisible(visible);
        }
    }

    /**
     * Walks a copy of the set, so a listener that adds or removes listeners inside onInvokeClose
     * does not change the set being iterated. Null entries are skipped.
     */
    public void notifyInvokeClose() {
        Set<LiveInteractListener> clones = new HashSet<>(listeners);
        for (LiveInteractListener l : clones) {
            if (l != null) {
                l.onInvokeClose();
            }
        }
    }

    /**
     * Passes the red packet income to addIncome as a new total and refreshes the pocket view.
     * Ignored while the fragment is not added.
     */
    @Override
    public void onOpenRedPackage(long income, long usableBalance) {
        if (!isAdded()) {
            return;
        }
        addIncome(income, true);
    }

    private final Runnable praiseRunnable = new PraiseRunnable(this);

    /**
     * Receives the messages built by onEventAsync for replay fragments.
     */
    private Handler handler = new ReplayHandler(this);

    private boolean selfJoinSent = false;
    boolean praiseRunnablePosted = false;
    /**
     * 用户点赞次数
     */
    int praiseClickCount = 0;

    /**
     * Passed to the dialog manager as its from-where value when the manager is first created.
     */
    private int userProfileFrom = 2;

    public void setUserProfileFrom(int userProfileFrom) {
        this.userProfileFrom = userProfileFrom;
    }

    /**
     * For non-live types, a missing UI_SHOW_AUDIENCE_LIST_VIEW flag keeps the list GONE whatever
     * the argument.
     */
    protected void showUserLayout(boolean show) {
        if (mUserLayout == null) {
            return;
        }
        if (fragmentType != TYPE_LIVE) {
            if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_AUDIENCE_LIST_VIEW)) {
                mUserLayout.setVisibility(View.GONE);
                return;
            }
        }

        mUserLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showCommentViews(boolean show) {
    }

    /**
     * Same rule as the audience list, but with UI_SHOW_CLOSE_BTN, and the button becomes INVISIBLE
     * so it keeps its space.
     */
    public void showCloseButton(boolean show) {
        if (mBtnClose == null) {
            return;
        }
        if (fragmentType != TYPE_LIVE) {
            if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_CLOSE_BTN)) {
                mBtnClose.setVisibility(View.INVISIBLE);
                return;
            }
        }

        mBtnClose.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    protected abstract PartnerCustomMessageCallback getPartnerMessageCallback();

    protected abstract int getLayoutId();

    /**
     * Return -1 to turn the tuhao entrance view off. getAnimNoticeId follows the same rule for the
     * notice view.
     */
    protected abstract int getTuhaoEnterId();

    protected abstract int getAnimNoticeId();

    /**
     * Acts only after a second setInfo. It hides the root and clears animations and full-screen
     * buttons, then releaseRoom drops the old room and the partner layout and channel are torn
     * down. Finally it starts the new room and shows the overlay again. mEmojiedit is cleared
     * first so that initEmojiEdit binds the edit bar to the new room.
     */
    public void reset() {
        if (reinitialized) {
            mEmojiedit = null;
            if (mRootView != null)
                mRootView.setVisibility(View.INVISIBLE);
            if (mTuhaoEnterView != null) {
                mTuhaoEnterView.clearAll();
            }
            if (mNoticeAnimView != null) {
                mNoticeAnimView.clearAll();
            }
            if (landscapeOutView != null)
                landscapeOutView.setVisibility(View.GONE);
            if (landscapeInView != null)
                landscapeInView.setVisibility(View.GONE);

            releaseRoom();

            if (messageCallback != null && mPartnerMsgChannel != null) {
                if (mPartnerLayout != null) {
                    if (mPartnerLayoutRoot != null) {
                        mPartnerLayoutRoot.removeView(mPartnerLayout);
                    }
                    mPartnerLayout = null;
                }
                messageCallback.onDestroyChannel();
                // A new session id from the current time marks the partner channel as a fresh
                // session for the new room.
                mPartnerMsgChannel.setSessionID(System.currentTimeMillis());
            }

            start(getActivity());
            showComment(true);

        }
    }

    /**
     * Hides both full-screen buttons until a subclass shows the right one.
     */
    protected void resetFullScreenBtn() {
        if (landscapeOutView != null)
            landscapeOutView.setVisibility(View.GONE);
        if (landscapeInView != null)
            landscapeInView.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        // Clears queued entrance and notice animations when the fragment leaves its activity.
        super.onDetach();
        if (mTuhaoEnterView != null)
            mTuhaoEnterView.clearAll();
        if (mNoticeAnimView != null)
            mNoticeAnimView.clearAll();
    }

    /**
     * Removes from the end until the size is at most MAX_USER_COUNT. For example, 53 entries lose
     * the last three.
     */
    public void checkUserListSize() {
        while (mUserList.size() > MAX_USER_COUNT)
            mUserList.remove(mUserList.size() - 1);
    }
}
