/*
 * Shows broadcast notices one at a time as a banner that slides in from off-screen left, holds,
 * optionally scrolls its text, and slides back out. addNotice filters notices, drops non-73
 * duplicates by ts_id, and queues them in a LinkedList, while idle records whether a banner is
 * running. tryShow starts a notice only when idle, and the AnimatorSet end listener sets idle
 * again, then drains the queue through showNext or hides the view. Type 73 notices render text
 * with <color> tags. Other notices fill a template with sender, receiver, gift and author ID and
 * color the names. clearAll and setShowEnabled(false) drop the queue, the seen ts_ids and the
 * running animation.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.qihoo.livecloud.plugin.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyAndroid;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 全站通知或飞屏通知
 */
public class NoticeAnimView extends RelativeLayout {
    TextView titleView;
    private ImageView giftIcon;
    private View emptyGiftView;
    private View emptyHotView;
    private LinearLayout bgView;
    private ImageView noticeIcon;
    private AnimatorSet animatorSet;
    private int innerWidth;
    /**
     * The head is shown next; type 73 and locally sent notices are inserted at index 0.
     */
    private LinkedList<ChatBean> queue = new LinkedList<>();
    /**
     * Every ts_id queued so far. A non-73 notice whose ts_id is here is dropped; the set is
     * emptied only by clearAll or setShowEnabled(false).
     */
    private Set<String> st = new HashSet<>();
    /**
     * Hold time in ms, used unless a notice's worldDuration is above 0.5 s.
     */
    private long showDuration = 5 * 1000;
    /**
     * Delay in ms before each slide-in starts.
     */
    private long startDelay = 2 * 1000;
    private boolean showEnabled = true;
    /**
     * True while no banner animation runs; tryShow clears it and the animator end listener sets it
     * back.
     */
    boolean idle = true;


    public NoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeAnimView(Context context) {
        this(context, null);
    }

    /**
     * 增加公告通知，如果当前是空闲状态立即显示，否则排队显示.
     * mySend代表是不是自己本地发送的，自己发送的插到队首。
     */
    public void addNotice(ChatBean chatBean, boolean mySend) {
        LogUtils.d("NoticeAnimView", "giftEnter:chatBean:", chatBean, "mySend:", mySend, "isShow:", showEnabled);
        if (chatBean == null) {
            return;
        }
        if (!this.showEnabled) {
            return;
        }
        String tsId = chatBean.ts_id;
        String w = chatBean.worldMessage;
        // Type 73 needs only non-empty text. Any other type needs a ts_id and a worldMessage, and
        // a ts_id already seen is rejected.
        if (chatBean.type == 73) {
            if (TextUtils.isEmpty(chatBean.text)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(tsId) || TextUtils.isEmpty(w) || st.contains(tsId)) {
                return;
            }

        }
        // A type 73 notice is copied into a fresh bean with a time-based ts_id and always goes to
        // the head, ahead of earlier local sends.
        if (chatBean.type == 73) {
            ChatBean c2 = new ChatBean();
            c2.type = 73;
            c2.text = chatBean.text;
            c2.ts_id = String.valueOf(System.currentTimeMillis());
            c2.position = chatBean.position;
            st.add(c2.ts_id);
            this.queue.add(0, c2);
        } else {
            st.add(tsId);
            if (mySend) {
                queue.add(0, chatBean);
            } else {
                queue.add(chatBean);
            }

        }
        // Only the head is tried. If a banner is running, it stays queued until the end listener
        // calls showNext.
        if (tryShow(queue.peek())) {
            queue.poll();
        }
    }

    private View container;


    /**
     * 静止时的基础长度
     */
    int baseWidth;
    /**
     * widthLimit caps a gift notice's container at screen width minus baseWidth. wideLimit caps
     * type 73 notices and uses innerWidth, so it allows 40 dp more. With a 1080 px screen and 1 dp
     * = 3 px, these come to 732 and 852.
     */
    int widthLimit;
    int wideLimit;
    int screenWidth;

    /**
     * Color applied to the sender, receiver and author names in gift notices.
     */
    int nameColor;


    private void init(Context context) {
        inflate(context, R.layout.hj_ui_live_interact_notice_anim_view, this);

        if (this.isInEditMode()) {
            return;
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        baseWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 116);
        innerWidth = baseWidth - DensityUtil.dip2px(AppConfig.getAppContext(), 40);
        widthLimit = screenWidth - baseWidth;
        wideLimit = screenWidth - innerWidth;
        nameColor = context.getResources().getColor(R.color.hj_ui_live_interact_notice_name_color);

        container = findViewById(R.id.notice_container);
        this.titleView = (TextView) findViewById(R.id.notice_gift_title);
        giftIcon = (ImageView) findViewById(R.id.notice_gift_icon);
        bgView = (LinearLayout) findViewById(R.id.notice_bg_view);
        noticeIcon = (ImageView) findViewById(R.id.notice_ic_view);
        emptyGiftView = findViewById(R.id.view_empty_gift);
        emptyHotView = findViewById(R.id.view_empty_hot);
    }

    /**
     * Returns false while busy so the notice stays queued. A non-73 notice without anchorBean is
     * consumed without display and idle stays true, so showNext goes on to the notices behind
     * it.
     */
    private boolean tryShow(ChatBean chatBean) {
        if (!idle) {
            return false;
        }
        if (chatBean.type != 73 && (chatBean == null || chatBean.anchorBean == null)) {
            return true;
        }
        idle = false;
        showNotice(chatBean);
        return true;
    }

    /**
     * Polls until one notice actually starts (idle turns false) or the queue is empty. Notices
     * that tryShow consumes without display are discarded on the way.
     */
    final void showNext() {
        ChatBean cb;
        while (idle && (cb = queue.poll()) != null) {
            tryShow(cb);
        }

    }

    /**
     * 清空全部
     */
    public void clearAll() {
        // The queue is emptied before cancel. The end listener, which cancel still invokes, then
        // sets idle back to true and hides the view instead of starting another notice.
        queue.clear();
        st.clear();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.setVisibility(View.INVISIBLE);
    }

    public void setShowEnabled(boolean showEnabled) {
        this.showEnabled = showEnabled;
        if (!this.showEnabled) {
            queue.clear();
            st.clear();
            if (animatorSet != null) {
                animatorSet.cancel();
            }

            this.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True selects the default background and icon, false the silver pair. Type 73 notices get the
     * default at position 10 or less and silver above it.
     */
    private void setType(boolean black) {
        if (black) {
            bgView.setBackgroundResource(R.drawable.live_interact_bg_gift_notice);
            noticeIcon.setImageResource(R.drawable.live_interact_ic_gift_notice);
        } else {
            bgView.setBackgroundResource(R.drawable.live_interact_bg_gift_notice_silver);
            noticeIcon.setImageResource(R.drawable.live_interact_ic_gift_notice_silver);
        }
    }

    /**
     * Fills the title, sizes the container to the text width capped by the type's limit, and
     * starts the slide-in, hold or scroll, and slide-out sequence.
     */
    private void showNotice(ChatBean chatBean) {
        final View viewGroup = container;
        int textWidth = DensityUtil.dip2px(AppConfig.getAppContext(), 200);
        boolean systemGift = chatBean.type == 73;
        if (systemGift) {
            String desc = chatBean.text;
            TextView textView = titleView;
            // <color> tags become font tags so Html.fromHtml renders them in yellow; the width is
            // measured from the rendered plain text.
            String d = desc.replace("<color>", "<font color=\"#ffcc00\">").replace("</color>", "</font>");
            Spanned spanned = Html.fromHtml(d);

            textView.setText(spanned);
            textView.setOnClickListener(null);
            TextPaint tp = titleView.getPaint();
            if (tp != null) {
                textWidth = (int) tp.measureText(titleView.getText().toString().trim());
            }
            giftIcon.setVisibility(View.INVISIBLE);
            emptyHotView.setVisibility(View.VISIBLE);
            emptyGiftView.setVisibility(View.GONE);
            setType(chatBean.position <= 10);
        } else {
            setType(true);
            giftIcon.setVisibility(View.VISIBLE);
            emptyHotView.setVisibility(View.GONE);
            emptyGiftView.setVisibility(View.VISIBLE);
            String s1 = chatBean.worldMessage;
            if (TextUtils.isEmpty(s1)) {
                s1 = "天啊，#sender# 给 #receiver# 发送了一个#gift_name#，#gift_desc#！快来花椒号#author#围观吧！";
            }


            String sn = chatBean.sender != null ? chatBean.sender.getVerifiedName() : "";
            String rName = "";
            String uidName = "";

            if (chatBean.receiver != null) {
                rName = chatBean.receiver.getVerifiedName();
                uidName = chatBean.receiver.getUid();
            }
            String gn = "";
            String g = "";
            String gd = "";
            if (chatBean.giftInfo != null) {
                gn = chatBean.giftInfo.giftname;
                g = chatBean.giftInfo.icon;

                // When the Android property block is present, its worldIcon replaces the gift icon
                // and its worldDesc fills #gift_desc#.
                if (chatBean.giftInfo.relativeInfo != null &&
                        chatBean.giftInfo.relativeInfo.property != null &&
                        chatBean.giftInfo.relativeInfo.property.property_android != null) {
                    GiftPropertyAndroid ppp = chatBean.giftInfo.relativeInfo.property.property_android;
                    gd = ppp.worldDesc;
                    g = ppp.worldIcon;
                }
            }
            if (!TextUtils.isEmpty(g)) {
                ImageHelper.displayImage(g, giftIcon, BitmapUtils.getGifImageOptions());
            }


            // Each value becomes at least "", because String.replace throws on a null replacement.
            sn = TextUtils.isEmpty(sn) ? "" : sn;
            rName = TextUtils.isEmpty(rName) ? "" : rName;
            gn = TextUtils.isEmpty(gn) ? "" : gn;
            gd = TextUtils.isEmpty(gd) ? "" : gd;
            uidName = TextUtils.isEmpty(uidName) ? "" : uidName;
            s1 = s1.replace("#sender#", sn).
                    replace("#receiver#", rName).
                    replace("#gift_name#", gn).
                    replace("#gift_desc#", gd).
                    replace("#author#", uidName);
            TextPaint tp = titleView.getPaint();
            if (tp != null) {
                textWidth = (int) tp.measureText(s1);
            }

            // Each name is colored at its first occurrence in the final text. The isEmpty checks
            // are needed because indexOf("") is 0, which would color nothing useful. If the
            // receiver's name equals the sender's, both spans land on the same first occurrence.
            int sen = s1.indexOf(sn);
            SpannableStringBuilder ssb = new SpannableStringBuilder(s1);
            if (!TextUtils.isEmpty(sn) && sen > -1) {
                ssb.setSpan(new ForegroundColorSpan(nameColor), sen, sen + sn.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            int ren = s1.indexOf(rName);
            if (!TextUtils.isEmpty(rName) && ren > -1) {
                //给第二处上色
                ssb.setSpan(new ForegroundColorSpan(nameColor), ren, ren + rName.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            int uid = s1.indexOf(uidName);
            if (!TextUtils.isEmpty(uidName) && uid > -1) {
                ssb.setSpan(new ForegroundColorSpan(nameColor), uid, uid + uidName.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            titleView.setText(ssb);
            // The receiver uid is kept as the view's tag; the click listener set here does
            // nothing.
            titleView.setTag(uidName);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        int textLength;
        if (systemGift) {
            textLength = wideLimit;
        } else {
            textLength = widthLimit;
        }
        // The container takes the smaller of the limit and the text width, while the title keeps
        // the full text width, so overflow is clipped and then scrolled. For example, textWidth
        // 900 with widthLimit 732 gives a 732 px container and a scroll.
        int length = textLength > textWidth ? textWidth : textLength;
        ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
        lp.width = length;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewGroup.setLayoutParams(lp);
        lp = titleView.getLayoutParams();
        lp.width = textWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleView.setLayoutParams(lp);

        int baseW = systemGift ? innerWidth : baseWidth;
        // Start and exit x is negative so the banner sits off-screen left. With baseWidth 348,
        // length 732 and 20 dp = 60 px, end is -(348 + 732 - 60) = -1020.
        final int end = -(baseW + length - DensityUtil.dip2px(AppConfig.getAppContext(), 20));
        final int margin = DensityUtil.dip2px(AppConfig.getAppContext(), 10);
        animatorSet = new AnimatorSet();
        ValueAnimator pushIn = createMoveAnimator(end, margin);

        // Resets any shift left by the previous notice's scroll.
        titleView.setX(0);


        long showDuration1 = showDuration;
        // worldDuration is in seconds, so 3.2 gives a 3200 ms hold.
        if (chatBean.worldDuration > 0.5f) {
            showDuration1 = (long) (chatBean.worldDuration * 1000);
        }

        if (length < textWidth) {
            // 文字超出容器宽度时，在停留期间横向滚动显示全文
            ValueAnimator passAll = ValueAnimator.ofFloat(0, length - textWidth);
            // The scroll time grows with the overflow: 168 px over, a 732 px container and a 5000
            // ms hold give 168 * 5000 / 732, which is 1147 ms after the int cast.
            int passDuration = (int) ((textWidth - length) * showDuration1 * 1f / length);
            passAll.setDuration(passDuration);
            passAll.setStartDelay(300);
            passAll.setInterpolator(new LinearInterpolator());

            passAll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float x = (float) animation.getAnimatedValue();
                    titleView.setX(x);
                }
            });

            // After scrolling, the exit waits a fixed 2000 ms instead of the hold time.
            ValueAnimator move = createAccelerateAnimator(margin, end, 2000L);

            animatorSet.playSequentially(pushIn, passAll, move);
        } else {
            ValueAnimator move = createAccelerateAnimator(margin, end, showDuration1);
            animatorSet.playSequentially(pushIn, move);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset before showNext so that its loop can start the next notice.
                idle = true;
                if (queue.size() > 0) {
                    showNext();
                } else {
                    NoticeAnimView.this.setVisibility(View.INVISIBLE);
                }

            }
        });
        animatorSet.start();
    }

    /**
     * 推入大部队看齐
     */
    private ValueAnimator createMoveAnimator(int endWeidth, final int margin) {
        this.setX(endWeidth);
        ValueAnimator pushIn = ValueAnimator.ofInt(endWeidth, margin);
        pushIn.setDuration(300);
        pushIn.setStartDelay(startDelay);
        pushIn.setInterpolator(new DecelerateInterpolator());//减速
        pushIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                NoticeAnimView.this.setX(x);
            }
        });
        pushIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                NoticeAnimView.this.setVisibility(View.VISIBLE);
            }
        });
        return pushIn;
    }

    /**
     * 推到起始点的时候加速，按照时间来定
     */
    private ValueAnimator createAccelerateAnimator(int endWeidth, int outX, long duration) {
        ValueAnimator pushIn = ValueAnimator.ofInt(endWeidth, outX);
        pushIn.setDuration(300);
        pushIn.setStartDelay(duration);
        pushIn.setInterpolator(new AccelerateInterpolator());//加速
        pushIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                NoticeAnimView.this.setX(x);
            }
        });
        return pushIn;
    }

}
