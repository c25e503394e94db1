/*
 * Screen that plays a live broadcast and, when handed more than one FocusInfo, lets the user page
 * between them with a DecoratorViewPager. onCreate reads the Intent extras and passes them to
 * startPlay, which releases the shared PlayManager and then either starts a public live with a
 * PlayerFragment and an interact fragment, or sends a private one through an optional authority
 * check into a SecretLiveFragment. The interact fragment is registered with PlayManager when
 * created and removed in onDestroy, where the manager is also released. When playback finishes,
 * paging is switched off.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveManager;
import com.bralefen.sdk.liveplay.LivePlayConfig;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.manager.PlayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LivePlayActivity extends PlayBaseActivity implements PlayFinishListener {
    private static final int REQUEST_CODE = 100;

    private DecoratorViewPager viewPager;
    PlayerFragment playerFragment;
    LiveLoadingView loadingView;

    List<FocusInfo> focusInfos = new ArrayList<>();
    LinkedList<LiveLoadingView> loadingViews = new LinkedList<>();
    Map<Integer, LiveLoadingView> loadingViewMap = new HashMap<>();
    /**
     * Stays 1 unless more than one FocusInfo was passed.
     */
    int itemCount = 1;  //记录数据集合实际的长度
    int currentIndex = 0;

    boolean firstPlay = true;


    Handler playHandler = new PlayHandler(LivePlayActivity.this);

    private PagerAdapter pagerAdapter = new PlayerPagerAdapter(LivePlayActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_liveplay_activity_liveplay);
        //获取数据源
        Bundle param = new Bundle(getIntent().getExtras());
        LogUtils.d("liveplay", "LivePlayActivity onCreate param=", param);
        List<FocusInfo> infoList = param.getParcelableArrayList("focusInfoList");
        // With one item or none no pager is set up, and the extras are still played directly
        // below.
        if (null != infoList && infoList.size() > 1) {
            String firLiveId = param.getString("liveId");
            this.focusInfos.addAll(infoList);
            itemCount = focusInfos.size();
            //寻找指定的开始位置
            int index = 0;
            // Looks for the entry whose feed.relateid equals the liveId extra; with no match
            // paging starts from the first entry.
            for (int i = 0; i < itemCount; i++) {
                FocusInfo item = focusInfos.get(i);
                if (item.feed.relateid.equals(firLiveId)) {
                    index = i;
                    break;
                }
            }
            // The offset is a multiple of itemCount, so realIndex % itemCount still equals index;
            // e.g. 5 items with the match at 2 give 5002, and 5002 % 5 = 2.
            int realIndex = index + itemCount * 1000;
            viewPager = (DecoratorViewPager) findViewById(R.id.viewpager);
            viewPager.addOnPageChangeListener(new PageChangeListener(LivePlayActivity.this));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(realIndex);
            //注册触摸布局
            viewPager.setTouchView(findViewById(R.id.fg_liveinteract));
        }
        startPlay(param);

    }


    final void startPlay(Bundle param) {
        if (isFinishing()) {
            return;
        }

        // Releases the shared player state on every call, before either path runs.
        PlayManager.getInstance().release();
        boolean isPrivacy = param.getBoolean("is_privacy", false);
        // is_privacy defaults to false when absent, so only an explicit true goes through the
        // authority path.
        if (!isPrivacy) {
            startLive(param);
        } else {
            checkAuthority(param);
        }
    }

    //启动直播
    final void startLive(Bundle param) {

        LogUtils.d("liveplay", "LivePlayActivity startLive param=" + param);
        // Both fragments are created once and afterwards only receive new params; startPlay and
        // reset run on every call.
        if (playerFragment == null) {
            playerFragment = new PlayerFragment();
            playerFragment.setParams(param);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fg_liveplay, playerFragment).commit();
        } else {
            playerFragment.setParams(param);
        }
        playerFragment.startPlay();
        if (mInteractFragment == null) {
            mInteractFragment = new LiveplayInteractFragment();
            mInteractFragment.setInfo(param);
            mInteractFragment.addListener(this);
            // The pager is handed over only when one exists, that is with more than one FocusInfo.
            if (viewPager != null) {
                ((LiveplayInteractFragment) mInteractFragment).setViewPager(viewPager);
            }
            ((LiveplayInteractFragment) mInteractFragment).setPlayFinishListener(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fg_liveinteract, mInteractFragment).commit();
            // Registered with PlayManager only at creation; onDestroy removes it again.
            PlayManager.getInstance().addInteractFragment((LiveplayInteractFragment) mInteractFragment);
        } else {
            mInteractFragment.setInfo(param);
        }
        mInteractFragment.reset();
    }

    /**
     * 检查是否有查看的权限
     */
    private void checkAuthority(final Bundle param) {
        // The authority check runs only when the list authority is 1 and a checker is configured;
        // otherwise the secret live starts at once.
        if (SecretLiveManager.getInstance().getGetListAuthority() == 1 && LivePlayConfig.authorityChecker != null) {
            //检查查看权限
            int type = param.getInt("type");
            String liveid = param.getString("liveId");
            LivePlayConfig.authorityChecker.onAuthority(type, liveid, new AuthorityCallback(this, param));
        } else {
            startSecretLive(param);
        }
    }

    //启动秘密直播
    final void startSecretLive(Bundle param) {
        // A new fragment is built on every call and replaces whatever sits in the player
        // container.
        SecretLiveFragment fragment = new SecretLiveFragment();
        fragment.setLiveType(1);
        fragment.setInfo(param);
        fragment.setSecretLiveCallback(new SecretLiveCallbackImpl(this, param, fragment));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fg_liveplay, fragment).commit();
    }


    @Override
    public void onBackPressed() {
        // In full screen with an attached interact fragment, back only leaves full screen;
        // otherwise PlayManager exits before the normal back handling.
        if (PlayManager.getInstance().isFullScreen() && mInteractFragment != null && mInteractFragment.isAdded()) {
            mInteractFragment.switchFullScreen(false);
        } else {
            PlayManager.getInstance().exit();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("liveplay", "LivePlayActivity onDestroy");
        // Unregisters the interact fragment before releasing the manager, and both happen before
        // super.onDestroy.
        PlayManager.getInstance().removeInteractFragment((LiveplayInteractFragment) mInteractFragment);
        PlayManager.getInstance().release();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the interact fragment receives them as well.
        if (mInteractFragment != null) {
            mInteractFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPlayFinsh() {
        // With canScroll off the pager itself ignores touches, so the user cannot page to another
        // live once playback has ended.
        if (viewPager != null) {
            viewPager.setCanScroll(false);
        }
    }
}
