/*
 * Shows the user's friends in a pull-to-refresh list with swipe-to-delete, a keyword search, a
 * select-all checkbox and a badge counting pending friend requests. Every load goes through
 * httpData. When the search box is empty it sends the paged friend request (id 0x7F0); otherwise
 * it sends the search request (id 0x7F1). Those replies, and replies to deletions (id 0x7F2), come
 * back to success or fail. The fields page and isStartNet are shared between the pull-refresh,
 * scroll, text-change and resume triggers and the reply handlers, which either advance page or set
 * it to 0 once the last page has arrived.
 */
package com.pribero.tiyushe.activity.me;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipemenuListview;
import com.threehalf.swipemenulistview.SwipeMenu;
import com.threehalf.swipemenulistview.SwipeMenuCreator;
import com.threehalf.swipemenulistview.SwipeMenuItem;
import com.threehalf.swipemenulistview.SwipeMenuListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.center.UserCenterMainActivity;
import com.pribero.tiyushe.adapter.me.MyFriendListAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.me.FriendEntity;
import com.pribero.tiyushe.model.me.RetFriendsEnity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.LoadFailView;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.ClearEditText;

import java.util.ArrayList;

/**
 * 我的好友列表
 */
public class ActFriendsList extends BaseActivity implements HttpCallBackListener, ListFooterView.ListFooterListener {
    private TitleBarView mTitleBar; //标题栏
    private LoadFailView loadFailView; //加载错误页
    private ListFooterView footerView; //列表 尾部

    private PullToRefreshSwipemenuListview mPListView; //好友列表
    private SwipeMenuListView menuListView;

    private RelativeLayout mViewAddFriends;//点击去添加好友
    private CheckBox mCbRemove;//全选
    private TextView mTvRemove;
    private ClearEditText mEtName;//输入框
    /**
     * Next page to request, starting at 1. Pull-refresh, onResume and each search-box edit set it
     * back to 1, and it is set to 0 once the last page has been received, which stops scroll
     * loading. Example: a reply with curpage 1 and pagetotal 3 leaves page at 2; a reply with
     * curpage 3 of 3 sets it to 0.
     */
    private int page = 1;
    /**
     * Last state of the select-all checkbox. It is reapplied through setAll after each list or
     * search reply so that newly loaded rows match it.
     */
    private boolean isChecked;
    private TextView mTvNum;//好友申请数量
    private MyFriendListAdapter myFriendListAdapter;//列表适配器
    private LinearLayout mRlBottom;
    //网络请求类
    private UserHttpRequest httpRequest;

    /**
     * Lets the last-item listener send only one page request at a time. It is cleared when that
     * request is sent and set again only when a list reply shows that more pages remain.
     */
    private boolean isStartNet = true;


    @Override
    public int bindLayoutResID() {
        return R.layout.activity_friends_list;
    }

    @Override
    public void initView() {
        mTitleBar = new TitleBarView(baseActivity);
        mTitleBar.setTitle("好友列表");
        loadFailView = new LoadFailView(this);
        // 列表初始化

        mPListView = findViewById(R.id.lv_friend);

        //添加好友
        mViewAddFriends = findViewById(R.id.rl_friend_item);
        mViewAddFriends.setVisibility(View.VISIBLE);
        //编辑删除
        mCbRemove = findViewById(R.id.cb_remove_all);
        mTvRemove = findViewById(R.id.tv_remove);
        mEtName = findViewById(R.id.member_find);
        mRlBottom = findViewById(R.id.rl_bottom);

        mTvNum = findViewById(R.id.tv_num);

        //添加加载更多
        menuListView = mPListView.getRefreshableView();
        // The footer shows load state at the bottom of the list and, through footerFail, retries a
        // page that failed to load.
        footerView = new ListFooterView(mContext);
        footerView.setFooterListener(this);
        menuListView.addFooterView(footerView);
        mEtName.setVisibility(View.VISIBLE);

        //左滑删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item 就是创建item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background 设置背景  设置颜色了，也可以把图片丢进去
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width  设置item宽度
                openItem.setWidth(AppUtil.dip2px(mContext, 100));
                // set item title  设置标题
                openItem.setTitle("删除");
                // set item title fontsize  设置字体大小
                openItem.setTitleSize(14);
                // set item title font color   设置字体颜色
                openItem.setTitleColor(Color.WHITE);
                // add to menu  把设置的样式放入到菜单
                menu.addMenuItem(openItem);
            }
        };

        //->为列表的滑动创建菜单
        menuListView.setMenuCreator(creator);

        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes to the foreground, including the
        // first start and the return from the friend-request screen, so both the list and the
        // request badge are current.
        page = 1;
        httpData();
    }

    @Override
    public void initData() {
        httpRequest = new UserHttpRequest(mContext);
        //好友列表
        myFriendListAdapter = new MyFriendListAdapter(mContext, R.layout.item_friend_list);
        menuListView.setAdapter(myFriendListAdapter);
        //显示加载中
        loadFailView.loadStart();
    }

    /**
     * Called by the footer after a page failed to load; fail does not advance page, so the same
     * page is requested again.
     */
    @Override
    public void footerFail() {
        //重新刷新
        httpData();
    }

    /**
     * Chooses the request by the trimmed search text: empty text loads the current page of the
     * friend list with id 0x7F0, and any other text runs a search with id 0x7F1. Both ids route
     * their replies back to this activity's success and fail.
     */
    private void httpData() {
        String keyword = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            //显示好友列表
            final int requestPage = page;
            // The page number is captured when the request is sent, and if a refresh or search
            // edit has reset page before the reply arrives, the reply is dropped. Example: page 2
            // is in flight, a pull-refresh sets page to 1, and the later page-2 reply is ignored
            // instead of being appended.
            httpRequest.showFriend(0x7F0, page + "", "2", new HttpCallBackListener() {
                @Override
                public void success(int requestId, String data) {
                    // A reply for a page that is no longer the next one is outdated.
                    if (requestPage == page) {
                        ActFriendsList.this.success(requestId, data);
                    }
                }

                @Override
                public void fail(int requestId, String errCode, String errStr) {
                    if (requestPage == page) {
                        ActFriendsList.this.fail(requestId, errCode, errStr);
                    }
                }
            });
        } else {
            //显示搜索好友列表
            httpRequest.showSearchFriend(0x7F1, keyword, this);
        }
    }

    private void initEvent() {
        refresh();

        //左滑的点击事件
        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The swipe menu has a single item, so index 0 is the delete action.
                switch (index) {
                    case 0:
                        FriendEntity friendEntity = (FriendEntity) myFriendListAdapter.getItem(position);
                        // The row is removed from the adapter right after the request is sent,
                        // without waiting for the delete reply; that reply only shows a toast.
                        removeFriend(friendEntity.getFid());
                        myFriendListAdapter.removeOne(friendEntity);
                        break;

                }
                return false;
            }

        });

        //输入框变化
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts at page 1. Clearing the box returns to the paged friend
                // list, and any other text runs a new search.
                page = 1;
                httpData();
            }
        });

        //网络访问错误，点击刷新
        loadFailView.refresh(new LoadFailView.LoadRefreshLister() {
            @Override
            public void refresh() {
                httpData();
            }
        });

        mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String removeID = myFriendListAdapter.getRemoveID();
                // An empty id string from the adapter shows a prompt to select friends and sends
                // nothing.
                if (TextUtils.isEmpty(removeID)) {
                    showShortToast("请选项要删除的好友");
                } else {
                    // One delete request carries the whole id string, and the adapter's removeAll
                    // is called at once, before the reply arrives.
                    removeFriend(removeID);
                    myFriendListAdapter.removeAll();
                }
            }
        });

        mCbRemove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
                myFriendListAdapter.setAll(isChecked);

            }
        });

        // 点击去添加好友
        mViewAddFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ActNewFridends.class, null);
            }
        });

        // 列表条目点击事件
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reading the item through the AdapterView takes the list's header and footer rows
                // into account. A tap on the footer, which was added without data, yields null and
                // is ignored.
                FriendEntity entity = (FriendEntity) adapterView.getItemAtPosition(i);
                if (entity != null)
                    UserCenterMainActivity.startUserCenterMainAcitivity(mContext, entity.getFriend_id());
            }
        });

    }


    @Override
    public void success(int requestId, String data) {
        // Request ids: 0x7F0 is a friend-list page, 0x7F1 a search and 0x7F2 a delete. Empty data
        // is ignored for each of them, leaving the views as they were.
        if (requestId == 0x7F0) {
            //列表
            if (!TextUtils.isEmpty(data)) {
                try {
                    RetFriendsEnity retFriendsEnity = JSON.parseObject(data, RetFriendsEnity.class);
                    ArrayList<FriendEntity> list = retFriendsEnity.getList();
                    PageEntity pageEntity = retFriendsEnity.getPage();
                    // page still equals the requested page here, because httpData drops outdated
                    // replies. The first page refreshes the request badge and ends the
                    // pull-refresh animation.
                    if (page == 1) {
                        if (retFriendsEnity.getApply_count() > 0) {
                            mTvNum.setVisibility(View.VISIBLE);
                            mTvNum.setText(retFriendsEnity.getApply_count() + "");
                        } else {
                            mTvNum.setVisibility(View.GONE);
                        }
                        myFriendListAdapter.addFirst(list);
                        //下拉刷新结束
                        mPListView.onRefreshComplete();
                        myFriendListAdapter.setAll(isChecked);
                    } else {
                        myFriendListAdapter.addMore(list);
                        myFriendListAdapter.setAll(isChecked);
                    }
                    // Paging follows the server's page object. Example: curpage 2 of pagetotal 2
                    // sets page to 0, after which onLastItemVisible stops requesting.
                    if (pageEntity.getCurpage() < pageEntity.getPagetotal()) {
                        page++;
                        isStartNet = true;
                        footerView.hasMoreData();
                    } else {
                        page = 0;
                        footerView.noMoreData();
                    }
                    //判断无数据
                    if (pageEntity.getTotal() < 1) {
                        loadFailView.noData("暂无好友");
                        footerView.noData();
                    } else {
                        loadFailView.loadCancle();
                    }
                } catch (Exception e) {
                    // A parse failure leaves page and isStartNet unchanged.
                    e.printStackTrace();
                    mPListView.onRefreshComplete();
                    showShortToast(R.string.data_err);
                    loadFailView.loadCancle();
                }
            }
        } else if (requestId == 0x7F1) {
            //搜索
            if (!TextUtils.isEmpty(data)) {
                try {
                    // Search replies are a bare JSON array with no page object, so the result goes
                    // to the adapter through addFirst and the footer is set to show no more data.
                    ArrayList<FriendEntity> list = (ArrayList<FriendEntity>) JSON.parseArray(data, FriendEntity.class);
                    myFriendListAdapter.addFirst(list);
                    myFriendListAdapter.setAll(isChecked);
                    mPListView.onRefreshComplete();
                    footerView.noMoreData();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.data_err);
                    mPListView.onRefreshComplete();
                    footerView.noMoreData();
                }
            }
        } else if (requestId == 0x7F2) {
            //删除
            if (!TextUtils.isEmpty(data)) {
                try {
                    // The delete reply's text is shown as it is; the row was already removed when
                    // the request was sent.
                    showShortToast(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.data_err);
                    mPListView.onRefreshComplete();
                    footerView.noMoreData();
                }
            }
        }
    }

    private void removeFriend(String friend_id) {
        httpRequest.removeFriend(0x7F2, friend_id, this);
    }

    @Override
    public void fail(int requestId, String errCode, String errStr) {
        // Shown for every request id. Only list and search failures also update the views.
        showShortToast(errStr);
        if (requestId == 0x7F0) {
            mPListView.onRefreshComplete();
            // A failed first page shows the full-screen failure view, whose refresh calls httpData
            // again. A failed later page only marks the footer, which retries through footerFail.
            if (page == 1) {
                loadFailView.loadFail();
                footerView.noData();
            } else {
                footerView.addDataFail();
            }
        } else if (requestId == 0x7F1) {
            // A failed search only ends the refresh animation, and the list keeps its previous
            // rows.
            mPListView.onRefreshComplete();
        }
    }

    private void refresh() {
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                //下拉刷新
                String label = AppUtil.getUpdataTime(baseActivity);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                page = 1;
                httpData();
            }
        });
        //滑动监听
        mPListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Scroll loading runs only while more pages exist (page is not 0) and no
                // scroll-triggered request is pending (isStartNet is true).
                if (page != 0) {
                    if (isStartNet) {
                        httpData();
                        isStartNet = false;
                    }
                }
            }
        });
    }
}
