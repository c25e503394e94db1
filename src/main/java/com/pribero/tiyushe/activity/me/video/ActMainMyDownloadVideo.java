/*
 * Runs the cache screen: a pager with two pages and two header tabs that switch it, plus a
 * title-bar button that toggles edit mode on whichever page is current. The downloaded page is
 * index 0 and the downloading page is index 1. positionNew records the current page, and
 * updataOpen and updataTitleOpen use only it to pick the fragment to act on. The downloading
 * fragment reports its row count back through downNum, which drives the badge beside the
 * downloading tab. At start, the page is chosen from the LeCloud download list: page 1 when any
 * entry is outside states 3 and 7, else page 0.
 */
package com.pribero.tiyushe.activity.me.video;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.HomeFragmentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.me.MyLeDownloadInfo;
import com.pribero.tiyushe.myinterface.DownListener;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActMainMyDownloadVideo extends BaseActivity implements DownListener {
    private LinearLayout mLlHaveDownloaded;
    private TextView mTvHaveDownloaded;
    private LinearLayout mLlDownloading;
    private TextView mTvDownloading;
    private TextView mTvDownloadingNum;
    private View mVHaveDownloaded;
    private View mVDownloading;
    private MyViewPager mViewPager;
    private TitleBarView mTitleBar;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private HomeFragmentAdapter mHomeFragmentAdapter;
    private DownloadCenter mDownloadCenter;
    private FragmentHaveDownloaded fragmentHaveDownloaded;
    private FragmentDownloading fragmentDownloading;
    /**
     * Index of the page shown, 0 or 1. Every call to setCurrentItem sets it first, so the title
     * button acts on the visible fragment.
     */
    private int positionNew;
    private int grayText;
    private int greenText;

    /**
     * Starts from the given Context without adding a new-task flag, so callers are expected to
     * pass an Activity.
     */
    public static void startActMainMyDownloadVideo(Context context) {
        context.startActivity(new Intent(context, ActMainMyDownloadVideo.class));
    }


    @Override
    public void initView() {
        mLlHaveDownloaded = (LinearLayout) findViewById(R.id.ll_have_downloaded);
        mTvHaveDownloaded = (TextView) findViewById(R.id.tv_have_downloaded);
        mLlDownloading = (LinearLayout) findViewById(R.id.ll_downloading);
        mTvDownloading = (TextView) findViewById(R.id.tv_downloading);
        mTvDownloadingNum = (TextView) findViewById(R.id.tv_downloading_num);
        mVHaveDownloaded = findViewById(R.id.v_downloaded);
        mVDownloading = findViewById(R.id.v_downloading);
        mViewPager = (MyViewPager) findViewById(R.id.pager_home);
        grayText = getResources().getColor(R.color.news_title);
        greenText = getResources().getColor(R.color.green);
        mTitleBar = new TitleBarView(baseActivity);
        mTitleBar.setTitle("我的缓存");
        mViewPager.setScrollble(false);
        mDownloadCenter = DownloadCenter.getInstances(getApplicationContext());
        // mTitleBar is created above because initEvent installs its right-hand button.
        initEvent();
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_download;
    }

    @Override
    public void initData() {
        fragmentDownloading = FragmentDownloading.newInterest(baseActivity, mContext);
        // Registers this activity so each list rebuild in the fragment can update the badge
        // through downNum.
        fragmentDownloading.setListener(this);
        fragmentHaveDownloaded = FragmentHaveDownloaded.newInterest(baseActivity, mContext);

        // Insertion order fixes the page indices, 0 downloaded and 1 downloading, and these match
        // the cases in onClick and setCurrentItem.
        fragments.add(fragmentHaveDownloaded);
        fragments.add(fragmentDownloading);
        mHomeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mContext, fragments, null, null);
        mViewPager.setAdapter(mHomeFragmentAdapter);
        // Runs after the adapter is set, so setCurrentItem has pages to move to.
        initDownloadData();

    }

    private void initEvent() {

        mLlHaveDownloaded.setOnClickListener(this);
        mLlDownloading.setOnClickListener(this);
        mTitleBar.setRight("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataOpen();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_have_downloaded://已缓存
                positionNew = 0;
                setCurrentItem(0, true);
                break;
            case R.id.ll_downloading://下载中
                positionNew = 1;
                setCurrentItem(1, true);
                break;

        }
    }

    /**
     * Moves the pager and highlights the chosen tab: its text turns green and its underline shows,
     * while the other tab turns gray and its underline is hidden but still takes space. When
     * isTitle is true it also resyncs the title button to the new page's edit state. Values other
     * than 0 and 1 move the pager but leave both tabs as they are.
     */
    private void setCurrentItem(int item, boolean isTitle) {

        mViewPager.setCurrentItem(item);
        switch (item) {
            case 0:
                mTvHaveDownloaded.setTextColor(greenText);
                mVHaveDownloaded.setVisibility(View.VISIBLE);
                mTvDownloading.setTextColor(grayText);
                mVDownloading.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mTvHaveDownloaded.setTextColor(grayText);
                mVHaveDownloaded.setVisibility(View.INVISIBLE);
                mTvDownloading.setTextColor(greenText);
                mVDownloading.setVisibility(View.VISIBLE);
                break;
        }
        if (isTitle) {
            updataTitleOpen();
        }

    }

    /**
     * Title button handler. The label comes from the state before toggling: an open page gets "编辑"
     * and setOpen then closes it, a closed page gets "取消" and setOpen opens it. Any positionNew
     * other than 0 or 1 does nothing.
     */
    private void updataOpen() {
        if (positionNew == 0) {
            boolean isOpen = fragmentHaveDownloaded.isOpen();
            mTitleBar.setRight(isOpen ? "编辑" : "取消");
            fragmentHaveDownloaded.setOpen();
        } else if (positionNew == 1) {
            boolean isOpen = fragmentDownloading.isOpen();
            mTitleBar.setRight(isOpen ? "编辑" : "取消");
            fragmentDownloading.setOpen();
        }

    }

    /**
     * Reads the state without toggling, so the label matches the present mode: "取消" when open and
     * "编辑" when closed. This keeps the button right after a tab switch.
     */
    private void updataTitleOpen() {
        if (positionNew == 0) {
            boolean isOpen = fragmentHaveDownloaded.isOpen();
            mTitleBar.setRight(isOpen ? "取消" : "编辑");

        } else if (positionNew == 1) {
            boolean isOpen = fragmentDownloading.isOpen();
            mTitleBar.setRight(isOpen ? "取消" : "编辑");
        }

    }

    /**
     * In the fragment code shown, the listener is only ever called through downNum, so these three
     * methods stay empty.
     */
    @Override
    public void delete(MyLeDownloadInfo item) {
    }

    @Override
    public void pause(MyLeDownloadInfo item) {

    }

    @Override
    public void smoothOpenMenu(int position) {

    }

    @Override
    public void downNum(int num) {
        if (num > 0) {
            mTvDownloadingNum.setVisibility(View.VISIBLE);
            mTvDownloadingNum.setText(num + "");
            if (num < 10) {
                mTvDownloadingNum.setBackgroundResource(R.drawable.circle_bg_red_red);
            } else {
                mTvDownloadingNum.setBackgroundResource(R.drawable.round_red_25dp);
            }
        } else {
            mTvDownloadingNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks only at LeCloud entries and skips states 3 and 7, the same filter the downloading page
     * uses; the wrappers are built only to test for emptiness. Passes false so the title keeps the
     * label set in initEvent.
     */
    private void initDownloadData() {
        List<MyLeDownloadInfo> mDownloadInfos = new ArrayList<>();
        List<LeDownloadInfo> downloadInfoList = mDownloadCenter.getDownloadInfoList();
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (LeDownloadInfo leDownloadInfo :
                    downloadInfoList) {
                MyLeDownloadInfo myLeDownloadInfo = new MyLeDownloadInfo(leDownloadInfo);
                if (leDownloadInfo.getDownloadState() == 3 || leDownloadInfo.getDownloadState() == 7) {

                } else {
                    mDownloadInfos.add(myLeDownloadInfo);
                }
            }

        }
        if (!AppUtil.isEmpty(mDownloadInfos)){
            positionNew = 1;
            setCurrentItem(1, false);
        }else {
            positionNew = 0;
            setCurrentItem(0, false);
        }
    }

}
