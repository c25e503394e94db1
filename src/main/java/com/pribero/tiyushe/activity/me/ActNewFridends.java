/*
 * Lists incoming friend requests page by page. The user can accept a request through a button
 * listener built by myOnClickListener, or refuse it by swiping the row. The screen also opens the
 * phone-contacts screen, once the contacts permission is granted, or the club-contacts screen.
 * httpData loads the list with request id 0x7F0, accept and refuse are sent with ids 0x804 and
 * 0x805, and every reply returns to success or fail. page and isStartNet drive the paging, while
 * refusedFriend and addFriend carry the row being answered from the request to its reply.
 */
package com.pribero.tiyushe.activity.me;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.pribero.tiyushe.adapter.me.NewFriendListAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.base.callback.PermissionCallback;
import com.pribero.tiyushe.base.util.PermissionUtil;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.me.FriendEntity;
import com.pribero.tiyushe.model.me.RetFriendsEnity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.UserHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.LoadFailView;
import com.pribero.tiyushe.view.TitleBarView;

import java.util.ArrayList;

/**
 * 添加好友：新的好友申请列表
 */
public class ActNewFridends extends BaseActivity implements HttpCallBackListener {

    private PullToRefreshSwipemenuListview mPListView;
    private SwipeMenuListView menuListView;
    private NewFriendListAdapter myFriendListAdapter;
    private TitleBarView mTitleVew;
    private LoadFailView loadFailView; //加载错误页
    private ListFooterView footerView; //列表 尾部

    /**
     * Next page to load. It is 1 on resume and pull-refresh, advances while more pages remain, and
     * becomes 0 after the last page, which stops scroll loading.
     */
    private int page = 1;
    /**
     * Allows one scroll-triggered page request at a time. It is set back to true when a reply
     * shows more pages, when a reply cannot be parsed, or when a later page fails, so reaching the
     * end of the list again retries the load.
     */
    private boolean isStartNet = true;


    private LinearLayout itemAddFriend;
    private TextView mTvAddContact, mTvAddClubContact;

    private LinearLayout itemFind;


    //网络请求类
    private UserHttpRequest httpRequest;

    /**
     * Entity of the pending refuse or accept request, read by success to update that row. Only one
     * entity is kept per action, so a second swipe or tap before the reply replaces it.
     */
    private FriendEntity refusedFriend, addFriend;

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_add_friends;
    }

    @Override
    public void initView() {
        mTitleVew = new TitleBarView(baseActivity);

        loadFailView = new LoadFailView(this);
        mTitleVew.setTitle("添加好友");
        // 列表初始化
        mPListView = findViewById(R.id.lv_friend);

        //添加好友
        itemAddFriend = findViewById(R.id.add_friend_item);
        mTvAddContact = findViewById(R.id.tv_contact);
        mTvAddClubContact = findViewById(R.id.tv_club);
        itemAddFriend.setVisibility(View.VISIBLE);
        //搜索
        itemFind = findViewById(R.id.member_find_item);
        // The search box is hidden because httpData here never sends a search.
        itemFind.setVisibility(View.GONE);

        //列表尾部
        footerView = new ListFooterView(mContext);
        menuListView = mPListView.getRefreshableView();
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
                openItem.setWidth(AppUtil.dip2px(mContext, 70));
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

    /**
     * Sets up the adapter and the listeners. httpRequest is created in initData, and these
     * listeners read it only when they fire.
     */
    private void initEvent() {

        // Both entry texts use the activity itself as their click listener, and onClick dispatches
        // them by view id.
        mTvAddContact.setOnClickListener(this);
        mTvAddClubContact.setOnClickListener(this);
        //好友列表
        myFriendListAdapter = new NewFriendListAdapter(mContext, R.layout.item_new_friend);

        menuListView.setAdapter(myFriendListAdapter);
        //左滑的点击事件：拒绝好友申请
        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        refusedFriend = (FriendEntity) myFriendListAdapter.getItem(position);
                        // The refusal is sent with verify value "0", and the row stays in the list
                        // until the reply succeeds.
                        httpRequest.friendVerify(0x805, "0", refusedFriend.getFriend_id(), ActNewFridends.this);
                        break;

                }
                return false;
            }

        });

        //网络访问错误，点击刷新
        loadFailView.refresh(new LoadFailView.LoadRefreshLister() {
            @Override
            public void refresh() {
                httpData();
            }
        });


        refresh();

        // 列表条目点击事件
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FriendEntity entity = (FriendEntity) adapterView.getItemAtPosition(i);
                if (entity != null)
                    UserCenterMainActivity.startUserCenterMainAcitivity(mContext, entity.getFriend_id());

            }
        });

        // Shows the loading view until the first list reply hides it or replaces it.
        loadFailView.loadStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, such as coming back from either contacts screen, reloads
        // page 1.
        page = 1;
        httpData();
    }

    @Override
    public void initData() {
        httpRequest = new UserHttpRequest(mContext);

    }

    /**
     * Requests the current page through showFriend with id 0x7F0 and "0" as the third argument.
     * There is no search branch, so every load is a page of the request list.
     */
    private void httpData() {
        //显示 好友列表
        httpRequest.showFriend(0x7F0, page + "", "0", this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_contact://手机联系人
                // The contacts screen opens only after PermissionUtil reports the permission as
                // granted; a denial shows a toast and leaves the user on this screen.
                PermissionUtil.contact(ActNewFridends.this, new PermissionCallback() {
                    @Override
                    public void onYes() {
                        startActivity(ActAddMyContactList.class, null);
                    }

                    @Override
                    public void onNo() {
                        showToast("用户未授予权限");
                    }
                });
                break;
            case R.id.tv_club://俱乐部联系人
                startActivity(ActMyFriendForClublist.class, null);
                break;

        }
    }


    @Override
    public void success(int requestId, String data) {
        if (requestId == 0x7F0) {
            //列表
            if (!TextUtils.isEmpty(data)) {
                try {
                    RetFriendsEnity retFriendsEnity = JSON.parseObject(data, RetFriendsEnity.class);
                    ArrayList<FriendEntity> list = retFriendsEnity.getList();
                    PageEntity pageEntity = retFriendsEnity.getPage();
                    // The first page goes through addFirst and ends the pull-refresh animation;
                    // later pages are appended with addMore.
                    if (page == 1) {
                        myFriendListAdapter.addFirst(list);
                        //下拉刷新结束
                        mPListView.onRefreshComplete();
                    } else {
                        myFriendListAdapter.addMore(list);
                    }
                    // Example: curpage 1 of pagetotal 2 moves page to 2 and reopens scroll
                    // loading, while curpage 2 of 2 sets page to 0.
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
                        loadFailView.noData("暂无新的好友");
                        footerView.noData();
                    } else {
                        loadFailView.loadCancle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.data_err);
                    // Reopened so that reaching the end of the list again retries the load.
                    isStartNet = true;
                    mPListView.onRefreshComplete();
                    loadFailView.loadCancle();
                }
            }
        } else if (requestId == 0x804) {
            //同意
            myFriendListAdapter.setSelect(addFriend, true, 2);
            showShortToast(data);
        } else if (requestId == 0x805) {
            //拒绝
            myFriendListAdapter.removeOne(refusedFriend);
            showShortToast(data);
        }
    }

    @Override
    public void fail(int requestId, String errCode, String errStr) {
        if (requestId == 0x7F0) {
            mPListView.onRefreshComplete();
            // A failed first page shows the full-screen failure view, whose refresh calls
            // httpData. A failed later page marks the footer and reopens isStartNet, so scrolling
            // to the end retries.
            if (page == 1) {
                loadFailView.loadFail();
                footerView.noData();
            } else {
                footerView.addDataFail();
                isStartNet = true;
            }
            showShortToast(errStr);

        } else if (requestId == 0x804) {
            //同意
            showShortToast(errStr);
        } else if (requestId == 0x805) {
            //拒绝
            showShortToast(errStr);
        }
    }

    private void refresh() {
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                //下拉刷新
                String label = "上次刷新时间： " + AppUtil.long2Date(System.currentTimeMillis() + "", "MM-dd HH:mm");
                // The label uses the current time formatted as month-day hour:minute.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                page = 1;
                httpData();
            }
        });
        //滑动监听
        mPListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads only while more pages exist and no scroll-triggered request is
                // outstanding.
                if (page != 0) {
                    if (isStartNet) {
                        httpData();
                        isStartNet = false;
                    }
                }
            }
        });
    }


    /**
     * Builds a click listener tied to one entity. Each click stores that entity in addFriend and
     * sends an accept with verify value "2" and id 0x804, and the reply then updates that row.
     */
    public View.OnClickListener myOnClickListener(final FriendEntity item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFriend = item;
                httpRequest.friendVerify(0x804, "2", addFriend.getFriend_id(), ActNewFridends.this);
            }
        };

    }


}
