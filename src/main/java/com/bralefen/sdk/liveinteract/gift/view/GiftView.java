/*
 * Bottom gift panel for a live room: it loads the gift catalog into pager pages of ten, tracks the
 * wallet balance, and turns the selected gift plus taps on the send or burst button into wallet
 * requests. GiftPagerView reports selection changes through the callback methods, which fill
 * repeatState; handleSendClick checks feed id, selection and balance before sendGift builds the
 * request. Repeatable gifts share one repeatId and a growing repeatNum while taps come within
 * three seconds, and during that window a countdown swaps the send button for the burst view.
 * feedId, anchorUid and type must be set before sending. release unregisters from the event bus
 * and blocks sends until attachContext and setFeedId are called again.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.AccountRequester;
import com.bralefen.sdk.hjbase.CallBack;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.ExceptionBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.JsonRequestCallback;
import com.bralefen.sdk.hjbase.network.Request;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.bean.Account;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyBean;
import com.bralefen.sdk.imchat.push.bean.GiftRelativeInfo;
import com.bralefen.sdk.liveinteract.gift.GiftConfig;
import com.bralefen.sdk.liveinteract.gift.GiftManager;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSendState;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialog;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.login.LoginHelper;
import com.bralefen.views.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 礼物窗口
 */
public class GiftView extends RelativeLayout implements
        View.OnClickListener,
        GiftPagerView.GiftCallBack,
        GiftPagerView.ResetCallback {
    /**
     * Starts disabled and is enabled only once a gift is selected; it is disabled again on reset
     * or clear, and hidden while the combo countdown runs.
     */
    TextView sendButton;
    Context context = null;
    private boolean destroyed = false;
    /**
     * Only 1 and 2 are handled. With 1, recharge goes straight to payment and red packets are
     * checked against anchorUid. With 2, recharge asks for confirmation first, that check is
     * skipped, and the current user becomes the receiver part of repeatId.
     */
    private int type = 1;
    /**
     * Pages of at most ten gifts handed to the pager; updateGiftPages refills this same outer list
     * in place, and it never holds fewer than the two pages made in init.
     */
    private List<List<GiftBean>> giftPages = null;

    GiftPagerView pagerView = null;
    ViewPagerDotIndicator indicator = null;
    TextView balanceText;
    /**
     * Latest known wallet balance; read by handleSendClick and buildChatBean, written by
     * loadBalance, getAccount and the send response.
     */
    AtomicLong balance = new AtomicLong(0);
    private String anchorUid = "";
    private CustomDialog noBalanceDialog = null;
    /**
     * Guards getGiftList so only one catalog request runs at a time; cleared in that request's
     * onFinish.
     */
    boolean loadingGiftList = false;
    boolean unusedFlagR = false;
    boolean unusedFlagS = false;
    private RedPacketDialog redPacketDialog;
    /**
     * Gift receiver. Set when login succeeds in requestLoginAndShow or by sendRedPacket, and read
     * by sendGift and buildChatBean for the receiver uid.
     */
    AuthorBean anchorBean;
    private String feedId;
    private int watcherCount;

    /**
     * Selection and combo state: the chosen gift and its id, the current repeatId, how many taps
     * the combo has counted, and when the last tap was sent.
     */
    GiftSendState repeatState = new GiftSendState();

    /**
     * Running combo countdown, or null when none is active.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Three-second combo countdown that drives the burst view; it holds the panel through a weak
     * reference, so a pending timer does not keep the view strongly reachable.
     */
    private static class SendCountDownTimer extends CountDownTimer {

        private WeakReference<GiftView> ref;

        public SendCountDownTimer(GiftView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.ref = new WeakReference<>(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (ref.get() != null) {
                // Shows the remaining tenths of a second minus one: with 2950 ms left, 2950 / 100
                // = 29, so the label reads 28.
                ref.get().burstView.setText(String.valueOf((millisUntilFinished / 100) - 1));
            }
        }

        @Override
        public void onFinish() {
            if (ref.get() != null) {
                // Restores the send button and hides the burst view; onSelectionReset and
                // onGiftSelected also call this directly before cancelling the timer.
                ref.get().sendButton.setVisibility(VISIBLE);
                ref.get().burstView.setVisibility(GONE);
            }
        }
    }

    /**
     * 爆炸的view
     */
    GiftBurstView burstView;

    public GiftView(Context context) {
        super(context);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rebinds the panel to an Activity after release, which nulled context and set destroyed;
     * feedId stays empty until setFeedId is called again.
     */
    public void attachContext(Context context) {
        this.context = context;
        destroyed = false;
    }

    GiftListener giftListener = null;

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(android.R.color.transparent);
        inflate(context, R.layout.hj_ui_live_interact_layout_gift, this);
        // In the layout editor only the inflated layout is shown; no views are looked up, and no
        // network or event-bus work starts.
        if (isInEditMode()) {
            return;
        }
        View rechargeLayout = findViewById(R.id.layout_recharge);
        balanceText = (TextView) findViewById(R.id.tv_text_num);

        pagerView = (GiftPagerView) findViewById(R.id.gift_pager_view);
        indicator = (ViewPagerDotIndicator) findViewById(R.id.indicator);
        indicator.setDotSize(GiftConfig.getIndicatorDotSize() / 2, GiftConfig.getIndicatorDotSize() * 2);
        indicator.setDotOffset(0, 0);
        sendButton = (TextView) findViewById(R.id.tv_send);
        // Nothing is selected yet, so sending stays off until onGiftSelected enables it.
        sendButton.setEnabled(false);

        burstView = (GiftBurstView) findViewById(R.id.circle_burst_view);

        burstView.setOnClickListener(this);

        rechargeLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Two empty pages give the pager something to draw before the catalog arrives.
        giftPages = new ArrayList<>(2);
        giftPages.add(new ArrayList<GiftBean>());
        giftPages.add(new ArrayList<GiftBean>());
        pagerView.setData(giftPages);
        pagerView.setGiftCallBack(this);
        pagerView.setResetSelectGiftCallBack(this);
        pagerView.setIndicatorSelectedCallback(indicatorCallBack);
        setOnClickListener(this);
        // Stays hidden until showAnimator runs; its listener makes the panel visible when the
        // slide starts.
        setVisibility(INVISIBLE);
        initAnimators();
        // The catalog request and the balance refresh both start as soon as the view is built.
        getGiftList();
        loadBalance();

        // Registration lets onEventMainThread receive ChargeResult; release undoes it.
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * True after release, when no context is bound, or when the bound Activity is finishing;
     * context is cast to Activity here, so it must be one.
     */
    final boolean isDestroyed() {
        return destroyed || context == null || ((Activity) context).isFinishing();
    }

    /**
     * 未登录时先调用登录再显示礼物
     */
    public void requestLoginAndShow(final AuthorBean anchorBean) {
        if (anchorBean == null || TextUtils.isEmpty(anchorBean.uid)) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // The receiver is stored and the panel shown only after login succeeds and while the view
        // is still alive.
        LoginHelper.checkLogin(context, new LoginHelper.LoginCallBack() {
            @Override
            public void onResult(boolean success) {
                if (success && !isDestroyed()) {
                    GiftView.this.anchorBean = anchorBean;
                    showAnimator.start();
                }
            }
        });
    }

    ObjectAnimator showAnimator = null;
    private ObjectAnimator hideAnimator = null;
    private Animation sendShakeAnimation = null;
    private Animation burstAnimation = null;

    private void initAnimators() {
        // Slides up from one panel height below its resting place to zero offset in 100 ms; hiding
        // reverses this in 50 ms.
        showAnimator = ObjectAnimator.ofFloat(this, "translationY", GiftConfig.getGiftViewHeight(), 0);
        showAnimator.setDuration(100);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addListener(showListener);
        hideAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, GiftConfig.getGiftViewHeight());
        hideAnimator.setDuration(50);
        hideAnimator.addListener(hideListener);
        // With CycleInterpolator(1) the scale runs one sine period over 260 ms around the view's
        // centre: down to 0.8, back through 1 up to 1.2, then back to 1.
        sendShakeAnimation = new ScaleAnimation(1, .8f, 1, .8f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        sendShakeAnimation.setInterpolator(new CycleInterpolator(1));
        sendShakeAnimation.setDuration(260);


        burstAnimation = new ScaleAnimation(1f, .8f, 1f, .8f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        burstAnimation.setInterpolator(new CycleInterpolator(1));
        burstAnimation.setDuration(260);
    }

    public void hideGiftView() {
        // Skips the slide when the panel is already hidden, so the hide animation is not replayed;
        // any open red-packet dialog is dismissed either way.
        if (getVisibility() != INVISIBLE) {
            hideAnimator.start();
        }
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
        }
    }

    public boolean isGiftViewVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onSelectionReset() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        repeatState.gift = null;
        repeatState.lastSendTime = 0;
        repeatState.giftId = "";
        repeatState.repeatNum = 0;
        repeatState.repeatId = "";
        sendButton.setEnabled(false);
    }

    @Override
    public void onGiftSelected(GiftBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.isRedPacket()) {
            sendRedPacket(anchorBean);
        } else if (bean.isGift()) {
            if (isDestroyed()) {
                ToastUtils.showShort(AppConfig.getAppContext(), "直播已结束，无法送礼物");
                hideGiftView();
                return;
            }
            if (TextUtils.isEmpty(feedId)) {
                ToastUtils.showShort(AppConfig.getAppContext(), "直播间信息获取失败，请稍后重试");
                return;
            }
            // The world-gift tip is shown at most three times, counted in a stored preference.
            if (bean.isWorldGift()) {
                //缓存世界礼物提示次数，最多提示3次
                int worldGiftTimes = PreferenceManager.getInt("w_g_t_t_t", 0);
                if (worldGiftTimes < 3) {
                    PreferenceManager.setInt("w_g_t_t_t", worldGiftTimes + 1);
                    ToastUtils.showCustomToast(AppConfig.getAppContext(),
                            "此礼物为世界礼物(折损50%)，赠送所有直播间广播", false);
                }
            }
            sendButton.setEnabled(true);
            // Picking the same gift again keeps the running combo. A different id ends the
            // countdown and starts fresh state.
            if (!TextUtils.equals(repeatState.giftId, bean.giftid)) {
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // 新选中的礼物
                repeatState.giftId = bean.giftid;
                repeatState.gift = bean;

                repeatState.repeatId = generateRepeatId();
                // 礼物切换了 重置连送状态
                repeatState.repeatNum = 0;
                repeatState.lastSendTime = 0;
            }
        } else {
            ToastUtils.showShort(AppConfig.getAppContext(), "暂不支持的礼物类型，请升级到最新版！");
        }
    }

    private Animator.AnimatorListener showListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Visibility turns on at the start so the slide can be seen; the hide listener turns
            // it off only at the end.
            setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setVisibility(INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    public void onSelectionCleared() {
        sendButton.setEnabled(false);
    }

    private void sendRedPacket(final AuthorBean authorBean) {
        // Needs a feedId, a live panel and a FragmentActivity context for the dialog; otherwise it
        // returns, and only the missing feedId shows a toast.
        if (TextUtils.isEmpty(feedId)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "正在获取直播信息中，请稍后重试");
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        anchorBean = authorBean;
        // A new dialog is built on each call and kept, so hideGiftView and setCurrentWatcherCount
        // can reach it.
        redPacketDialog = new RedPacketDialog((FragmentActivity) context, feedId);
        redPacketDialog.setWatcherCount(watcherCount);
        redPacketDialog.setRedPacketCallBack(new RedPacketDialog.RedPacketCallBack() {
            @Override
            public void OnRedPacketSent(long amount, long id, String uid) {
            }
        });
        // For type 2 the dialog opens for whoever is passed. Otherwise it opens only when the
        // receiver is the room's anchorUid, and the click is logged whether or not it opens.
        if (type == 2) {
            redPacketDialog.show(anchorBean, type);
        } else {
            if (TextUtils.equals(anchorUid, anchorBean.uid)) {
                redPacketDialog.show(anchorBean, type);
            } else {
                ToastUtils.showShort(AppConfig.getAppContext(), "亲，只能给主播送红包哦");
            }
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_redpacket_click");
        }
    }

    /**
     * 生成repeatId
     */
    public String generateRepeatId() {
        // Concatenates "@", the sender id, the receiver id, feedId, the current time in ms and
        // four random digits of 0-9. For example, sender 11, receiver 22, feed 33, time 1000 and
        // digits 4071 give @11223310004071.
        String toId;
        if (type == 2) {
            toId = UserUtils.getUserId();
        } else {
            toId = anchorUid;
        }
        StringBuilder rand = new StringBuilder();
        for (int i = 0; i < 4; ++i) {
            rand.append((int) (Math.random() * 10));
        }
        return "@" + UserUtils.getUserId() + toId + feedId + System.currentTimeMillis() + rand.toString();
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Any other click hides the panel, including clicks on the panel's
        // own background, since the view listens to itself.
        int i = v.getId();
        if (i == R.id.layout_recharge) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "payment_btn_click");
            onRechargeClick();
        } else if (i == R.id.circle_burst_view) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_burst_click");
            // The burst view sends the same selected gift as the send button, then replays its
            // pulse on itself.
            handleSendClick(v);
            v.clearAnimation();
            v.startAnimation(burstAnimation);
        } else if (i == R.id.tv_send) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_click");
            handleSendClick(v);
        } else {
            hideGiftView();
        }
    }

    final void onRechargeClick() {
        // Type 1 opens payment directly, type 2 asks for confirmation first, and any other type
        // does nothing.
        if (type == 1) {
            PayHelper.gotoPaymentActivity(context);
        } else if (type == 2) {
            showRechargeDialog();
        }
    }

    public void setCurrentWatcherCount(int watcherCount) {
        // Stored for the next red-packet dialog and pushed into one that already exists.
        this.watcherCount = watcherCount;
        if (redPacketDialog != null) {
            redPacketDialog.setWatcherCount(watcherCount);
        }
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    /**
     * Returns early while a request is running. On success a non-null list replaces the pages; on
     * error the old pages stay as they are.
     */
    final void getGiftList() {
        if (loadingGiftList) {
            return;
        }
        loadingGiftList = true;
        GiftManager.getInstance().requestGiftList(new CallBack<List<GiftBean>>() {

            @Override
            public void onSuccess(List<GiftBean> gifts) {
                if (gifts != null) {
                    updateGiftPages(gifts);
                }
            }

            @Override
            public void onError(ExceptionBean error) {
            }

            @Override
            public void onFinish() {
                loadingGiftList = false;
            }
        });
    }

    /**
     * Splits the catalog into pages of ten inside the existing page lists, so the pager keeps the
     * same outer list. For 23 gifts, pageNeeded is 23 / 10 + 1 = 3: a third page is appended after
     * the two from init, and the pages get 10, 10 and 3 gifts. An empty catalog empties every page
     * but keeps the page count.
     */
    private void updateGiftPages(List<GiftBean> gifts) {
        int size = gifts.size();
        if (size == 0) {
            // many items => no item, clear the gift pager
            int pages = giftPages.size();
            for (int i = 0; i < pages; ++i) {
                List<GiftBean> page = giftPages.get(i);
                if (page != null) {
                    page.clear();
                }
            }
            pagerView.setData(giftPages);
        } else {
            int pageNeeded = gifts.size() / 10 + (gifts.size() % 10 > 0 ? 1 : 0);
            if (pageNeeded > giftPages.size()) {
                for (int i = giftPages.size(); i < pageNeeded; ++i) {
                    giftPages.add(new ArrayList<GiftBean>());
                }
            }
            for (int i = 0; i < pageNeeded; ++i) {
                // Each page is built first and then copied in, so a page is cleared and refilled
                // in one step.
                List<GiftBean> page = new ArrayList<>(10);
                for (int j = 0; j < 10; ++j) {
                    int index = i * 10 + j;
                    if (index >= gifts.size()) {
                        break;
                    }
                    page.add(gifts.get(index));
                }
                giftPages.get(i).clear();
                giftPages.get(i).addAll(page);
            }
            pagerView.setData(giftPages);
        }
    }

    /**
     * Cancels any earlier timer and restarts the three-second window with ticks every 100 ms. The
     * burst view starts at 30 and replaces the send button until onFinish.
     */
    private void startRepeatCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SendCountDownTimer(this, 3 * 1000, 100);
        burstView.setVisibility(VISIBLE);
        burstView.setText("30");
        sendButton.setVisibility(GONE);
        countDownTimer.start();
    }

    /**
     * Checks run in order: feedId, then a selected gift, then balance. Each failure shows a toast
     * or opens the dialog, shakes the button, and sends nothing.
     */
    private void handleSendClick(final View v) {
        if (TextUtils.isEmpty(feedId)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "直播间信息获取失败，请稍后重试");
            shakeSendButton(v);
            return;
        }
        if (TextUtils.isEmpty(repeatState.giftId) || repeatState.gift == null) {
            ToastUtils.showShort(AppConfig.getAppContext(), "请选中礼物");
            shakeSendButton(v);
            return;
        }

        // A zero balance, or a price above the balance, opens the no-balance dialog; for example,
        // price 100 with balance 99 is refused.
        if (balance.get() == 0 || repeatState.gift.getPrice() > balance.get()) {
            showNoBalanceDialog();
            shakeSendButton(v);
            return;
        }

        // Gifts that cannot be repeated get the shake as tap feedback even though they are sent;
        // repeatable ones get the burst countdown instead.
        if (!repeatState.gift.isSupportRepeatSendGift()) {
            shakeSendButton(v);
        }
        sendGift(repeatState.gift);
    }


    /**
     * 点击后的抖动动画
     *
     * @param v 需要抖动的 View， 此处为送礼按钮
     */
    private void shakeSendButton(final View v) {
        // Only the send button shakes; taps on the burst view have their own animation in onClick.
        if (v != null && v.getId() == R.id.tv_send) {
            v.clearAnimation();
            v.startAnimation(sendShakeAnimation);
        }
    }

    /**
     * Builds the wallet request from anchorBean, feedId and the gift, then queues it. giftjson
     * carries the combo fields and the display properties. anchorBean must be set, because its uid
     * is read directly.
     */
    private void sendGift(final GiftBean gift) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sender", UserUtils.getUserId());
        params.put("receiver", anchorBean.uid);
        params.put("feedid", feedId);
        params.put("giftid", gift.giftid);
        // Request serial made from the sender, the receiver and the current time in ms.
        params.put("dcsn", UserUtils.getUserId() + anchorBean.uid + System.currentTimeMillis());
        params.put("amount", String.valueOf(gift.amount));

        if (!TextUtils.isEmpty(UserUtils.getThirdPartyToken())) {
            // add third party token
            params.put("pay_ticket", UserUtils.getThirdPartyToken());
        }
        // If building the JSON throws, the stack trace is printed and giftjson is left out, but
        // the request is still sent.
        try {
            JSONObject giftJson = new JSONObject();
            giftJson.put("repeatGift", repeatState.gift.repeatGift());

            int effectGift = repeatState.gift.effectGift();
            // effectGift and effectPngGift are added only when they equal 1; any other value
            // leaves the key out.
            if (effectGift == 1) {
                giftJson.put("effectGift", effectGift);
            }
            int effectPngGift = repeatState.gift.effectPngGift();
            if (effectPngGift == 1) {
                giftJson.put("effectPngGift", effectPngGift);
            }
            GiftPropertyBean giftPropertyBean = repeatState.gift.property;

            if (giftPropertyBean != null) {
                if (giftPropertyBean.property_android != null) {
                    giftJson.put("property_android", giftPropertyBean.property_android.toJSON());
                }
                if (giftPropertyBean.property_ios != null) {
                    giftJson.put("property_ios", giftPropertyBean.property_ios.toJSON());
                }
            }
            // giftjson has the shape {repeatId, repeatNum, property}; the first two keys appear
            // only for repeatable gifts.
            JSONObject free = new JSONObject();
            // Taps within 3000 ms of the previous send continue the combo. With sends at 0, 1200
            // and 5000 ms, the counts are 1, 2, then 1 again with a new repeatId, since 3800 ms
            // passed. The first send after a selection always starts at 1, because lastSendTime is
            // 0.
            if (repeatState.gift.isSupportRepeatSendGift()) {
                // repeat pack gift
                // check cool-down
                if (!(System.currentTimeMillis() - repeatState.lastSendTime > 3000L)) {
                    // can not reset build-in counter, just count
                    ++repeatState.repeatNum;
                } else {
                    // need reset build-in counter now
                    repeatState.repeatNum = 1;
                    // generate a new random repeatId
                    repeatState.repeatId = generateRepeatId();
                }
                // Stamped after the decision, so the next tap measures its gap from this send.
                repeatState.lastSendTime = System.currentTimeMillis();

                free.put("repeatId", repeatState.repeatId);
                free.put("repeatNum", repeatState.repeatNum);

                // Each repeat send restarts the countdown, so the burst view stays up while taps
                // keep coming.
                startRepeatCountDown();

            }
            free.put("property", giftJson);

            params.put("giftjson", free.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // repeat counter at the time of this request
        final int repeatCounter = repeatState.repeatNum;
        final String sentRepeatId = repeatState.repeatId;

        Map<String, String> hj = new HashMap<String, String>();
        hj.put("f", AppConstants.ES_FROM);
        // The from tag goes in the URL query; every other field travels as a security POST
        // parameter.
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendGift, hj);
        SecurityPostRequest sendGiftRequest = new SecurityPostRequest(url, new JsonRequestCallback<JSONObject>() {
            @Override
            protected void onJsonSuccess(JSONObject response) {
                if (response == null) {
                    return;
                }
                // -1 marks a missing amount and leaves the balance untouched; otherwise the
                // server's remaining balance replaces the local one.
                long amount = response.optLong("amount", -1);
                if (amount >= 0) {
                    balance.set(amount);
                    balanceText.setText(String.valueOf(balance.get()));
                }
                // repeatCounter and sentRepeatId are the values captured when the request was built.
                // Further taps or a new selection may have changed repeatState by the time this runs.
                ChatBean bean = buildChatBean(gift, repeatCounter, ChatBean.TYPE_GIFT_SEND);
                // buildChatBean reads repeatState.repeatId at reply time, so the id captured at
                // send time is written back over it.
                if (gift.isSupportRepeatSendGift()) {
                    bean.giftInfo.relativeInfo.repeatId = sentRepeatId;
                }
                if (giftListener != null) {
                    giftListener.onGiftSent(gift, repeatCounter, sentRepeatId, bean);
                }
            }

            @Override
            protected void onJsonError(Request request, ExceptionBean error) {
                // Send failures only show a toast; combo state that has already advanced is not
                // rolled back.
                ToastUtils.showShort(AppConfig.getAppContext(), error.toString());
            }
        });
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sendGiftRequest.addSecurityPostParameter(entry.getKey(), entry.getValue());
        }

        HttpClient.addRequest(sendGiftRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargeResult chargeResult) {
        getAccount();
    }

    final void loadBalance() {
        // The locally cached wallet balance is shown at once if it is not negative; getAccount
        // then replaces it with the server value.
        balance.set(WalletManager.getBalance(UserUtils.getUserId()));
        if (balance.get() >= 0 && balanceText != null) {
            balanceText.setText(String.valueOf(balance.get()));
        }
        getAccount();
    }

    private void getAccount() {
        // Skipped when logged out, which leaves the cached balance in place.
        if (!UserManager.isLogin()) {
            return;
        }
        AccountRequester.getInstance().requestAccount(new CallBack<Account>() {
            @Override
            public void onSuccess(Account account) {
                if (account != null) {
                    balance.set(account.amount);
                    if (balanceText != null) {
                        balanceText.setText(String.valueOf(balance.get()));
                    }
                }
            }

            @Override
            public void onError(ExceptionBean error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the chat message for this send: the current user is the sender, the panel's
     * anchorBean is the receiver, and balance is the value at call time. Combo fields are filled
     * only for repeatable gifts, from the counter passed in and the repeatId currently in
     * repeatState.
     */
    final ChatBean buildChatBean(GiftBean giftBean, int repeatCounter, int type) {
        ChatBean chatBean;
        chatBean = new ChatBean();
        chatBean.type = type;
        chatBean.sender = AuthorBean.createFromUser();
        // The message's anchorBean is the same object as its sender.
        chatBean.anchorBean = chatBean.sender;
        chatBean.receiver = anchorBean;
        chatBean.giftInfo = giftBean.copyBean();
        chatBean.balance = balance.get();
        GiftBean gift = chatBean.giftInfo;
        gift.relativeInfo = new GiftRelativeInfo();
        gift.relativeInfo.property = gift.property;
        if (gift.isSupportRepeatSendGift()) {
            gift.relativeInfo.repeatId = repeatState.repeatId;
            gift.relativeInfo.repeatNum = repeatCounter;
        }
        return chatBean;
    }

    /**
     * 显示余额不足的 dialog
     */
    public void showNoBalanceDialog() {
        // Created once and reused. The analytics event fires only on first creation; later calls
        // just show the dialog again if it is hidden.
        if (noBalanceDialog == null) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_show_no_enough_dialog");
            noBalanceDialog = new CustomDialog(getContext()).setTitle("余额不足").
                    setContent("当前余额不足，充值才可以继续送礼物，是否去充值？").setOkText("充值").setCancelText("取消").
                    setOnClickListener(new CustomDialog.OnClickListener() {
                        @Override
                        public void onClickCancel() {
                        }

                        @Override
                        public void onCLickOk() {
                            // OK follows the same type rule as the recharge button.
                            onRechargeClick();
                        }
                    });
            noBalanceDialog.show();
        } else {
            if (!noBalanceDialog.isShowing()) {
                noBalanceDialog.show();
            }
        }
    }

    public void showRechargeDialog() {
        // A new dialog is made on each call; OK opens payment with the application context rather
        // than the Activity.
        CustomDialog rechargeDialog = new CustomDialog(context).setTitle("充值会暂停当前直播，\n是否继续充值？").setOnClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onClickCancel() {
            }

            @Override
            public void onCLickOk() {
                PayHelper.gotoPaymentActivity(AppConfig.getAppContext());
            }
        });
        rechargeDialog.show();
    }

    public void release() {
        // Hides the panel, drops the dialog, and unregisters from the bus. It then empties feedId,
        // sets destroyed and clears context, so isDestroyed is true and sends and red packets are
        // refused until attachContext and setFeedId are called.
        hideGiftView();
        if (redPacketDialog != null) {
            redPacketDialog = null;
        }
        if (EventBusManager.isRegistered(this)) {
            EventBusManager.unregister(this);
        }
        feedId = "";
        destroyed = true;
        context = null;
    }

    public void setOnGiftCallBack(GiftListener callBack) {
        giftListener = callBack;
    }

    /**
     * Of these callbacks, only onGiftSent is invoked here, after the server accepts a send.
     */
    public interface GiftListener {
        void onGiftViewShown();

        void onChatMessage(ChatBean chatBean);

        void onGiftSent(GiftBean bean, int repeatNum, String repeatId, ChatBean chatBean);

        void onGiftViewHidden();

        void onChatMessageSent(ChatBean chatBean);
    }

    private GiftPagerView.IndicatorCallback indicatorCallBack = new GiftPagerView.IndicatorCallback() {
        @Override
        public void onIndicatorChanged(int position, int count) {
            if (indicator == null) {
                return;
            }
            // The dots follow the pager; the burst view stays with the combo countdown.
            indicator.setCurrent(position, count);
        }
    };

    private ScrollController scrollController = null;

    /**
     * When set, touches in the panel hold off the outer scroller, as dispatchTouchEvent describes.
     */
    public void setScrollController(ScrollController scrollController) {
        this.scrollController = scrollController;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollController != null) {
            // A press inside the panel stops the outer scroller and blocks its interception, so
            // moves stay in the gift panel. Release or cancel restores scrolling and lifts the
            // interception block.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_DOWN:
                    scrollController.setCanScroll(false);
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.setCanScroll(true);
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.setCanScroll(true);
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sets only the interception block for each action and never calls setCanScroll; the event
        // is then handled as usual.
        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_DOWN:
                    scrollController.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
