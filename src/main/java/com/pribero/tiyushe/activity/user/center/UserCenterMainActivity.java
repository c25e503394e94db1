/*
 * Shows another user's profile, chosen by the uid extra: a collapsible header with name, avatar,
 * gender, VIP badge and add-friend button above two tabbed fragment pages, one for dynamics and
 * one for clubs. initView finds the views, builds the fragments and pager, then calls initEvent to
 * wire clicks and the drag listener. initData needs the request objects and uid that initView
 * sets; it asks for the user info and, when logged in, the friend status. Both answers come back
 * through success or fail, tagged with request codes 1006 and 2050. The fragments report their
 * scroll state through TouchMode, and a login notification repeats the friend check.
 */
package com.pribero.tiyushe.activity.user.center;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.me.ActAddFriendsMsg;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.activity.user.UserLoginHomeActivity;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.usercenter.UserInfoData;
import com.pribero.tiyushe.model.usercenter.UserInfoEntity;
import com.pribero.tiyushe.myinterface.ScrollIntercept;
import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.net.TYSHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.DarkUtil;
import com.pribero.tiyushe.util.dalog.LargePicDailog;
import com.pribero.tiyushe.util.image.ImageLoadOptions;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.PagerSlidingTabStrip;
import com.pribero.tiyushe.widget.RoundImageView;
import com.pribero.tiyushe.widget.dragtoplayout.DragTopLayout;
import com.pribero.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterMainActivity extends BaseActivity implements ScrollIntercept, HttpCallBackListener {

    /**
     * Tab labels: entry i must match fragments entry i, because initView fills both lists in the
     * same order and hands them together to the adapter.
     */
    private List<String> title = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    private DragTopLayout dragLayout;
    private TextView mTvTitleUserName;
    private RoundImageView mIvAvatar;
    private TextView mTvUserName;
    private ImageView mIvSex;
    private TextView mTvAdd;
    private TextView mTvAddAyk;
    private TextView mTvSustain;
    private TextView mTvline;
    private ImageView mIvBack;
    private FrameLayout mFlTop;
    private LinearLayout mLlUserInfo;
    /**
     * Stays null until the 1006 response parses; onSliding and the avatar click check it before
     * use.
     */
    private UserInfoEntity userInfoEntity;
    private UserDynamicFragment userDynamicFragment;
    private UserClubFragment userClubFragment;
    private HttpRequest aykHttpRequest;
    private String uid;
    private TYSHttpRequest tysHttpRequest;
    private ImageView ivVipIcon;
    private ImageView ivTitleVipIcon;
    private ImageView ivTitleSex;
    private LinearLayout itemTitle;/*滑动前的标题栏*/

    @Override
    public void success(int requestCode, String json) {

        // The loading dialog is dismissed first for every response code, including codes not
        // handled below.
        try {
            dismissLoadingDialog();
            if (requestCode == 1006) {
                // A null parse result leaves the header unchanged. Any exception while reading the
                // entity or its fields ends in the catch, which logs it and shows the parse-error
                // toast.
                UserInfoData data = JSONObject.parseObject(json, UserInfoData.class);
                if (data != null) {
                    userInfoEntity = data.getUserInfo();
                    mTvUserName.setText("" + userInfoEntity.getUsername());
                    // Header lines are built by concatenation: a goodnumber of 12 gives 获取12支持,
                    // and a regdate of 30 gives 加入爱羽客30天.
                    mTvSustain.setText("获取" + userInfoEntity.getGoodnumber() + "支持");
                    mTvAddAyk.setText("加入爱羽客" + userInfoEntity.getRegdate() + "天");
                    mTvTitleUserName.setText("" + userInfoEntity.getUsername());
                    // Any value other than exactly "man" shows the woman icon. The header icon and
                    // the collapsed-title icon are always set together.
                    if (userInfoEntity.getGender().equals("man")) {
                        mIvSex.setImageResource(R.drawable.man_icon);
                        ivTitleSex.setImageResource(R.drawable.man_icon);
                    } else {
                        mIvSex.setImageResource(R.drawable.woman_icon);
                        ivTitleSex.setImageResource(R.drawable.woman_icon);
                    }
                    ImageLoader.getInstance().displayImage(userInfoEntity.getUser_image(), mIvAvatar, ImageLoadOptions.getAvatarOptions());
                    // Only a value of 1 counts as VIP. The other branch swaps the image but leaves
                    // ivVipIcon's visibility as it was, and the title icon's visibility is driven
                    // by onSliding.
                    if (userInfoEntity.getUserIsVip() == 1) {
                        ivVipIcon.setVisibility(View.VISIBLE);
                        ivVipIcon.setImageResource(R.drawable.member_icon);
                        ivTitleVipIcon.setImageResource(R.drawable.member_icon);
                    } else {
                        ivVipIcon.setImageResource(R.drawable.notmeber_icon);
                        ivTitleVipIcon.setImageResource(R.drawable.notmeber_icon);
                    }
                }
            } else if (requestCode == 2050) {
                if ("1".equals(json)) {/*数据是1代表已经是好友,就隐藏添加好友按钮*/
                    mTvAdd.setVisibility(View.INVISIBLE);
                } else {
                    // Any other body, null included because the constant is the receiver of
                    // equals, makes the button visible again.
                    mTvAdd.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("解析数据出错");
        }
    }

    /**
     * Called by the two fragments registered in initEvent; the flag is passed unchanged to
     * dragLayout.setTouchMode.
     */
    @Override
    public void TouchMode(boolean ViewPagerIsTop) {
        dragLayout.setTouchMode(ViewPagerIsTop);
    }

    /**
     * Only dismisses the dialog, so after a failure the header keeps its layout defaults and no
     * error is shown.
     */
    @Override
    public void fail(int requestCode, String json, String message) {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        DarkUtil.setDarkStatusIcon(baseActivity, false);
        StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.black_usercenter_top));
        aykHttpRequest = new HttpRequest(baseActivity);
        tysHttpRequest = new TYSHttpRequest(baseActivity);
        // uid is null when the activity starts without the extra. Both fragments and both requests
        // use this same value.
        uid = getIntent().getStringExtra("uid");
        title.add("动态");
        title.add("俱乐部");
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tb_user_center);
        mViewPager = (ViewPager) findViewById(R.id.vp_user_center);
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        mLlUserInfo = (LinearLayout) findViewById(R.id.ll_userinfo);
        mTvTitleUserName = (TextView) findViewById(R.id.tv_title_username);
        mIvAvatar = (RoundImageView) findViewById(R.id.iv_user_avatar);
        mTvUserName = (TextView) findViewById(R.id.tv_username);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvAdd = (TextView)findViewById(R.id.tv_add);
        mTvAddAyk = (TextView)findViewById(R.id.tv_add_ayk);
        mTvSustain = (TextView)findViewById(R.id.tv_sustain_num);
        mTvline = (TextView)findViewById(R.id.tv_line);
        mIvBack = (ImageView) findViewById(R.id.video_back);
        mFlTop = (FrameLayout) findViewById(R.id.top_view);
        ivVipIcon = (ImageView) findViewById(R.id.user_vip_icon);
        ivTitleVipIcon = (ImageView) findViewById(R.id.title_vip_icon);
        ivTitleSex = (ImageView) findViewById(R.id.title_sex);
        itemTitle = (LinearLayout) findViewById(R.id.user_center_title_item);
        //兴趣
        userDynamicFragment =
                UserDynamicFragment.newInterest(baseActivity, mContext);
        // The club fragment gets uid through its factory and the dynamic fragment through setUid
        // below. Both are added before the adapter is built, in the same order as title.
        userClubFragment = UserClubFragment.newInterest(baseActivity, mContext, uid);
        fragments.add(userDynamicFragment);

        if (userDynamicFragment != null) {
            userDynamicFragment.setUid(uid);
        }
        fragments.add(userClubFragment);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mContext, fragments, title, null);
        // Converts 2 dp to pixels and truncates: a density of 2.75 gives 5.5, so the margin is 5
        // px.
        int pagerMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                        .getDisplayMetrics());
        mViewPager.setPageMargin(pagerMargin);
        mTabStrip.setTextColorResource(R.color.black);
        mTabStrip.setTextSize(AppUtil.dip2px(mContext, 15));
        mTabStrip.setSelectdeTabTextSize(AppUtil.dip2px(mContext, 15));
        mTabStrip.setIndicatorWidth(AppUtil.dip2px(this, 15));
        mTabStrip.setindicatorPaddingBottom(AppUtil.dip2px(mContext, 5));
        mViewPager.setAdapter(mHomeFragmentAdapter);
        mTabStrip.setViewPager(mViewPager);
        dragLayout.setOverDrag(false);
        // Opening the top view and setting a 48 dp collapse offset happen only when no offset is
        // set yet, so an existing offset is kept.
        if (dragLayout.getCollapseOffset() == 0) {
            dragLayout.openTopView(true);
            dragLayout.setCollapseOffset(AppUtil.dip2px(mContext, 48));
        }
        initEvent();
        // The expanded title row starts unclickable; onSliding makes it clickable only when ratio
        // reaches 0.
        itemTitle.setClickable(false);
    }

    private void initEvent() {
        // Registering this activity on both fragments is what lets TouchMode reach dragLayout, so
        // initView must create the fragments before this runs.
        userClubFragment.setScrollIntercept(this);
        userDynamicFragment.setScrollIntercept(this);
        // All these clicks land in onClick below, which picks the action by view id.
        mIvBack.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        ivVipIcon.setOnClickListener(this);
        ivTitleVipIcon.setOnClickListener(this);
        dragLayout.listener(new DragTopLayout.PanelListener() {
            @Override
            public void onSliding(float ratio) {
                /*ratio值域0到1*/
                mTvUserName.setAlpha(ratio);
                mTvSustain.setAlpha(ratio);
                mTvline.setAlpha(ratio);
                mTvAddAyk.setAlpha(ratio);
                mTvAdd.setAlpha(ratio);
                // The header texts fade with ratio while the collapsed title name does the
                // opposite: ratio 0.25 gives the header alpha 0.25 and the title name alpha 0.75.
                mTvTitleUserName.setAlpha(1 - ratio);
                // The title gender icon shows only at exactly ratio 0; any other ratio hides it.
                if (mIvSex != null && ratio ==0){
                    ivTitleSex.setVisibility(View.VISIBLE);
                }else {
                    ivTitleSex.setVisibility(View.GONE);
                }
                // The title VIP icon also waits for the user info, so before the 1006 response it
                // stays hidden even when the header is fully collapsed.
                if (userInfoEntity !=null && ivTitleVipIcon!=null && ratio ==0){
                    ivTitleVipIcon.setVisibility(View.VISIBLE);
                }else{
                    ivTitleVipIcon.setVisibility(View.GONE);
                }
                if (ratio==0){
                    itemTitle.setClickable(true);
                }else{
                    itemTitle.setClickable(false);
                }
            }

            // Neither of these callbacks changes any state; they only log.
            @Override
            public void onRefresh() {
                Log.e("onRefresh==", "onRefresh");
            }

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
                Log.e("onPanelStateChanged==", panelState.toString() + "");
            }
        });
        // Reapplies the dark-icon flag and top color from initView once more, 100 ms later,
        // through mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DarkUtil.setDarkStatusIcon(baseActivity, false);
                StatusBarUtil.setColorNoTranslucent(baseActivity, getResources().getColor(R.color.black_usercenter_top));
            }
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_user_center;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not listed below do nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_vip_icon: //会员专属图标
            case R.id.title_vip_icon:
                // Both VIP icons open the VIP center page when logged in and the login screen
                // otherwise.
                if (isLogin()) {
                    WebViewActivity.startAction(mContext, ApiUrl.VIP_CENTER);
                } else {
                    LoginActivity.startAction(mContext, 1);
                }
                break;
            case R.id.tv_add: //相互关注
                // Sending a friend request needs a login. Logged-out users go to the login home
                // screen instead, and after login the friend check reruns through loginSuccess.
                if (isLogin()) { //已经登录
                    ActAddFriendsMsg.startAction(baseActivity, 1000, uid, 0);
                } else { //没有登录
                    startActivity(UserLoginHomeActivity.class, null);
                }
                break;
            case R.id.video_back: //返回
                finish();
                break;
            case R.id.iv_user_avatar: //用户头像
                // The large picture opens only after the user info has loaded with a non-empty
                // image URL; otherwise a no-avatar toast shows.
                if (userInfoEntity != null && !AppUtil.isEmpty(userInfoEntity.getUser_image())){
                    LargePicDailog largePicDailog = new LargePicDailog(mContext, userInfoEntity.getUser_image());
                    largePicDailog.show();
                }else{
                    showShortToast("暂无头像");
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Runs after initView, which creates both request objects and reads uid. The responses
        // arrive in success or fail under these codes.
        aykHttpRequest.userInfo(1006, uid, "1", this);
        if (isLogin()) {
            tysHttpRequest.isFriends(2050, uid, this);
        } else {
            // Without a login the add button shows at once, and the activity waits for the
            // loginSuccessNew notification, whose handler is named here by the string
            // loginSuccess.
            mTvAdd.setVisibility(View.VISIBLE);
            getNotificationCenter().addObserver(this, "loginSuccessNew", "loginSuccess");
        }
    }

    public void loginSuccess(Object object) {
        // The dialog shown here is dismissed by success or fail for code 2050.
        showLoadingDialog();
        tysHttpRequest.isFriends(2050, uid, this);
    }

    private int getOtherHeight() {
        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // outRect1.top is added and then subtracted, so the result equals the content view's
        // getTop value. For example, a frame top of 72 and a content top of 240 give 72 + 168 =
        // 240.
        int otherDialogHeight = outRect1.top + (getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - outRect1.top);
        return otherDialogHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer that initData registers; this also runs when none was registered.
        getNotificationCenter().removeObserver(this);
    }
    /**
     * Starts this screen for the user uid.
     */
    public static void startUserCenterMainAcitivity(Context context, String uid) {
        // Stores uid under the same "uid" key that initView reads.
        context.startActivity(new android.content.Intent(context, UserCenterMainActivity.class).putExtra("uid", uid));
    }
}
