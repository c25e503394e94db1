/*
 * Shows the downloads that the shared download center reports as state 3 in a swipe-to-delete
 * list, and lets the user play, delete or batch-delete them. initViews registers a download
 * observer and fills the adapter through notifyData, which rebuilds the whole list from the center
 * on every call. Deleting only asks the center to cancel the download through remove; the list is
 * redrawn when the observer's onDownloadCancel calls notifyData again. setOpen switches the
 * adapter's edit mode together with the bottom remove bar, and onDestroyView unregisters the
 * observer that initViews registered.
 */
package com.pribero.tiyushe.activity.me.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.lecloud.skin.util.LetvParamsUtils;
import com.threehalf.swipemenulistview.SwipeMenu;
import com.threehalf.swipemenulistview.SwipeMenuCreator;
import com.threehalf.swipemenulistview.SwipeMenuItem;
import com.threehalf.swipemenulistview.SwipeMenuListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.ActPlayVideo;
import com.pribero.tiyushe.adapter.me.MyHaveDownloadedAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.db.DBHelper;
import com.pribero.tiyushe.model.me.MyLeDownloadInfo;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.ListFooterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FragmentHaveDownloaded extends BaseFragment {


    private SwipeMenuListView menuListView;

    private DownloadCenter mDownloadCenter;
    private List<MyLeDownloadInfo> mDownloadInfos;
    private LinearLayout mRlBottom;
    private TextView mTvRemove;


    private MyHaveDownloadedAdapter myHaveDownloadedAdapter;
    private ListFooterView footerView;
    private CheckBox mCbRemove;
    /**
     * Mirrors the select-all checkbox; only the checkbox listener in initEvents writes it.
     */
    private boolean isChecked = false;

    private DBHelper dbHelper;
    private static FragmentHaveDownloaded fragmentHaveDownloaded;
    private String TAG = "FragmentHaveDownloaded";
    private ImageView ivCloseToast;
    private RelativeLayout itemToast;
    /**
     * Built with no looper argument, so it posts to the thread that creates the fragment;
     * initEvents uses it to hide the tip banner later.
     */
    protected Handler mHandler = new Handler();

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_downloading;
    }

    public FragmentHaveDownloaded(Activity act, Context context) {
        super(act, context);
    }

    /**
     * Builds a new fragment each call and also keeps it in the static field, which later calls
     * overwrite.
     */
    public static FragmentHaveDownloaded newInterest(Activity act, Context context) {
        fragmentHaveDownloaded = new FragmentHaveDownloaded(act, context);
        return fragmentHaveDownloaded;

    }

    public FragmentHaveDownloaded() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        dbHelper = DBHelper.getInstance(mContext);
        menuListView = (SwipeMenuListView) findViewById(R.id.lv_list);

        mCbRemove = (CheckBox) findViewById(R.id.cb_remove_all);

        mTvRemove = (TextView) findViewById(R.id.tv_remove);

        mRlBottom = (LinearLayout) findViewById(R.id.rl_bottom);
        itemToast = (RelativeLayout) findViewById(R.id.toast_item);
        ivCloseToast = (ImageView) findViewById(R.id.toast_close);
        // The tip banner is shown every time the views are built; the close button or the 8-second
        // timer in initEvents hides it again.
        itemToast.setVisibility(View.VISIBLE);
        footerView = new ListFooterView(mContext);
        menuListView.addFooterView(footerView);
        menuListView.setFooterDividersEnabled(false);

        // The center is fetched with the application context. The observer registered here must be
        // unregistered in onDestroyView, or the center would keep calling into a fragment whose
        // views are gone.
        mDownloadCenter = DownloadCenter.getInstances(mContext.getApplicationContext());
        mDownloadCenter.registerDownloadObserver(observer);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create delete item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        mContext);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,  0x3F, 0x25)));
                // set item width
                openItem.setWidth(AppUtil.dip2px(mContext, 100.0F));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
// set creator

        menuListView.setMenuCreator(creator);

        // The adapter must be attached before notifyData, because notifyData hands its rows to
        // this adapter.
        myHaveDownloadedAdapter = new MyHaveDownloadedAdapter(mContext);
        menuListView.setAdapter(myHaveDownloadedAdapter);
        notifyData();
        footerView.noMoreData();
    }

    @Override
    protected void initEvents() {
        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the menu creator adds, the red delete button, so it is
                // the only case handled.
                switch (index) {
                    case 0:
                        // delete
                        MyLeDownloadInfo item = (MyLeDownloadInfo) myHaveDownloadedAdapter.getItem(position);
                        remove(item.getLeDownloadInfo());
                        break;

                }
                return false;
            }
        });
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a footer added through addFooterView(View), the footer's position yields
                // null data, so tapping the footer returns here.
                MyLeDownloadInfo item = (MyLeDownloadInfo) parent.getItemAtPosition(position);
                if (item == null) {
                    return;
                }
                LeDownloadInfo leDownloadInfo = item.getLeDownloadInfo();
                if(leDownloadInfo == null) {
                    return;
                }
                if (null != leDownloadInfo) {
                    // Playback uses the file's local save path, so the video plays from disk
                    // rather than from the network.
                    Intent intent = new Intent(getActivity(), ActPlayVideo.class);
                    // 设置播放视频时所需的参数
                    intent.putExtra("data", LetvParamsUtils.setVodParams(leDownloadInfo.getFileSavePath()));
                    startActivity(intent);
                    // The played mark is set on the in-memory entry and also saved in the database
                    // under the video's vu key; notifyData then rebuilds the rows so the list
                    // shows it.
                    leDownloadInfo.setString1("played");
                    if (dbHelper!=null){
                        dbHelper.updatePlay(leDownloadInfo.getVu(),"played");
                    }
                    notifyData();
                }
            }
        });

        mCbRemove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FragmentHaveDownloaded.this.isChecked = isChecked;
                myHaveDownloadedAdapter.setAll(isChecked);
            }
        });

        mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected entry is cancelled one at a time through remove; an empty
                // selection only shows a toast asking the user to pick videos.
                List<LeDownloadInfo> removeList = myHaveDownloadedAdapter.getRemoveList();
                if (!AppUtil.isEmpty(removeList)) {
                    for (LeDownloadInfo downloadInfo : removeList) {
                        remove(downloadInfo);
                    }
                } else {
                    showShortToast(FragmentHaveDownloaded.this.mContext, "请选项要删除的视频");
                }
            }
        });
        ivCloseToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemToast.setVisibility(View.GONE);
            }
        });
        // Hides the tip banner 8 × 1000 = 8000 ms after the events are set up, even if the user
        // never taps close.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemToast.setVisibility(View.GONE);
            }
        }, 8 * 1000);
    }

    /**
     * Only onDownloadCancel and onDownloadSuccess refresh the list, since those are the events
     * that add or remove a state-3 entry; the start, stop and success callbacks also log the
     * entry's string2.
     */
    private LeDownloadObserver observer = new LeDownloadObserver() {
        @Override
        public void onGetVideoInfoRate(LeDownloadInfo mLeDownloadInfo, LinkedHashMap<String, String> rateMap) {
        }

        @Override
        public void onDownloadInit(LeDownloadInfo mLeDownloadInfo, String vu) {

        }

        @Override
        public void onDownloadWait(LeDownloadInfo mLeDownloadInfo) {

        }

        public void onDownloadStart(LeDownloadInfo mLeDownloadInfo) {
            Log.e(TAG, "onDownloadStart" + mLeDownloadInfo.getString2());

        }

        public void onDownloadProgress(LeDownloadInfo mLeDownloadInfo) {

        }

        public void onDownloadStop(LeDownloadInfo mLeDownloadInfo) {
            Log.e(TAG, "onDownloadStop" + mLeDownloadInfo.getString2());
        }

        public void onDownloadCancel(LeDownloadInfo mLeDownloadInfo) {
            notifyData();
        }

        public void onDownloadSuccess(LeDownloadInfo mLeDownloadInfo) {
            Log.e(TAG, "onDownloadSuccess" + mLeDownloadInfo.getString2());

            notifyData();

        }

        public void onDownloadFailed(LeDownloadInfo mLeDownloadInfo, String errorCode) {
        }

    };

    /**
     * Reads the current mode before flipping it. For example, if open is false, the adapter is
     * switched to true and the bottom bar becomes VISIBLE; a second call sets it back to false and
     * GONE.
     */
    public void setOpen() {
        boolean open = myHaveDownloadedAdapter.isOpen();
        myHaveDownloadedAdapter.setOpen(!open);
        mRlBottom.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a fresh list on every call instead of editing the old one. A null or empty result
     * from the center gives the adapter an empty list. For example, entries in states 3, 1 and 3
     * produce two rows.
     */
    private void notifyData() {
        List<LeDownloadInfo> allDownloadInfo = mDownloadCenter.getDownloadInfoList();
        mDownloadInfos = new ArrayList<>();
        if (allDownloadInfo != null && allDownloadInfo.size() > 0) {
            for (LeDownloadInfo leDownloadInfo : allDownloadInfo) {
                MyLeDownloadInfo myLeDownloadInfo = new MyLeDownloadInfo(leDownloadInfo);
                // state 3: download finished
                if (leDownloadInfo.getDownloadState() == 3) {
                    mDownloadInfos.add(myLeDownloadInfo);
                }
            }
        }
        myHaveDownloadedAdapter.setData(mDownloadInfos);
    }

    private void remove(LeDownloadInfo downloadInfo) {
        mDownloadCenter.cancelDownload(downloadInfo, true);
    }

    /**
     * Reports the adapter's edit mode, which setOpen flips.
     */
    public boolean isOpen() {
        return myHaveDownloadedAdapter.isOpen();
    }

    /**
     * Unregisters before calling super so the observer cannot call notifyData after the views are
     * torn down.
     */
    @Override
    public void onDestroyView() {
        if (mDownloadCenter != null) {
            mDownloadCenter.unregisterDownloadObserver(observer);
        }
        super.onDestroyView();
    }
}
