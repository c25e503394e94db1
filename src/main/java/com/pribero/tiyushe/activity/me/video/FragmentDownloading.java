/*
 * Shows unfinished downloads from two SDKs, LeCloud's DownloadCenter and Aliyun's
 * AliyunDownloadManager, in one swipe-to-delete list. initDownloadData is the one place that
 * rebuilds the rows. Most LeCloud observer events and each Aliyun delete call it, and each rebuild
 * also refreshes the header, the parent's badge through listener.downNum, and the adapter. Edit
 * mode lives in the adapter and is toggled from outside through setOpen; bulk delete, start-all
 * and pause work on LeDownloadInfo objects. Network changes reported by NetBroadcastReceiver start
 * or stop all LeCloud downloads. initViews registers the listeners, and onDestroy unregisters the
 * LeCloud observer and the network listener.
 */
package com.pribero.tiyushe.activity.me.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.threehalf.swipemenulistview.SwipeMenu;
import com.threehalf.swipemenulistview.SwipeMenuCreator;
import com.threehalf.swipemenulistview.SwipeMenuItem;
import com.threehalf.swipemenulistview.SwipeMenuListView;
import com.pribero.message.NetBroadcastReceiver;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.me.MyDownloadingAdapter;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.model.me.AliVideoInfo;
import com.pribero.tiyushe.model.me.MyLeDownloadInfo;
import com.pribero.tiyushe.myinterface.DownListener;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.ListFooterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FragmentDownloading extends BaseFragment implements DownListener, NetBroadcastReceiver.netEventHandler, AliyunDownloadInfoListener {
    private String TAG = "FragmentDownloading";
    private DownloadCenter mDownloadCenter;
    private SwipeMenuListView menuListView;
    /**
     * Holds the instance most recently made by newInterest. onDestroy clears it only while it
     * still points at the instance being destroyed, so an older instance cannot wipe a newer one.
     */
    private static FragmentDownloading fragmentDownloading;
    private MyDownloadingAdapter myDownloadingAdapter;
    /**
     * True while a row's swipe menu is open. While it is set, progress events skip the list
     * rebuild; the other observer events still rebuild.
     */
    private boolean isMenuOpen = false;
    private DownListener listener;
    private CheckBox mCbIsStatus;
    private View viewTop;
    private CheckBox mCbRemove;
    private TextView mTvRemove;
    private int grayText;
    private int greenText;
    private boolean isChecked;
    /**
     * Replaced with a new list on every initDownloadData call, so startAll always iterates the
     * latest rows.
     */
    private List<MyLeDownloadInfo> mDownloadInfos;
    private ListFooterView footerView;
    private LinearLayout mRlBottom;
    private AliyunDownloadManager aliyunDownloadManager;

    public FragmentDownloading() {
    }

    public FragmentDownloading(Activity activity, Context mContext) {
        super(activity, mContext);
    }

    /**
     * Creates a fresh instance on each call and records it in the static field.
     */
    public static FragmentDownloading newInterest(Activity activity, Context mContext) {
        fragmentDownloading = new FragmentDownloading(activity, mContext);
        return fragmentDownloading;
    }

    public void setListener(DownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {

        // Joins the static listener list so onNetChange receives network changes; onDestroy
        // removes it again.
        NetBroadcastReceiver.mListeners.add(this);
        grayText = getResources().getColor(R.color.news_title);
        greenText = getResources().getColor(R.color.green);
        menuListView = (SwipeMenuListView) findViewById(R.id.lv_list);
        mCbRemove = (CheckBox) findViewById(R.id.cb_remove_all);
        mTvRemove = (TextView) findViewById(R.id.tv_remove);
        mRlBottom = (LinearLayout) findViewById(R.id.rl_bottom);
        // Inflated once and not attached here; initDownloadData adds or removes this same instance
        // as the list header.
        viewTop = LayoutInflater.from(mContext).inflate(R.layout.include_downloading_top, null);
        mCbIsStatus = (CheckBox) viewTop.findViewById(R.id.cb_is_status);
        footerView = new ListFooterView(mContext);
        menuListView.addFooterView(footerView);
        menuListView.setFooterDividersEnabled(false);
        mDownloadCenter = DownloadCenter.getInstances(mContext.getApplicationContext());
        // onDestroy unregisters this same observer field, so the field must not be reassigned.
        mDownloadCenter.registerDownloadObserver(observer);
        aliyunDownloadManager=AliyunDownloadManager.getInstance(mActivity);
        aliyunDownloadManager.setDownloadInfoListener(this);
        mDownloadCenter.allowShowMsg(false);
        mDownloadCenter.setMaxDownloadThread(1);
        // Each row gets exactly one red 100dp delete item, which is why onMenuItemClick handles
        // only index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem;
                openItem = new SwipeMenuItem(
                        mContext);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                openItem.setWidth(AppUtil.dip2px(mContext, 100.0f));
                openItem.setTitle("删除");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

            }
        };
        menuListView.setMenuCreator(creator);
        menuListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                isMenuOpen = true;
            }

            @Override
            public void onMenuClose(int position) {
                isMenuOpen = false;
            }
        });
        myDownloadingAdapter = new MyDownloadingAdapter(mContext, this);
        menuListView.setAdapter(myDownloadingAdapter);
        // Builds the rows only after the adapter is attached, because initDownloadData ends with
        // setData on it and may add the header.
        initDownloadData();
        footerView.noMoreData();
    }

    @Override
    protected void initEvents() {
        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // 删除
                        MyLeDownloadInfo myLeDownloadInfo = (MyLeDownloadInfo) myDownloadingAdapter.getItem(position);
                        // A LeCloud row is not removed here. The list refreshes when the
                        // observer's onDownloadCancel rebuilds it; an Aliyun row's removal
                        // rebuilds it at once.
                        if (myLeDownloadInfo.getType() == 1) {
                            removeAli(myLeDownloadInfo.getVid());
                        } else {
                            remove(myLeDownloadInfo.getLeDownloadInfo());
                        }
                        // Cleared by hand so that progress rebuilds resume right after a delete.
                        isMenuOpen = false;
                        break;
                }
                return false;
            }
        });
        mCbIsStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The label names the opposite action. Unchecked runs startAll and reads "全部暂停";
                // checked runs stopAll and reads "全部开始".
                if (!b) {
                    mCbIsStatus.setTextColor(grayText);
                    mCbIsStatus.setText("全部暂停");
                    startAll();
                } else {
                    mCbIsStatus.setTextColor(greenText);
                    mCbIsStatus.setText("全部开始");
                    stopAll();
                }
            }
        });
        mCbRemove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
                // Select-all state goes to the adapter, and the adapter's getRemoveList supplies
                // what mTvRemove deletes.
                myDownloadingAdapter.setAll(b);
            }
        });
        mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list holds only LeDownloadInfo, so bulk delete cancels LeCloud downloads.
                // Each cancel fires onDownloadCancel, which rebuilds the list once per item.
                List<LeDownloadInfo> removeList = myDownloadingAdapter.getRemoveList();
                if (!AppUtil.isEmpty(removeList)) {
                    for (int i = 0; i < removeList.size(); i++) {
                        remove(removeList.get(i));
                    }
                } else {
                    showShortToast(mContext, "请选项要删除的视频");
                }
            }
        });
    }

    /**
     * Flips the adapter's edit flag and shows the bottom bar when the new state is open. If open
     * was false, the adapter opens and rl_bottom becomes VISIBLE; if it was true, the adapter
     * closes and the bar becomes GONE.
     */
    public void setOpen() {
        boolean open = myDownloadingAdapter.isOpen();
        myDownloadingAdapter.setOpen(!open);
        mRlBottom.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    private void remove(LeDownloadInfo leDownloadInfo) {
        mDownloadCenter.cancelDownload(leDownloadInfo, true);
    }

    /**
     * Deletes the Aliyun video vid: its table row and its downloader task.
     */
    private void removeAli(String vid) {
        // Deletes every table row with that vid before it touches the downloader.
        DataSupport.deleteAll(AliVideoInfo.class, "vid = ? ", vid);
        List<AliyunDownloadMediaInfo> medias = aliyunDownloadManager.getDownloadingMedias();
        // Merges both downloader lists so a task is found whether it is downloading or unfinished.
        // Every match is removed, including duplicates.
        medias.addAll(aliyunDownloadManager.getUnfinishedDownload());
        for (AliyunDownloadMediaInfo media : medias) {
            if (media.getVid().equals(vid)) {
                aliyunDownloadManager.removeDownloadMedia(media);
            }
        }
        initDownloadData();
    }

    /**
     * Rebuilds the list from scratch on every call. Order: Aliyun downloading, Aliyun unfinished,
     * then LeCloud entries except states 3 and 7. Aliyun rows use the no-argument constructor with
     * type 1 and carry their video's vid.
     */
    private void initDownloadData() {
        mDownloadInfos = new ArrayList<>();
        // Aliyun rows set only type and vid, so their LeDownloadInfo is whatever the no-argument
        // constructor leaves. startAll skips any row whose LeDownloadInfo is null.
        List<AliyunDownloadMediaInfo> preparedDownList = aliyunDownloadManager.getDownloadingMedias();
        if (!AppUtil.isEmpty(preparedDownList)){
            for (int i = 0; i <preparedDownList.size() ; i++) {
                MyLeDownloadInfo myLeDownloadInfo1 = new MyLeDownloadInfo();
                myLeDownloadInfo1.setType(1);
                myLeDownloadInfo1.setVid(preparedDownList.get(i).getVid());
                mDownloadInfos.add(myLeDownloadInfo1);
            }
        }
        List<AliyunDownloadMediaInfo> unfinishedDownload = aliyunDownloadManager.getUnfinishedDownload();
        if (!AppUtil.isEmpty(unfinishedDownload)){
            for (int i = 0; i <unfinishedDownload.size() ; i++) {
                MyLeDownloadInfo myLeDownloadInfo1 = new MyLeDownloadInfo();
                myLeDownloadInfo1.setType(1);
                myLeDownloadInfo1.setVid(unfinishedDownload.get(i).getVid());
                mDownloadInfos.add(myLeDownloadInfo1);
            }
        }
        List<LeDownloadInfo> downloadInfoList = mDownloadCenter.getDownloadInfoList();
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (LeDownloadInfo leDownloadInfo :
                    downloadInfoList) {
                MyLeDownloadInfo myLeDownloadInfo = new MyLeDownloadInfo(leDownloadInfo);
                // Filters LeCloud entries by state. For example, with entries in states 1, 3 and
                // 7, only the state-1 entry becomes a row.
                if (leDownloadInfo.getDownloadState() == 3 || leDownloadInfo.getDownloadState() == 7) {

                } else {
                    mDownloadInfos.add(myLeDownloadInfo);
                }
            }

        }
        if (!AppUtil.isEmpty(mDownloadInfos)) {
            // Checking the header count keeps viewTop attached at most once: it is added when
            // there are rows and removed when the list is empty.
            if (menuListView.getHeaderViewsCount() == 0) {
                menuListView.addHeaderView(viewTop);
            }
        } else {
            if (menuListView.getHeaderViewsCount() > 0) {
                menuListView.removeHeaderView(viewTop);
            }
        }
        // Counts every row, Aliyun and LeCloud, so the parent's badge can differ from the
        // activity's own LeCloud-only check at startup.
        if (listener != null) {
            listener.downNum(mDownloadInfos.size());
        }
        // Runs last, after the header decision, and hands the adapter the new list object.
        myDownloadingAdapter.setData(mDownloadInfos);
    }

    public boolean isOpen() {
        return myDownloadingAdapter.isOpen();
    }

    /**
     * For each LeCloud row, state 2 resumes and states 4 and 6 retry; states 1 and 3 and any other
     * state are left alone. For example, rows in states 2, 4 and 1 cause one resume and one retry.
     */
    private void startAll() {
        if (!AppUtil.isEmpty(mDownloadInfos)) {
            for (MyLeDownloadInfo myLeDownloadInfo :
                    mDownloadInfos) {
                LeDownloadInfo leDownloadInfo = myLeDownloadInfo.getLeDownloadInfo();
                if (leDownloadInfo == null) {
                    continue;
                }
                if (leDownloadInfo.getDownloadState() == 1) {
                } else if (leDownloadInfo.getDownloadState() == 2) {
                    mDownloadCenter.resumeDownload(leDownloadInfo);

                } else if (leDownloadInfo.getDownloadState() == 4) {
                    mDownloadCenter.retryDownload(leDownloadInfo);

                } else if (leDownloadInfo.getDownloadState() == 3) {

                } else if (leDownloadInfo.getDownloadState() == 6) {
                    mDownloadCenter.retryDownload(leDownloadInfo);
                }
            }
        }
    }

    private void stopAll() {
        // Stops every LeCloud download at once; Aliyun tasks are not touched here.
        mDownloadCenter.stopAllDownload();
    }


    /**
     * Every event except wait and video-info-rate rebuilds the list, and progress rebuilds only
     * while no swipe menu is open. Failed and cancel events rebuild without calling
     * updateDownloadAlbums.
     */
    private LeDownloadObserver observer = new LeDownloadObserver() {

        @Override
        public void onDownloadSuccess(LeDownloadInfo info) {
            updateDownloadAlbums(info);
            initDownloadData();
        }

        @Override
        public void onDownloadStop(LeDownloadInfo info) {
            Log.e(TAG, "onDownloadStop" + info.getFileName());
            updateDownloadAlbums(info);
            initDownloadData();
        }

        @Override
        public void onDownloadStart(LeDownloadInfo info) {
            Log.e(TAG, "onDownloadStart" + info.getFileName());
            updateDownloadAlbums(info);
            initDownloadData();
        }

        @Override
        public void onDownloadProgress(LeDownloadInfo info) {
            updateDownloadAlbums(info);
            if (!isMenuOpen) {
                initDownloadData();
            }
        }

        @Override
        public void onDownloadInit(LeDownloadInfo info, String msg) {

            updateDownloadAlbums(info);
            initDownloadData();
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo info, String msg) {
            initDownloadData();
        }

        @Override
        public void onDownloadWait(LeDownloadInfo info) {
        }

        @Override
        public void onGetVideoInfoRate(LeDownloadInfo info, LinkedHashMap<String, String> arg1) {
        }

        @Override
        public void onDownloadCancel(LeDownloadInfo info) {
            initDownloadData();
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_downloading;
    }

    private void updateDownloadAlbums(LeDownloadInfo info) {
    }

    /**
     * Per-row toggle reached through pause: state 1 stops, state 2 resumes, states 4 and 6 retry,
     * and state 3 or any other state does nothing. It matches startAll except that a state-1
     * download is stopped instead of left alone.
     */
    private void pauseClick(LeDownloadInfo leDownloadInfo) {
        if (leDownloadInfo.getDownloadState() == 1) {
            mDownloadCenter.stopDownload(leDownloadInfo);
        } else if (leDownloadInfo.getDownloadState() == 2) {
            mDownloadCenter.resumeDownload(leDownloadInfo);

        } else if (leDownloadInfo.getDownloadState() == 4) {
            mDownloadCenter.retryDownload(leDownloadInfo);

        } else if (leDownloadInfo.getDownloadState() == 3) {

        } else if (leDownloadInfo.getDownloadState() == 6) {
            mDownloadCenter.retryDownload(leDownloadInfo);
        }
    }

    @Override
    public void delete(MyLeDownloadInfo item) {

    }

    @Override
    public void downNum(int num) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the network and LeCloud registrations made in initViews.
        NetBroadcastReceiver.mListeners.remove(this);
        if (fragmentDownloading == this)
            fragmentDownloading = null;
        if (mDownloadCenter != null)
            mDownloadCenter.unregisterDownloadObserver(observer);
    }

    @Override
    public void pause(MyLeDownloadInfo item) {
        // A null item is ignored; otherwise its LeDownloadInfo is passed on as is.
        if (item != null) {
            pauseClick(item.getLeDownloadInfo());
        }
    }

    @Override
    public void smoothOpenMenu(int position) {
        // Lets callers open a row's delete menu without a swipe.
        menuListView.smoothOpenMenu(position);
    }

    // 2: WIFI, 1: mobile network, otherwise no network
    @Override
    public void onNetChange(int netMobile) {
        // WIFI resumes or retries LeCloud downloads by startAll's rules, mobile network stops them
        // all, and no network only logs. The all-start checkbox label is not updated in any of
        // these cases.
        if (netMobile == 2) {
            Log.e("netStaus", "WIFI");
            startAll();
        } else if (netMobile == 1) {
            Log.e("netStaus", "GPRS");
            stopAll();
        } else {
            Log.e("netStaus", "无网络");
        }
    }

    /**
     * The Aliyun callbacks do nothing. Aliyun rows change only when a LeCloud event or an Aliyun
     * row's delete triggers initDownloadData.
     */
    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> list) {
    }

    @Override
    public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {

    }

    @Override
    public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

    }

    @Override
    public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

    }

    @Override
    public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i, String s, String s1) {

    }

    @Override
    public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

    }

    @Override
    public void onM3u8IndexUpdate(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {

    }
}
