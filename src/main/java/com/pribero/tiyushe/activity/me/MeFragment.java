/*
 * Drives the "me" screen: it builds the profile panel, badges, activity counters and two ad lists,
 * and routes every tap to a destination screen. initData creates the HTTP helper and asks once for
 * ads (request 2067). Each onResume recounts unfinished video downloads, then either fills the
 * header from the stored user and asks for the user-centre counts (request 1006), or resets
 * everything to logged-out defaults. Both responses arrive in success, split by request code. The
 * 1006 result updates the counters, badges, wallet and VIP marks, and passes the
 * comment-plus-message total to dotUpdateListener. Most taps check isLogin first and send
 * logged-out users to a login screen.
 */
package com.pribero.tiyushe.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hugo.android.scanner.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.MatchMyActivity;
import com.pribero.tiyushe.activity.me.video.ActMainMyDownloadVideo;
import com.pribero.tiyushe.activity.train.TrainOrderActivity;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.activity.user.center.UserCenterMainActivity;
import com.pribero.tiyushe.adapter.me.MeCenterAdAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.base.callback.PermissionCallback;
import com.pribero.tiyushe.base.util.PermissionUtil;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.UserCenterEntity;
import com.pribero.tiyushe.model.me.MeAdEntity;
import com.pribero.tiyushe.myinterface.DotUpdateListener;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.image.ImageLoadOptions;
import com.pribero.tiyushe.view.roundedimageview.RoundedImageView;
import com.pribero.tiyushe.widget.NoScrollListView;
import com.pribero.webview.WebViewActivity;

import java.util.List;

/**
 * Implements HttpCallBackListener so it can pass itself as the callback for both requests; success
 * and fail tell them apart only by the request code.
 */
public class MeFragment extends BaseFragment implements HttpCallBackListener {
    private ImageView mIvScaner;
    private ImageView mIvSetting;
    /**
     * Holds the instance most recently built by newInterest; each call replaces it, and it is
     * cleared when that instance is destroyed.
     */
    public static MeFragment mMeFragment;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlWallet;
    private RelativeLayout mRlMsg;
    private RelativeLayout mRlDwon;
    private RelativeLayout itemOrder;
    private RelativeLayout itemTop;
    private LinearLayout itemApply;
    private LinearLayout itemEnd, itemSecond;
    private RelativeLayout itemShopCar;
    private TextView txActApply, txActEnd, txActSecond, txName, txPhone, txMessageDot, txCommentDot, txInfo, txDownloadDot, txPrice,
            dotFriend, ivVipIcon;
    private RelativeLayout itemCourse, mRlMatch, mRlClub, mRlEvent, mRlMyFavorite, mRlMyBrowse, mRlFriends;
    private RoundedImageView icon;
    private ImageView imgQr;
    private TextView txCartSize;
    private UserHttpRequest httpRequest;
    /**
     * Refreshed from SharedPreUtil on every logged-in onResume, so it can be null if nothing is
     * stored.
     */
    User user;
    private NoScrollListView adTopListView;
    private NoScrollListView adBtomListView;
    private MeCenterAdAdapter adTopAdapter;
    private MeCenterAdAdapter adBtomAdapter;
    /**
     * Should be set through setDotUpdateListener before a 1006 response arrives. success calls it
     * without a null check, so a null here throws inside the try block: the parse-error toast
     * shows and showMsgDot is skipped.
     */
    public DotUpdateListener dotUpdateListener;


    /**
     * Stores the new instance in the static field before returning it, so each call replaces the
     * previously held fragment.
     */
    public static MeFragment newInterest(Activity activity, Context context) {
        mMeFragment = new MeFragment(activity, context);
        return mMeFragment;
    }


    public MeFragment(Activity activity, Context context) {
        super(activity, context);
    }

    public MeFragment() {
    }


    @Override
    protected void initViews() {
        itemTop = (RelativeLayout) findViewById(R.id.my_item_top);
        txName = (TextView) findViewById(R.id.my_name);
        txPhone = (TextView) findViewById(R.id.my_phone);
        icon = (RoundedImageView) findViewById(R.id.my_icon);

        mRlClub = (RelativeLayout) findViewById(R.id.rl_club);
        mRlEvent = (RelativeLayout) findViewById(R.id.rl_event);
        mRlMatch = (RelativeLayout) findViewById(R.id.rl_match);
        mRlFriends = (RelativeLayout) findViewById(R.id.rl_fridend);
        mRlMyBrowse = (RelativeLayout) findViewById(R.id.rl_bro);
        mRlMyFavorite = (RelativeLayout) findViewById(R.id.rl_fav);
        mIvSetting = (ImageView) findViewById(R.id.iv_setting);
        mIvScaner = (ImageView) findViewById(R.id.iv_scanner);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mRlWallet = (RelativeLayout) findViewById(R.id.rl_wallet);
        mRlMsg = (RelativeLayout) findViewById(R.id.rl_msg);

        //活动
        txActApply = (TextView) findViewById(R.id.my_act_apply);
        txActEnd = (TextView) findViewById(R.id.my_act_end);
        txActSecond = (TextView) findViewById(R.id.my_act_second);

        txPrice = (TextView) findViewById(R.id.tv_wallet);

        txMessageDot = (TextView) findViewById(R.id.my_message_dot);
        txCommentDot = (TextView) findViewById(R.id.my_comment_dot);
        txDownloadDot = (TextView) findViewById(R.id.my_download_dot);

        mRlDwon = (RelativeLayout) findViewById(R.id.rl_down);


        txInfo = (TextView) findViewById(R.id.my_info);
        imgQr = (ImageView) findViewById(R.id.me_qr);


        // Comment, message, friend and cart badges stay hidden until showMsgDot finds a positive
        // count for them.
        txCommentDot.setVisibility(View.GONE);
        txMessageDot.setVisibility(View.GONE);
        imgQr.setVisibility(View.GONE);


        //各个活动状态
        itemApply = (LinearLayout) findViewById(R.id.my_act_item_apply);
        itemEnd = (LinearLayout) findViewById(R.id.my_act_item_end);
        itemSecond = (LinearLayout) findViewById(R.id.my_act_item_second);

        dotFriend = (TextView) findViewById(R.id.my_friend_dot);
        dotFriend.setVisibility(View.GONE);

        //订单
        itemOrder = (RelativeLayout) findViewById(R.id.rl_order);
        itemShopCar = (RelativeLayout) findViewById(R.id.rl_shopcar);
        txCartSize = (TextView) findViewById(R.id.my_cart_size);
        txCartSize.setVisibility(View.GONE);

        adTopListView = (NoScrollListView) findViewById(R.id.me_ad_top);
        adBtomListView = (NoScrollListView) findViewById(R.id.me_ad_btom);


        adTopAdapter = new MeCenterAdAdapter(mActivity, R.layout.item_me_ad);
        adBtomAdapter = new MeCenterAdAdapter(mActivity, R.layout.item_me_ad);
        adTopListView.setAdapter(adTopAdapter);
        adBtomListView.setAdapter(adBtomAdapter);

        // The ad lists become visible only in the 2067 branch of success, and only when the
        // matching list is non-empty.
        adBtomListView.setVisibility(View.GONE);
        adTopListView.setVisibility(View.GONE);


        ivVipIcon = (TextView) findViewById(R.id.vip_icon);
        itemCourse = (RelativeLayout) findViewById(R.id.rl_course);


    }

    @Override
    protected void initEvents() {
        itemTop.setOnClickListener(this);

        mRlClub.setOnClickListener(this);
        mRlEvent.setOnClickListener(this);
        mRlMatch.setOnClickListener(this);
        mRlFriends.setOnClickListener(this);
        mRlMyBrowse.setOnClickListener(this);
        mRlMyFavorite.setOnClickListener(this);
        mIvScaner.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mRlContent.setOnClickListener(this);
        mRlWallet.setOnClickListener(this);
        mRlMsg.setOnClickListener(this);
        itemApply.setOnClickListener(this);
        itemEnd.setOnClickListener(this);
        itemSecond.setOnClickListener(this);
        mRlDwon.setOnClickListener(this);
        itemOrder.setOnClickListener(this);
        itemShopCar.setOnClickListener(this);
        icon.setOnClickListener(this);
        ivVipIcon.setOnClickListener(this);
        itemCourse.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        httpRequest = new UserHttpRequest(getContext());
        //广告页面
        httpRequest.meAd(2067, "" + AppUtil.getWidth(mContext), this);

    }

    @Override
    public void onResume() {
        super.onResume();
        int download = getDownloadSize();
        //下载数据

        if (download > 0) {
            txDownloadDot.setVisibility(View.VISIBLE);
            txDownloadDot.setText("" + download);
            // A count under 10 gets the circular background and 10 or more gets the wider rounded
            // one. For example, 3 shows as a circle and 12 as a rounded pill. showMsgDot uses the
            // same rule.
            if (download < 10) {
                txDownloadDot.setBackgroundResource(R.drawable.circle_bg_red_red);
            } else {
                txDownloadDot.setBackgroundResource(R.drawable.round_red_25dp);
            }
        } else {
            txDownloadDot.setVisibility(View.GONE);
        }

        // When logged out, every counter, badge and the wallet are reset in the else branch, so
        // numbers from a previous account are not left on screen.
        if (isLogin()) {
            User user = SharedPreUtil.getUser(getActivity());
            this.user = user;
            // If no user is stored, the header keeps whatever it showed before, but getDot still
            // asks for fresh counts.
            if (user != null) {
                txName.setText(user.getUsername());
                txPhone.setText("账号：" + user.getMobile());
                //显示手机号
                txPhone.setVisibility(View.VISIBLE);
                imgQr.setVisibility(View.GONE);
                txInfo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(user.getAvatar(), icon, ImageLoadOptions.getAvatarOptions());
            }
            getDot();


        } else {
            // Hides both VIP marks, the badge view and the name drawable, because showMsgDot only
            // updates them when a 1006 response arrives.
            ivVipIcon.setVisibility(View.GONE);
            setNameDrawableRight(0);
            icon.setImageResource(R.drawable.default_icon);
            txName.setText("登录/注册");
            txPhone.setVisibility(View.GONE);
            txActApply.setText("0");
            txActSecond.setText("0");
            txActEnd.setText("0");
            txPrice.setText("￥0.00");
            txCommentDot.setVisibility(View.GONE);
            txMessageDot.setVisibility(View.GONE);
            txCartSize.setVisibility(View.GONE);
            imgQr.setVisibility(View.GONE);
            txInfo.setVisibility(View.INVISIBLE);

            dotFriend.setVisibility(View.GONE);
        }

    }


    /**
     * Public so other code can ask for a badge refresh. The result arrives in success under code
     * 1006.
     */
    public void getDot() {
        if (httpRequest != null) {
            httpRequest.userCenter(1006, this);
        }
    }


    /**
     * Only a value of exactly 1 adds the icon. setBounds is needed because setCompoundDrawables
     * draws using the drawable's own bounds.
     */
    private void setNameDrawableRight(int isVip) {
        if (isVip == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.vip_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txName.setCompoundDrawables(null, null, drawable, null);
        } else {
            txName.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_item_top:
                if (isLogin()) {
                    // The profile-info screen opens only after storage permission is granted; a
                    // refusal shows a toast instead.
                    PermissionUtil.storage(mContext, new PermissionCallback() {
                        @Override
                        public void onYes() {
                            startActivity(mContext, ActUserInfo.class);
                        }

                        @Override
                        public void onNo() {
                            showToast("用户未授予权限");
                        }
                    });
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }

                break;
            case R.id.iv_setting:
                startActivity(mContext, ActSetting.class);
                break;
            case R.id.iv_scanner:
                // Only onYes is overridden here, so the scanner opens on a camera grant and
                // nothing in this method reacts to a refusal.
                PermissionUtil.camera(getActivity(), new PermissionCallback() {
                    @Override
                    public void onYes() {
                        startActivity(mActivity,
                                CaptureActivity.class);
                    }
                });


                break;
            case R.id.rl_fav:
                if (isLogin()) {
                    ActMyFavorite.startAction(mContext, "我的收藏", 0);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }

                break;
            case R.id.rl_bro:
                if (isLogin()) {
                    ActMyBrowse.startAction(mContext, "最近浏览");
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }

                break;
            case R.id.rl_msg:
                if (isLogin()) {
                    WebViewActivity.startAction(mContext, "", ApiUrl.USER_MSGLIST, "", "", "", 0);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }


                break;
            case R.id.rl_fridend:
                if (isLogin()) {
                    startActivity(mContext, ActFriendsList.class);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }
                break;
            // The download list is the one entry here with no login check.
            case R.id.rl_down:
                startActivity(mActivity, ActMainMyDownloadVideo.class);
                break;

            case R.id.rl_wallet:
                if (isLogin()) {
                    startActivity(mContext, ActMyWallet.class);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }
                break;
            case R.id.rl_match:
                if (isLogin()) {
                    startActivity(mContext, MatchMyActivity.class);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }


                break;
            // The three activity-status rows share startAct and differ only by index: 0 for apply,
            // 1 for second, 2 for end.
            case R.id.my_act_item_apply:
                startAct(0);
                break;
            case R.id.my_act_item_second:
                startAct(1);
                break;
            case R.id.my_act_item_end:
                startAct(2);
                break;


            case R.id.rl_content:
                if (isLogin()) {
                    startActivity(mContext, ReplyCommentActivity.class);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }
                //我的评论

                break;

            case R.id.my_icon:
                if (isLogin()) {
                    UserCenterMainActivity.startUserCenterMainAcitivity(mContext, SharedPreUtil.getUid(mContext));
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }


                break;
            case R.id.rl_order:
                if (isLogin()) {
                    // The order page, and the cart page below, are web pages under STORE_URL with
                    // a fixed query string, opened in WebViewActivity.
                    WebViewActivity.startAction(mContext, "", ApiUrl.STORE_URL + "app/order/index.html?appVerson=v1/&appPlatform=ANDROID", "", "", "", 0);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }


                break;
            case R.id.rl_shopcar:
                if (isLogin()) {
                    WebViewActivity.startAction(mContext, "", ApiUrl.STORE_URL + "app/cart/index.html?appVerson=v1/&appPlatform=ANDROID", "", "", "", 0);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }

                break;
            case R.id.rl_club:
                if (isLogin()) {
                    startActivity(mContext, ActMyClub.class);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }

                break;
            case R.id.rl_event:
                if (isLogin()) {
                    startActivity(mContext, ActMyEvent.class);
                } else {
                    startActivity(mContext, UserLoginHomeActivity.class);
                }

                break;

            case R.id.vip_icon:
                if (isLogin()) {
                    WebViewActivity.startAction(mContext, ApiUrl.VIP_CENTER);
                } else {
                    LoginActivity.startAction(mContext, 1);
                }

                break;

            case R.id.rl_course:
                if (isLogin()) {
                    TrainOrderActivity.startAction(mContext,0);
                } else {
                    LoginActivity.startAction(mContext, 1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens ActMyEvent with the status index in the "clubType" extra. The rl_event row opens the
     * same activity with no extra.
     */
    private void startAct(int colType) {
        if (isLogin()) {
            Intent intent = new Intent(mActivity, ActMyEvent.class);
            intent.putExtra("clubType", colType);
            startActivity(intent);
        } else {
            startActivity(mContext, UserLoginHomeActivity.class);
        }
    }


    @Override
    public void success(int requestCode, String data) {
        if (requestCode == 1006) {
            UserCenterEntity userCenterEntity = null;
            try {
                // Parsing and all view updates in this branch share one try block, so any
                // exception prints its stack trace and shows the parse-error toast.
                userCenterEntity = JSONObject.parseObject(data, UserCenterEntity.class);
                txActApply.setText("" + userCenterEntity.getHasEnroll());
                txActSecond.setText("" + userCenterEntity.getWaiting());
                txActEnd.setText("" + userCenterEntity.getTheEnd());
                if (userCenterEntity != null) {
                    // Only comments and messages feed the listener; friends and cart are excluded.
                    // For example, 2 comments and 5 messages pass 7.
                    int dot = userCenterEntity.getComment() + userCenterEntity.getMessage();
                    dotUpdateListener.dotUpdate(dot);

                }
                showMsgDot(userCenterEntity);
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast(getContext(), "解析数据出错");
            }
        } else if (requestCode == 2067) { //广告数据
            MeAdEntity meAdEntity = JSON.parseObject(data, MeAdEntity.class);

            if (!AppUtil.isEmpty(meAdEntity.getTop())) {
                adTopListView.setVisibility(View.VISIBLE);
                adTopAdapter.addFirst(meAdEntity.getTop());

            } else {
                adTopListView.setVisibility(View.GONE);
            }
            if (!AppUtil.isEmpty(meAdEntity.getBottom())) {
                adBtomListView.setVisibility(View.VISIBLE);
                adBtomAdapter.addFirst(meAdEntity.getBottom());
            } else {
                adBtomListView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Returns early if the views are not built yet or there is no entity. Each of the four counts
     * then follows the same show-or-hide rule.
     */
    public void showMsgDot(UserCenterEntity entity) {
        if (txCommentDot == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        try {
            // The money value is shown exactly as returned, after a ￥ sign. For example, 12.5
            // shows as ￥12.5, while the logged-out reset shows ￥0.00.
            txPrice.setText("￥" + entity.getMoney());
            int comment = entity.getComment();
            int msg = entity.getMessage();
            int friend = entity.getFriends();
            int cart = entity.getCart();
            if (comment > 0) {
                txCommentDot.setVisibility(View.VISIBLE);
                txCommentDot.setText("" + comment);
                if (comment < 10) {
                    txCommentDot.setBackgroundResource(R.drawable.circle_bg_red_red);
                } else {
                    txCommentDot.setBackgroundResource(R.drawable.round_red_25dp);
                }

            } else {
                txCommentDot.setVisibility(View.GONE);
            }

            if (msg > 0) {
                txMessageDot.setText("" + msg);
                txMessageDot.setVisibility(View.VISIBLE);
                if (msg < 10) {
                    txMessageDot.setBackgroundResource(R.drawable.circle_bg_red_red);
                } else {
                    txMessageDot.setBackgroundResource(R.drawable.round_red_25dp);
                }

            } else {
                txMessageDot.setVisibility(View.GONE);
            }

            if (friend > 0) {
                dotFriend.setVisibility(View.VISIBLE);
                dotFriend.setText("" + friend);

                if (friend < 10) {
                    dotFriend.setBackgroundResource(R.drawable.circle_bg_red_red);
                } else {
                    dotFriend.setBackgroundResource(R.drawable.round_red_25dp);
                }
            } else {
                dotFriend.setVisibility(View.GONE);
            }

            if (cart > 0) {
                txCartSize.setVisibility(View.VISIBLE);
                txCartSize.setText("" + cart);

                if (cart < 10) {
                    txCartSize.setBackgroundResource(R.drawable.circle_bg_red_red);
                } else {
                    txCartSize.setBackgroundResource(R.drawable.round_red_25dp);
                }

            } else {
                txCartSize.setVisibility(View.GONE);

            }
            // The VIP flag drives both the separate icon view and the drawable beside the name;
            // any value other than 1 hides both.
            if (entity.getUserIsVip() == 1) {
                ivVipIcon.setVisibility(View.VISIBLE);
            } else {
                ivVipIcon.setVisibility(View.GONE);
            }
            setNameDrawableRight(entity.getUserIsVip());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDotUpdateListener(DotUpdateListener dotUpdateListener) {
        this.dotUpdateListener = dotUpdateListener;
    }


    /**
     * Counts downloads whose state is neither 3 nor 7. For example, a list with states 3, 1 and 7
     * gives 1. A null or empty list gives 0.
     */
    public int getDownloadSize() {
        int downLoadSize = 0;
        List<LeDownloadInfo> downloadInfoList = DownloadCenter.getInstances(mContext.getApplicationContext()).getDownloadInfoList();
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (LeDownloadInfo info : downloadInfoList) {
                if (info.getDownloadState() != 3
                        && info.getDownloadState() != 7) {
                    downLoadSize++;
                }
            }
        }
        return downLoadSize;
    }


    @Override
    public void fail(int requestCode, String msg, String data) {
        showShortToast(getContext(), data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMeFragment == this) {
            mMeFragment = null;
        }
    }


    @Override
    public int setLayoutResId() {

        return R.layout.fragment_me_two;
    }

}
