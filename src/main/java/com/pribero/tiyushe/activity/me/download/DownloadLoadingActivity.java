/*
 * Shows the Aliyun video downloads that are not yet finished, and lets the user pause, resume,
 * start or stop all of them, and delete them singly or in bulk. Rows are read from the local
 * AliVideoInfo table through LitePal DataSupport, where any status other than 5 counts as
 * unfinished. Each row is wrapped as a type-1 MyLeDownloadInfo for MyDownloadingAdapter. Transfers
 * run through AliyunDownloadManager and are matched to table rows by vid; its callbacks refresh
 * single rows, and completion reloads the whole list. Before each start, the aykId map records the
 * vid's aiyukeId, which the play-auth refresh callback then reads.
 */
package com.pribero.tiyushe.activity.me.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.threehalf.swipemenulistview.SwipeMenu;
import com.threehalf.swipemenulistview.SwipeMenuCreator;
import com.threehalf.swipemenulistview.SwipeMenuItem;
import com.threehalf.swipemenulistview.SwipeMenuListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.me.MyDownloadingAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.me.AliVideoInfo;
import com.pribero.tiyushe.model.me.MyLeDownloadInfo;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.myinterface.DownListener;
import com.pribero.tiyushe.myinterface.VideoSelectChangeListener;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.DarkUtil;
import com.pribero.tiyushe.util.LogUtil;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.LoadFailView;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.youku.PlayAuthUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 正在下载
 */

public class DownloadLoadingActivity extends BaseActivity implements DownListener, VideoSelectChangeListener {
    /**
     * These BindView fields are filled by the companion binding class; they are null after its
     * unbind.
     */
    @BindView(R.id.video_loading_list)
    SwipeMenuListView menuListView;
    @BindView(R.id.down_play_icon)
    ImageView imgPlayIcon;
    @BindView(R.id.down_play_type)
    TextView txPlayType;
    @BindView(R.id.delete_select)
    CheckBox ckSelect;
    @BindView(R.id.delete_delete)
    TextView txDelete;
    @BindView(R.id.delete_item)
    LinearLayout itemdelete;
    /**
     * Holds the displayed rows and the rows checked for deletion; created in initData.
     */
    private MyDownloadingAdapter myDownloadingAdapter;
    /**
     * Right title-bar button. Its text, "编辑" or "取消", is also the edit-mode state that onClick
     * reads.
     */
    private TextView txRight;
    private LoadFailView loadFailView;

    private final String TAG = "DownloadLoadingActivity";

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_download_loading;
    }

    @OnClick({R.id.delete_delete, R.id.topbar_right, R.id.down_play_item})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_delete:
                // getRemoveListData gives the rows checked in edit mode, and each is deleted in
                // turn.
                List<MyLeDownloadInfo> lists = myDownloadingAdapter.getRemoveListData();
                if (!AppUtil.isEmpty(lists)) {
                    Iterator<MyLeDownloadInfo> iterator = lists.iterator();
                    while (iterator.hasNext()) {
                        MyLeDownloadInfo info = iterator.next();
                        // Each deleteData reloads the list from the table and updates the delete
                        // button count.
                        deleteData(info);
                    }
                } else {
                    showShortToast("请选项要删除的视频");
                }
                break;
            case R.id.topbar_right:
                // The button text itself toggles edit mode: "编辑" opens it and "取消" closes it. Any
                // other text leaves the mode unchanged.
                if (txRight.getText().equals("编辑")) {
                    txRight.setText("取消");
                    itemdelete.setVisibility(View.VISIBLE);
                    myDownloadingAdapter.setOpen(true);
                } else if (txRight.getText().equals("取消")) {
                    txRight.setText("编辑");
                    itemdelete.setVisibility(View.GONE);
                    myDownloadingAdapter.setOpen(false);
                }
                break;
            case R.id.down_play_item:
                // isPlayAll records whether the last bulk action was a start. A tap runs the
                // opposite action and switches the label and icon to offer the reverse.
                if(isPlayAll){
               stopAllAi();//停止所有
                    txPlayType.setText("全部开始");
                    imgPlayIcon.setImageResource(R.drawable.download_all_play_icon);
                    isPlayAll=false;
                }else {
                    startAllAli();
                    txPlayType.setText("全部暂停");
                    imgPlayIcon.setImageResource(R.drawable.download_all_suspend_icon);
                    isPlayAll=true;
                }

                break;
        }
    }

    @Override
    public void initView() {
        // Cleared here because the next two lines set the status bar colour and dark icons
        // explicitly.
        isSetStatusBar = false;
        DarkUtil.setDarkStatusIcon(this, true);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.toolbar_white));
        TitleBarView titleBarView = new TitleBarView(baseActivity);
        titleBarView.setTitle("正在下载");
        titleBarView.setRight("编辑", this);
        txRight = titleBarView.getBtnRight();
        txRight.setTextColor(getResources().getColor(R.color.green));
        // notifyData uses this view to show either the list or the "暂无数据" empty state, so it must
        // exist before initData runs.
        loadFailView = new LoadFailView(DownloadLoadingActivity.this);
    }

    /**
     * True while a row's swipe menu is open. onProgress skips row refreshes during that time.
     */
    private boolean isMenuOpen;
    private boolean isPlayAll;
    private MyDownloadInfoListener aliyunDownloadInfoListener;
    private AliyunDownloadManager aliyunDownloadManager;
    /**
     * A snapshot of the manager's unfinished downloads, taken once in initData. startAllAli,
     * stopAllAi and deleteAliDownload look up media in it by vid.
     */
    private List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfos;
    /**
     * Scratch list that pauseClick overwrites on each lookup.
     */
    private List<AliyunDownloadMediaInfo> aliMediaInfos;

    private List<MyLeDownloadInfo> leDownloadInfos = new ArrayList<>();
    private List<MyLeDownloadInfo> aliDownloadInfos = new ArrayList<>();
    /**
     * Replaced by a new list on every notifyData call and handed to the adapter.
     */
    private List<MyLeDownloadInfo> allDownloadInfos = new ArrayList<>();


    @Override
    public void initData() {
        initMenuListView();
        aliyunDownloadManager = AliyunDownloadManager.getInstance(this);
        // 设置播放凭证刷新回调
        aliyunDownloadManager.setRefreshAuthCallBack(authCallback);
        aliyunDownloadInfoListener = new MyDownloadInfoListener();
        // 设置监听
        aliyunDownloadManager.addDownloadInfoListener(aliyunDownloadInfoListener);

        myDownloadingAdapter = new MyDownloadingAdapter(this, this);
        myDownloadingAdapter.setChangeListener(this);
        menuListView.setAdapter(myDownloadingAdapter);
        // Taken before notifyData and startAllAli, which both depend on it for matching.
        aliyunDownloadMediaInfos = aliyunDownloadManager.getUnfinishedDownload();

        //刷新UI数据
        notifyData(2);
        event();
        // Every unfinished task is started when the screen opens, so the controls begin in the
        // "全部暂停" state with isPlayAll set to true.
        startAllAli();
        isPlayAll = true;
        txPlayType.setText("全部暂停");
        imgPlayIcon.setImageResource(R.drawable.download_all_suspend_icon);
    }

    private void initMenuListView() {
        // Every row gets one swipe action, a 100dp-wide delete icon, so 0 is the only menu index
        // that can occur.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(mContext);
                openItem.setBackground(R.color.white);
                // set item width
                openItem.setWidth(AppUtil.dip2px(mContext, 100.0F));
                // set item icon
                openItem.setIcon(R.drawable.all_del_icon);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        menuListView.setMenuCreator(creator);
        // step 2. listener item click event
        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    MyLeDownloadInfo item = (MyLeDownloadInfo) myDownloadingAdapter.getItem(position);
                    deleteData(item);
                    // The row whose menu was open has just been deleted, so progress refreshes
                    // resume.
                    isMenuOpen = false;
                }
                return false;
            }
        });
//step 3. 监听SwipeListView的状态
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
    }

    private void event() {
        // Checking the box marks every row through the adapter, and unchecking clears them; the
        // label then offers the reverse action.
        ckSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                myDownloadingAdapter.setAll(isChecked);
                if (isChecked) {
                    ckSelect.setText("取消全选");
                } else {
                    ckSelect.setText("全选");
                }
            }
        });
    }

    /**
     * 暂停单个下载，或开始单个下载
     *
     * @param leDownloadInfo
     */
    @Override
    public void pause(MyLeDownloadInfo leDownloadInfo) {
        // Only type-1 (Aliyun) items are toggled, and other types are ignored.
        if (leDownloadInfo == null) return;
        if (leDownloadInfo.getType() == 1) {
            AliVideoInfo aliDownloadInfo = leDownloadInfo.getAliDownloadInfo();
            pauseClick(aliDownloadInfo);
        }
    }

    @Override
    public void delete(MyLeDownloadInfo leDownloadInfo) {
        deleteData(leDownloadInfo);
    }

    /**
     * 刷新UI数据
     */
    private void notifyData(int tyle) {


        allDownloadInfos = new ArrayList<>();
        // Types 1 and 2 both reload the Aliyun rows. Any other value skips the reload and reuses
        // the previous aliDownloadInfos.
        if (tyle == 1) {
            notifyAliData();
        } else if (tyle == 2) {
         notifyAliData();
        }
        // Aliyun rows are listed first, followed by leDownloadInfos.
        allDownloadInfos.addAll(aliDownloadInfos);
        allDownloadInfos.addAll(leDownloadInfos);

        myDownloadingAdapter.setDatas(allDownloadInfos);


        // An empty list shows the "暂无数据" view; otherwise that view is dismissed.
        if (!AppUtil.isEmpty(allDownloadInfos)) {
            loadFailView.loadCancle();
        } else {
            loadFailView.noData("暂无数据");
        }
    }

    /**
     * 获取阿里下载数据
     */
    private void notifyAliData() {
        // Cleared first so that repeated reloads do not add duplicate rows.
        aliDownloadInfos.clear();
        List<AliVideoInfo> lists = DataSupport.findAll(AliVideoInfo.class);
        if (!AppUtil.isEmpty(lists)) {
            for (AliVideoInfo info : lists) {

                // Rows with status 5 are left out, and every other status is shown.
                if (info.getStatus() != 5) {
                    MyLeDownloadInfo downloadInfo = new MyLeDownloadInfo();
                    downloadInfo.setAliDownloadInfo(info);
                    downloadInfo.setType(1);
                    // The wrapper carries the vid, and listener callbacks refresh rows by that
                    // same vid.
                    downloadInfo.setVid(info.getVid() + "");
                    aliDownloadInfos.add(downloadInfo);
                }
                LogUtil.d("=====ss====="+info.getStatus()+"===="+info.getTitle());
            }
        }
    }


    /**
     * 开始所有阿里任务
     */
    private void startAllAli() {
        List<AliVideoInfo> aliLists = DataSupport.findAll(AliVideoInfo.class);
        // Does nothing when either the table or the initData snapshot is empty.
        if (AppUtil.isEmpty(aliLists) || AppUtil.isEmpty(aliyunDownloadMediaInfos)) return;


        for (AliVideoInfo aliVideoInfo : aliLists) {
            if (aliVideoInfo.getStatus() != 5) {
                // The aiyukeId is recorded before the start so authCallback can fetch a play auth
                // for this vid.
                aykId.put(aliVideoInfo.getVid(), aliVideoInfo.getAiyukeId());
                // Starts the first snapshot media whose vid matches. For example, with table vids
                // A (status 2), B (status 5) and C, and snapshot A and C, only A and C are
                // started.
                for (AliyunDownloadMediaInfo aliMediaInfo : aliyunDownloadMediaInfos) {
                    if (aliVideoInfo.getVid().equals(aliMediaInfo.getVid())) {
                        startAliDown(aliMediaInfo);
                        break;
                    }
                }

            }
        }
    }

    /**
     * 停止所有阿里任务
     */
    private void stopAllAi() {
        List<AliVideoInfo> aliLists = DataSupport.findAll(AliVideoInfo.class);
        if (AppUtil.isEmpty(aliLists) || AppUtil.isEmpty(aliyunDownloadMediaInfos)) return;
        // Matches in the same way as startAllAli but stops the media, and aykId is left unchanged.
        for (AliVideoInfo aliVideoInfo : aliLists) {
            if (aliVideoInfo.getStatus() != 5) {
                for (AliyunDownloadMediaInfo aliMediaInfo : aliyunDownloadMediaInfos) {
                    if (aliVideoInfo.getVid().equals(aliMediaInfo.getVid())) {
                        aliyunDownloadManager.stopDownloadMedia(aliMediaInfo);
                        break;
                    }
                }

            }
        }
    }


    /**
     * 阿里下载 开始
     *
     * @param mediaInfo
     */
    private void startAliDown(AliyunDownloadMediaInfo mediaInfo) {
        aliyunDownloadManager.startDownloadMedia(mediaInfo);
    }

    /**
     * 删除数据
     */
    private void deleteData(MyLeDownloadInfo leDownloadInfo) {
        if (leDownloadInfo == null) return;
        // Only type-1 items remove a task. The delete button label is refreshed either way.
        if (leDownloadInfo.getType() == 1) {
            AliVideoInfo aliDownloadInfo = leDownloadInfo.getAliDownloadInfo();
            deleteAliDownload(aliDownloadInfo);
        }
        selectChange();

    }

    /**
     * 阿里数据下载 删除数据
     *
     * @param info
     */
    private void deleteAliDownload(AliVideoInfo info) {
        if (info == null) return;
        // Removes every table row with this vid before the manager's media is removed.
        DataSupport.deleteAll(AliVideoInfo.class, "vid = ? ", info.getVid());
        // Looks up the media only in the initData snapshot, so a task missing from it stays in the
        // manager.
        if (!AppUtil.isEmpty(aliyunDownloadMediaInfos)) {
            for (AliyunDownloadMediaInfo mediaInfo : aliyunDownloadMediaInfos) {
                if (mediaInfo.getVid().equals(info.getVid())) {
                    aliyunDownloadManager.removeDownloadMedia(mediaInfo);
                    break;
                }
            }
        }
        NdefineEntity entity = new NdefineEntity();
        entity.setCode(1118496);
        entity.setParams(info.getVid());
        // Posts an event with code 1118496 carrying the deleted vid, and subscribers elsewhere
        // receive it.
        EventBusUtil.sendEvent(entity);
        // Reloads from the table so the deleted row disappears from the list.
        notifyData(1);
    }

    /**
     * 阿里下载监听。
     */
    private class MyDownloadInfoListener implements AliyunDownloadInfoListener {
        //准备成功
        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
            LogUtil.e(TAG, "======alidown==onPrepared==");
        }

        //开始下载
        @Override
        public void onStart(AliyunDownloadMediaInfo infos) {
            // Row-level callbacks refresh only the row with this vid through nitifyAiData.
            myDownloadingAdapter.nitifyAiData(infos.getVid());
            LogUtil.e(TAG, "======alidown==onStart==");
        }

        //下载中
        @Override
        public void onProgress(AliyunDownloadMediaInfo infos, int i) {
            LogUtil.e(TAG, "======alidown==onProgress==" + infos.getProgress());
            // Skipped while a swipe menu is open. Stop, wait and error events still refresh the
            // row.
            if (!isMenuOpen) {
                myDownloadingAdapter.nitifyAiData(infos.getVid());
            }
        }

        //停止下载
        @Override
        public void onStop(AliyunDownloadMediaInfo infos) {
            LogUtil.e(TAG, "======alidown==onStop==");
            myDownloadingAdapter.nitifyAiData(infos.getVid());
        }

        //完成
        @Override
        public void onCompletion(AliyunDownloadMediaInfo infos) {
            LogUtil.e(TAG, "======alidown==onCompletion==");
            // Completion reloads the whole list from the table instead of refreshing one row.
            notifyData(1);
        }

        //失败
        @Override
        public void onError(AliyunDownloadMediaInfo infos, int code, String msg, String requestId) {
            LogUtil.e(TAG, "======alidown==onError==[" + code + "]" + msg);
            myDownloadingAdapter.nitifyAiData(infos.getVid());
            // Only the invalid-save-path error is retried, by adding the media again and
            // restarting it; any other error only refreshes the row.
            if (code == AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode()) {
                aliyunDownloadManager.addDownloadMedia(infos);
                aliyunDownloadManager.startDownloadMedia(infos);
            }
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo info) {
            LogUtil.e(TAG, "======alidown==onWait==");
            myDownloadingAdapter.nitifyAiData(info.getVid());

        }

        //m3u8
        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
            LogUtil.e("======alidown==onM3u8IndexUpdate==");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity's listener from the manager it registered with in initData, so no
        // callbacks reach its adapter after destruction.
        aliyunDownloadManager.removeDownloadInfoListener(aliyunDownloadInfoListener);
    }

    @Override
    public void downNum(int i) {
    }

    @Override
    public void smoothOpenMenu(int i) {
    }

    /**
     * Maps vid to aiyukeId. startAllAli and pauseClick fill it before a start, and authCallback
     * reads it.
     */
    private HashMap<String, String> aykId = new HashMap<>();
    private AliyunRefreshPlayAuthCallback authCallback = new AliyunRefreshPlayAuthCallback() {
        @Override
        public AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted) {
            String playAuth = PlayAuthUtil.getPlayAuth(baseActivity,aykId.get(vid));
            // When no play auth is returned, the callback returns null and the manager receives no
            // new credentials.
            if (playAuth == null) return null;
            AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            aliyunPlayAuthBuilder.setPlayAuth(playAuth);
            aliyunPlayAuthBuilder.setVid(vid);
            aliyunPlayAuthBuilder.setTitle(title);
            aliyunPlayAuthBuilder.setQuality(quality);
            aliyunPlayAuthBuilder.setFormat(format);
            // The encrypted flag is passed as 1 or 0.
            aliyunPlayAuthBuilder.setIsEncripted(encripted ? 1 : 0);
            AliyunPlayAuth mPlayAuth = aliyunPlayAuthBuilder.build();
            return mPlayAuth;

        }
    };
    /**
     * 暂停阿里下载
     *
     * @param info
     */
    private void pauseClick(AliVideoInfo info) {
        if (info == null) return;
        //从正在下载中查询
        AliyunDownloadMediaInfo currentMedia = null;
        // Looks first among the media downloading now, then among the unfinished ones. A vid found
        // in neither is left alone.
        aliMediaInfos = aliyunDownloadManager.getDownloadingMedias();
        if (!AppUtil.isEmpty(aliMediaInfos)) {
            for (AliyunDownloadMediaInfo mdinfo : aliMediaInfos) {
                if (mdinfo.getVid().equals(info.getVid())) {
                    currentMedia = mdinfo;
                    break;
                }
            }
        }

        //从未完成的下载中查询
        if (currentMedia == null) {
            aliMediaInfos = aliyunDownloadManager.getUnfinishedDownload();
            if (!AppUtil.isEmpty(aliMediaInfos)) {
                for (AliyunDownloadMediaInfo mdinfo : aliMediaInfos) {
                    if (mdinfo.getVid().equals(info.getVid())) {
                        currentMedia = mdinfo;
                        break;
                    }

                }
            }
        }

        if (currentMedia != null) {
            // Decides by the status stored in the table row, not by the manager's state. Status 2
            // stops the media; any other status records the aiyukeId and starts it.
            int status = info.getStatus();
            LogUtil.e(TAG, "=====status====" + status);
            if (status == 2) {//正在下载，切换成停止
                aliyunDownloadManager.stopDownloadMedia(currentMedia);
            } else {
                aykId.put(currentMedia.getVid(), info.getAiyukeId());
                startAliDown(currentMedia);
            }

        }
    }

    /**
     * 点击删除后执行
     */
    @Override
    public void selectChange() {
        // With three rows checked the button reads "删除(3)" in green; with none it reads "删除" in
        // green_60.
        List<MyLeDownloadInfo> removeListData = myDownloadingAdapter.getRemoveListData();
        if (removeListData != null && removeListData.size() > 0) {
            txDelete.setText("删除(" + removeListData.size() + ")");
            txDelete.setTextColor(getResources().getColor(R.color.green));
        } else {
            txDelete.setText("删除");
            txDelete.setTextColor(getResources().getColor(R.color.green_60));
        }
    }

}
