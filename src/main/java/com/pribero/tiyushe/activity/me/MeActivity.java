/*
 * Builds the "me" screen: a ListView with a header view and a 15 dp blank footer, filled from
 * three row lists. Seven built-in rows are created once in initData, while ad rows for above and
 * below them come from request 1010. notifyData joins top, built-in and bottom rows into
 * entitiesAll and hands that list to the adapter. Each onResume refreshes the friends dot through
 * request 1006, or clears it when logged out, sets the downloads dot from the local database, and
 * redraws. Back, settings and scanner clicks arrive through MeActivity_ViewBinding.
 */
package com.pribero.tiyushe.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.hugo.android.scanner.CaptureActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.me.MeListAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.callback.PermissionCallback;
import com.pribero.tiyushe.base.util.PermissionUtil;
import com.pribero.tiyushe.model.UserCenterEntity;
import com.pribero.tiyushe.model.me.AliVideoInfo;
import com.pribero.tiyushe.model.me.MeListData;
import com.pribero.tiyushe.model.me.MeListEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.DarkUtil;
import com.pribero.tiyushe.util.LogUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.MeHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MeActivity extends BaseActivity implements HttpCallBackListener {

    // bound in MeActivity_ViewBinding
    ListView mListView;

    private MeListAdapter mListAdapter;
    private UserHttpRequest httpRequest;
    private MeHeaderView meHeaderView;
    /**
     * Holds the seven built-in rows, addressed by fixed index in onResume and success.
     */
    private List<MeListEntity> entitiesNative = new ArrayList<>();
    /**
     * Rebuilt from scratch by every notifyData call.
     */
    private List<MeListEntity> entitiesAll = new ArrayList<>();
    /**
     * Replaced, not appended to, by the ad response, and only when that response's list is
     * non-empty.
     */
    private List<MeListEntity> entitiesTop = new ArrayList<>();
    private List<MeListEntity> entitiesBottom = new ArrayList<>();

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_me;
    }

    /**
     * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP finishes any activities
     * above an existing instance in the task and returns to it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        // The status bar is styled here with dark icons on the toolbar_white color.
        DarkUtil.setDarkStatusIcon(this, true);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.toolbar_white));
        mListAdapter = new MeListAdapter(baseActivity);
        meHeaderView = new MeHeaderView(baseActivity);
        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        mListView.addHeaderView(meHeaderView);
        mListView.setAdapter(mListAdapter);
        // A blank spacer footer, 15 dp tall and as wide as the screen.
        TextView textView = new TextView(this);
        textView.setBackgroundColor(getResources().getColor(R.color.activity_bg));
        textView.setHeight(AppUtil.dip2px(this, 15));
        textView.setWidth(AppUtil.getWidth(this));
        textView.setText("");
        mListView.addFooterView(textView);
    }

    @Override
    public void initData() {
        setData();
        // The built-in rows show at once, before any network reply arrives.
        mListAdapter.addFirst(entitiesNative);
        // httpRequest is created only here, so initData must have run before onResume uses it for
        // request 1006.
        httpRequest = new UserHttpRequest(this);
        // Requests the ad rows, sending the screen width in pixels as a string.
        httpRequest.meAd(1010, AppUtil.getWidth(mContext) + "", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws at once with the local counts; a later 1006 reply updates the friends dot and
        // redraws again.
        if (isLogin()) {
            httpRequest.userCenter(1006, this);
        } else {
            entitiesNative.get(3).setDot(0);
        }
        if (meHeaderView != null) {
            meHeaderView.onResum();
        }
        int downloadSize = getDownloadSize();
        entitiesNative.get(4).setDot(downloadSize);
        notifyData();
    }

    /**
     * The order of the adds defines indices 0 to 6 used elsewhere: 3 is the friends row, 4 the
     * downloads row.
     */
    private void setData() {
        MeListEntity entity = new MeListEntity();
        entity.setTitle("俱乐部");
        entity.setIflogin("yes");
        entity.setFrom(1);
        entity.setGotoType(1);
        entity.setIconNative(R.drawable.mine_club_icon);
        entitiesNative.add(entity);

        entity = new MeListEntity();
        entity.setTitle("我的课程");
        entity.setIflogin("yes");
        entity.setFrom(1);
        entity.setGotoType(2);
        entity.setIconNative(R.drawable.mine_train_icon);
        entitiesNative.add(entity);

        entity = new MeListEntity();
        entity.setTitle("我的活动");
        entity.setIflogin("yes");
        entity.setFrom(1);
        entity.setGotoType(3);
        entity.setIconNative(R.drawable.mine_play_icon);
        entitiesNative.add(entity);

        entity = new MeListEntity();
        entity.setTitle("我的好友");
        entity.setIflogin("yes");
        entity.setFrom(1);
        entity.setGotoType(4);
        entity.setIconNative(R.drawable.mine_friend_icon);
        entitiesNative.add(entity);

        entity = new MeListEntity();
        entity.setTitle("最近下载");
        entity.setIflogin("no");
        entity.setFrom(1);
        entity.setGotoType(5);
        entity.setIconNative(R.drawable.mine_download_icon);
        entitiesNative.add(entity);

        entity = new MeListEntity();
        entity.setTitle("我的收藏");
        entity.setIflogin("yes");
        entity.setFrom(1);
        entity.setGotoType(6);
        entity.setIconNative(R.drawable.mine_collect_icon);
        entitiesNative.add(entity);

        entity = new MeListEntity();
        entity.setTitle("浏览历史");
        entity.setIflogin("yes");
        entity.setFrom(1);
        entity.setGotoType(7);
        entity.setIconNative(R.drawable.mine_history_icon);
        entitiesNative.add(entity);
    }

    /**
     * The order is top ads, then built-in rows, then bottom ads. For example, 2 top ads, 7
     * built-in rows and 1 bottom ad give 10 adapter rows, with built-in rows at positions 2 to 8.
     */
    private void notifyData() {
        entitiesAll.clear();
        entitiesAll.addAll(entitiesTop);
        entitiesAll.addAll(entitiesNative);
        entitiesAll.addAll(entitiesBottom);
        mListAdapter.addFirst(entitiesAll);
    }

    // counts stored videos whose status is not 5
    public int getDownloadSize() {
        // For example, stored statuses 5, 2, 5 and 1 give 2. If the database read throws, the
        // error is printed and 0 is returned.
        int size = 0;
        try {
            List<AliVideoInfo> list = DataSupport.findAll(AliVideoInfo.class);
            if (!AppUtil.isEmpty(list)) {
                for (AliVideoInfo info : list) {
                    if (info.getStatus() != 5) {
                        size++;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_back:
                MeActivity.this.finish();
                break;
            case R.id.me_setting:
                startActivity(ActSetting.class, null);
                break;
            case R.id.me_scanner:
                // Asks for camera permission first; granting it opens the scanner, and refusing it
                // shows a toast.
                PermissionUtil.camera(this, new PermissionCallback() {
                    @Override
                    public void onYes() {
                        MeActivity.this.startActivity(CaptureActivity.class, null);
                    }

                    @Override
                    public void onNo() {
                        MeActivity.this.showToast("用户未授予权限，无法打开");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void success(int requestCode, String data) {
        if (requestCode == 1006) {
            try {
                // The whole entity goes to the header, and its friends count becomes the dot on
                // row 3. A parse exception shows the parse-error toast.
                UserCenterEntity userCenter = JSONObject.parseObject(data,
                        UserCenterEntity.class);
                if (meHeaderView != null) {
                    meHeaderView.setDotEntity(userCenter);
                }
                if (userCenter != null) {
                    entitiesNative.get(3).setDot(userCenter.getFriends());
                    notifyData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("解析数据出错");
            }
        } else if (requestCode == 1010) {
            // This branch has no try, and only non-empty top or bottom lists replace the current
            // ones before the redraw.
            MeListData ad = JSON.parseObject(data, MeListData.class);
            if (!AppUtil.isEmpty(ad.getTop())) {
                entitiesTop = ad.getTop();
            }
            if (!AppUtil.isEmpty(ad.getBottom())) {
                entitiesBottom = ad.getBottom();
            }
            notifyData();
        } else if (requestCode == 100) {
            LogUtil.e(data);
        }
    }

    @Override
    public void fail(int requestCode, String rspCode, String data) {
        // For every failed request, the returned data text is shown as a toast.
        showShortToast(data);
    }
}
