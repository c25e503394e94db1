/*
 * Shows the top of a user page: the constructor inflates a layout into this LinearLayout and binds
 * its child views. onResum shows either a login prompt or the stored user's name, phone and
 * avatar. setDotEntity applies a UserCenterEntity: badge counts, verification and VIP icons,
 * follow and fan counts, and the page urls. onClick reads those urls to open WebViewActivity
 * pages, so while logged in the web items do nothing until a non-null url set has been stored.
 * When logged out, every tap except the circle entry opens the login screen.
 */
package com.pribero.tiyushe.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.circle.enter.CircleEnterMainActivity;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.activity.user.center.UserCenterMainActivity;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.model.UserCenterEntity;
import com.pribero.tiyushe.model.me.UserCenterUrl;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.VipIconUtil;
import com.pribero.tiyushe.util.image.FrescoImgUtil;
import com.pribero.tiyushe.widget.RoundViewWidget.RoundTextView;
import com.pribero.webview.WebViewActivity;

public class MeHeaderView extends LinearLayout {

    @BindView(R.id.me_user_login_item)
    LinearLayout itemUserLogin;

    @BindView(R.id.me_user_icon)
    SimpleDraweeView iconUser;

    @BindView(R.id.me_user_name)
    TextView txUserName;

    @BindView(R.id.me_user_phone)
    TextView txUserPhone;

    @BindView(R.id.identification_icon)
    ImageView rzIcon;

    @BindView(R.id.vip_icon)
    ImageView vipIcon;

    @BindView(R.id.me_user_num)
    TextView tvFans;

    @BindView(R.id.me_user_info)
    RelativeLayout itemUserInfo;

    @BindView(R.id.me_message_dot)
    TextView txDotMessage;

    @BindView(R.id.me_header_notice_dot)
    TextView txDotNotice;

    @BindView(R.id.me_header_cart_dot)
    TextView txDotCart;

    @BindView(R.id.me_circle_center)
    RoundTextView tvEnter;

    private View mView;
    /**
     * Holds the constructor's context; the cast there means this view can only be built from a
     * BaseActivity, otherwise a ClassCastException is thrown.
     */
    BaseActivity baseActivity;
    User user;
    /**
     * Page links from the last non-null entity given to setDotEntity; null until then, and onClick
     * skips the web-page items while it is null.
     */
    private UserCenterUrl urls;

    public MeHeaderView(Context context) {
        super(context);
        baseActivity = (BaseActivity) context;
        // Inflated with no parent, so the layout's own root layout parameters are not applied;
        // addView then sets full width and content height.
        mView = inflate(context, R.layout.view_me_header, null);
        addView(mView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Binding must follow inflation because the lookups search mView; every bound field is
        // null before this line runs.
        ButterKnife.bind(this, mView);
    }

    /**
     * Call whenever the host resumes. When logged out, all three badges are hidden so old counts
     * don't linger until setDotEntity shows them again.
     */
    public void onResum() {
        if (baseActivity.isLogin()) {
            itemUserLogin.setVisibility(GONE);
            itemUserInfo.setVisibility(VISIBLE);
            user = SharedPreUtil.getUser(baseActivity);
            // If no stored user is found, the info section is still shown but keeps whatever name,
            // phone and avatar it last had.
            if (user != null) {
                txUserName.setText(user.getUsername());
                txUserPhone.setText("账号：" + user.getMobile());
                FrescoImgUtil.loadImage(user.getAvatar(), iconUser);
            }
        } else {
            itemUserLogin.setVisibility(VISIBLE);
            itemUserInfo.setVisibility(GONE);
            txDotCart.setVisibility(GONE);
            txDotMessage.setVisibility(GONE);
            txDotNotice.setVisibility(GONE);
        }
    }

    /**
     * A null entity is ignored, leaving badges, icons, counts and urls as they were.
     */
    public void setDotEntity(UserCenterEntity entity){
        if (entity == null){
            return;
        }
        // Note the mapping: the comment count feeds the message dot and the message count feeds
        // the notice dot.
        setDot(entity.getComment(),txDotMessage);
        setDot(entity.getMessage(),txDotNotice);
        setDot(entity.getCart(),txDotCart);
        urls = entity.getUrl();

        // The entry button is shown only when the zmt type is 0; any other value, negatives
        // included, hides it.
        if (entity.getZmtType() != 0){
            tvEnter.setVisibility(GONE);
        }else{
            tvEnter.setVisibility(VISIBLE);
        }

        if (entity.isVip()){
            vipIcon.setVisibility(VISIBLE);
        }else{
            vipIcon.setVisibility(GONE);
        }

        // zmtIconBig yields a drawable resource id, with 0 meaning none; a type that maps to 0
        // hides the icon, otherwise the id is computed again and shown.
        if (VipIconUtil.zmtIconBig(entity.getZmtType())==0){
            rzIcon.setVisibility(GONE);
        }else{
            rzIcon.setVisibility(VISIBLE);
            rzIcon.setImageResource(VipIconUtil.zmtIconBig(entity.getZmtType()));
        }

        // Attention 3 and fan 12 give the count 3 and its label, four spaces, then 12 and its
        // label.
        tvFans.setText(entity.getAttention()+" 关注    "+entity.getFan()+" 粉丝");

    }

    /**
     * A positive count becomes badge text; 7 gets the circular background and 12 the wider rounded
     * one so two or more digits fit. Zero or negative hides the badge.
     */
    private void setDot(int dot,TextView textView) {
        if (dot > 0){
            // Concatenating with an empty string passes text; setText with a bare int would look
            // the number up as a string resource.
            textView.setText(""+dot);
            textView.setVisibility(VISIBLE);
            if (dot < 10){
                textView.setBackgroundResource(R.drawable.circle_bg_red_red);
            }else {
                textView.setBackgroundResource(R.drawable.round_red_25dp);
            }
        }else {
            textView.setVisibility(GONE);
        }
    }

    private void setVipIcon(int zmtType) {
        Drawable drawable;
        if (zmtType == 1) {
            drawable = getResources().getDrawable(R.drawable.member);
        } else {
            drawable = getResources().getDrawable(R.drawable.unmember);
        }
            /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Puts the drawable to the right of the name; the null arguments clear any left, top or
        // bottom drawable.
        txUserName.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Every listed id is wired to this method by the binding class. Items behind login open the
     * login screen when logged out, and do nothing when logged in but no urls have arrived.
     */
    @OnClick({R.id.me_circle_center,R.id.me_user_info,R.id.me_user_icon,R.id.me_header_member ,R.id.me_header_coupon ,R.id.me_header_message_item,
            R.id.me_header_notice_item,R.id.me_header_cart_item,R.id.me_header_order_item,R.id.me_user_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_user_login:
                baseActivity.startActivity(UserLoginHomeActivity.class, null);
                break;
            case R.id.me_header_member:
                if (baseActivity.isLogin()) {
                    if (urls != null) {
                        WebViewActivity.startAction(baseActivity, urls.getVipCenter());
                    }
                }else {
                    baseActivity.startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            case R.id.me_header_order_item:
                if (baseActivity.isLogin()) {
                    if (urls != null) {
                        WebViewActivity.startAction(baseActivity, urls.getOrder());
                    }

                } else {
                    baseActivity.startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            case R.id.me_header_cart_item:
                if (baseActivity.isLogin()) {
                    if (urls != null) {
                        WebViewActivity.startAction(baseActivity, urls.getCart());
                    }
                } else {
                    baseActivity.startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            case R.id.me_header_notice_item:
                if (baseActivity.isLogin()) {
                    if (urls != null) {
                        WebViewActivity.startAction(baseActivity, urls.getMessageBox());
                    }
                } else {
                    baseActivity.startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            case R.id.me_header_message_item:
                if (baseActivity.isLogin()) {
                    if (urls != null) {
                        WebViewActivity.startAction(baseActivity, urls.getMyMessage());
                    }
                } else {
                    baseActivity.startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            case R.id.me_header_coupon:
                if (baseActivity.isLogin()) {
                    if (urls != null) {
                        WebViewActivity.startAction(baseActivity, urls.getCouponCode());
                    }
                } else {
                    baseActivity.startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            // Tapping the avatar or the info row opens the user center for the uid stored in
            // shared preferences.
            case R.id.me_user_icon:
            case R.id.me_user_info:
                if (baseActivity.isLogin()) {
                    UserCenterMainActivity.startUserCenterMainAcitivity(baseActivity,SharedPreUtil.getUid(baseActivity));
                } else {
                    baseActivity.startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            case R.id.me_circle_center:
                baseActivity.startActivity(CircleEnterMainActivity.class,null);
                break;
        }
    }
}
