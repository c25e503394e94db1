/*
 * Draws the player area at the top of a video page: a 16:9 cover image with a tinted overlay and
 * an optional ad image below it. A VideoMask decides whether the overlay shows a message with up
 * to two action buttons or a play icon. Button and ad clicks send a logged-out user to
 * LoginActivity; otherwise they open the stored URL in WebViewActivity and may call
 * PayStatusShowListener so the host can show a payment-status prompt. setMaskData writes the URLs
 * and ad type into fields that are read on click, and the host supplies the play icon's handler
 * through setOnclick.
 */
package com.pribero.tiyushe.view.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.activity.video.NewsVideoActivity;
import com.pribero.tiyushe.model.video.detail.VideoMask;
import com.pribero.tiyushe.model.video.detail.VideoPlayButton;
import com.pribero.tiyushe.model.video.detail.VideoVipAd;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.widget.RoundViewWidget.RoundTextView;
import com.pribero.webview.WebViewActivity;

import java.util.List;

public class VideoHeaderTopView extends LinearLayout {
    RelativeLayout itemTopView;
    ImageView imgCover;
    View imgTopFloat;
    ImageView imgTopPlay;
    TextView txTitle;
    RoundTextView txTopBtn1;
    RoundTextView txTopBtn2;
    TextView txExplain;
    ImageView imgVipAd;
    LinearLayout vipAdItem;

    private NewsVideoActivity activity;
    private View mView;
    private String btnUrl1;
    private String btnUrl2;
    private String vipAdUrl;
    private String vipAdType;
    private int width;
    private int height;

    private PayStatusShowListener listener;

    /**
     * The height follows the screen width at 16:9 with integer division, so a 1080px width gives
     * 1080*9/16 = 607px. Views are bound before itemTopView is sized, since it is null until
     * binding.
     */
    public VideoHeaderTopView(NewsVideoActivity activity) {
        super(activity);
        this.activity = activity;
        mView = inflate(activity, R.layout.include_video_header_player, null);
        ButterKnife.bind(this, mView);
        width = AppUtil.getWidth(activity);
        height = width * 9 / 16;
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemTopView.setLayoutParams(new LayoutParams(width, height));

    }

    public void setCover(String coverImg) {
        ImageLoader.getInstance().displayImage(coverImg, imgCover);
    }

    /**
     * Every call first resets both buttons, the ad row and the stored URLs, so nothing from an
     * earlier mask carries over. A null mask leaves that reset state and does not touch the title,
     * overlay or play icon.
     */
    public void setMaskData(VideoMask mask) {
        // 初始值
        txTopBtn1.setVisibility(GONE);
        txTopBtn2.setVisibility(GONE);
        vipAdItem.setVisibility(GONE);
        btnUrl1 = null;
        btnUrl2 = null;
        vipAdUrl = null;
        vipAdType = null;

        if (mask == null) {
            return;
        }
        // Show type 0 gives the message layout with buttons and hides the play icon. Any other
        // value clears the title, darkens the overlay and shows the play icon.
        if (mask.getShowType() == 0) {
            txTitle.setText(mask.getBigContent() + "");
            imgTopFloat.setBackgroundColor(
                    getContext().getResources().getColor(R.color.black_20));
            imgTopPlay.setVisibility(GONE);
            List<VideoPlayButton> btnList = mask.getButton();
            if (!AppUtil.isEmpty(btnList)) {
                // Index 0 fills the first button and every later index overwrites the second, so
                // with three entries the second button ends up showing the third.
                for (int i = 0; i < btnList.size(); i++) {
                    if (i == 0) {
                        txTopBtn1.setVisibility(VISIBLE);
                        txTopBtn1.setText(btnList.get(i).getText());
                        btnUrl1 = btnList.get(i).getUrl();
                        setBtnBg(txTopBtn1, btnList.get(i).getStyle());
                    } else {
                        txTopBtn2.setVisibility(VISIBLE);
                        txTopBtn2.setText(btnList.get(i).getText());
                        btnUrl2 = btnList.get(i).getUrl();
                        setBtnBg(txTopBtn2, btnList.get(i).getStyle());


                    }
                }
            }
        } else {
            txTitle.setText("");
            imgTopFloat.setBackgroundColor(
                    getContext().getResources().getColor(R.color.black_80));
            imgTopPlay.setVisibility(VISIBLE);
        }
        txExplain.setText(mask.getSmallContent() + "");
        showVipAd(mask.getVipAd());
    }

    /**
     * Each action checks login first, and a logged-out user only gets LoginActivity with no
     * listener call. Both buttons always call the pay listener after opening their page, while the
     * ad does so only when its type is exactly "vip".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_top_btn1:
                if (!activity.isLogin()) {
                    activity.startActivity(LoginActivity.class,null);
                } else {
                    WebViewActivity.startAction(getContext(),btnUrl1);
                    showPayDialog();
                }
                break;
            case R.id.video_top_btn2:
                if (!activity.isLogin()) {
                    activity.startActivity(LoginActivity.class,null);

                } else {
                    WebViewActivity.startAction(getContext(),btnUrl2);
                    showPayDialog();
                }
                break;
            case R.id.video_vip_ad:
                if (!activity.isLogin()) {
                    activity.startActivity(LoginActivity.class,null);
                } else {
                    WebViewActivity.startAction(getContext(),vipAdUrl);
                    if (!AppUtil.isEmpty(vipAdType) && "vip".equals(vipAdType)) {
                        showPayDialog();
                    }
                }
                break;
        }
    }

    /**
     * A null style leaves the button's current colours unchanged. "orangeLine" gives a transparent
     * fill with orange text, and any other value gives an orange fill with white text.
     */
    private void setBtnBg(RoundTextView mTxBtn, String btnType) {
        if (btnType == null) {
            return;
        }
        if ("orangeLine".equals(btnType)) {
            mTxBtn.getDelegate()
                    .setBackgroundColor(getContext().getResources().getColor(R.color.lucency));
            mTxBtn.setTextColor(getContext().getResources().getColor(R.color.orange_video));
        } else {
            mTxBtn.getDelegate()
                    .setBackgroundColor(getContext().getResources().getColor(R.color.orange_video));
            mTxBtn.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Scales the ad to the screen width minus 30dp while keeping its aspect ratio: with 990px
     * available and a 750x150 ad, 150*990/750 gives 198px. A null ad leaves the row hidden by the
     * reset in setMaskData.
     */
    private void showVipAd(VideoVipAd vipAd) {
        if (vipAd == null) {
            return;
        }
        vipAdUrl = vipAd.getUrl();
        vipAdType = vipAd.getAdType();
        vipAdItem.setVisibility(VISIBLE);
        int px_width = width - AppUtil.dip2px(getContext(), 30);
        imgVipAd.setLayoutParams(new LayoutParams(px_width, vipAd.getHeight() * px_width / vipAd.getWidth()));
        ImageLoader.getInstance().displayImage(vipAd.getSrc(), imgVipAd);

    }

    public void setOnclick(OnClickListener onClickListener) {
        imgTopPlay.setOnClickListener(onClickListener);
    }

    /**
     * Does nothing until setListener has supplied a listener.
     */
    private void showPayDialog() {
        if (listener != null) {
            listener.payStatusShow();
        }
    }

    public void setListener(PayStatusShowListener listener) {
        this.listener = listener;
    }

    public interface PayStatusShowListener {

        void payStatusShow();
    }
}
