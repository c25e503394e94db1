/*
 * Shows the comment list for one item identified by an id and a table name, and lets the user post
 * a comment, share the item and toggle it as a favourite. Comment loading and paging are handed to
 * a CommentView. It shares this activity's adapter, footer and handler, and reports back through
 * this activity's success and fail callbacks. Responses tagged 1105 drive the list state, and on
 * the first page they also refresh the favourite icon, share data and comment count. Favourite add
 * and remove go through HttpRequest with their own tags, and each successful change is posted as
 * two events on the event bus.
 */
package com.pribero.tiyushe.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.user.LoginActivity;
import com.pribero.tiyushe.adapter.comment.NewsCommentAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.eventbus.EventBusUtil;
import com.pribero.tiyushe.model.CommentData;
import com.pribero.tiyushe.model.ShareData;
import com.pribero.tiyushe.model.web.NdefineEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.DarkUtil;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.util.SharedPreUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.util.statusbar.StatusBarUtil;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.view.video.CommentReportDialog;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Implements HttpCallBackListener so both its own favourite requests and the requests CommentView
 * makes with this listener arrive in success and fail.
 */
public class NewsCommentListActivity extends BaseActivity implements HttpCallBackListener {

    /**
     * Assigned by NewsCommentListActivity_ViewBinding; imgCollect is also the favourite button
     * whose clicks reach onViewClicked.
     */
    ImageView imgCollect;
    PullToRefreshListView mListView;
    LinearLayout itemCommentChild;

    private HttpRequest httpRequest;
    private ShareData mShareData;
    private CommentView mCommentView;
    private NewsCommentAdapter mCommentAdapter;
    private ListFooterView footerView;
    private TitleBarView titleBarView;
    private ListView listView;
    /**
     * 0 means not favourited; any other value is the id returned when adding, and it is sent back
     * to remove the favourite.
     */
    private int favoritesID;
    private String infoId, table;

    //entry point
    public static void startAction(Context context, String table, String id) {
        // The context must be a FragmentActivity, or the cast below throws ClassCastException; the
        // result returns to the caller under request code 2001.
        Intent intent = new Intent(context, NewsCommentListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("table", table);
        ((FragmentActivity) context).startActivityForResult(intent, 2001);
    }

    @Override
    public int bindLayoutResID() {
        return R.layout.activity_news_comment_list;
    }

    @Override
    public void initView() {
        isSetStatusBar = false;
        DarkUtil.setDarkStatusIcon(this, true);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.toolbar_white));

        titleBarView = new TitleBarView(this);
        httpRequest = new HttpRequest(this);

        Intent intent = getIntent();
        infoId = intent.getStringExtra("id");
        table = intent.getStringExtra("table");

        footerView = new ListFooterView(this);
        mCommentAdapter = new NewsCommentAdapter(this);

        // The footer is added before the adapter is set below, which older ListView versions
        // require for the footer to appear.
        listView = mListView.getRefreshableView();
        listView.addFooterView(footerView);

        // Must run after infoId, table, the adapter and the footer exist, since CommentView
        // receives them here.
        initCommentView();

        mListView.setAdapter(mCommentAdapter);
    }

    @Override
    public void initData() {
        // Listeners are registered first, then the first load is requested.
        refresh();
        mCommentView.getHttpData();
    }

    private void initCommentView() {
        mCommentView = new CommentView(this);
        mCommentView.setCommentAdapter(mCommentAdapter);
        mCommentView.setFooterView(footerView);
        mCommentView.setMyHandler(mHandler);
        mCommentView.setCommentChildParentView(itemCommentChild);
        mCommentView.setInfo(infoId, table);
        mCommentView.setCallBackListener(this);
    }

    private void refresh() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current time in month-day hour:minute form as
                // the last-updated label.
                String currentTime = "" + System.currentTimeMillis();
                String update_time = AppUtil.long2Date(currentTime, "MM-dd HH:mm");
                String label = "上次刷新时间： " + update_time;
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // A pull resets CommentView to page 1 before reloading, so its reply can again
                // update the first-page header data in success.
                mCommentView.setPage(1);
                mCommentView.httpData();
            }
        });

        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the end calls getHttpData without resetting the page, unlike a pull.
                mCommentView.getHttpData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20001 with RESULT_OK is handled; the returned Intent is read for a
        // "select_result" string list that goes to CommentView.deallImg.
        if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (mCommentView != null)
                mCommentView.deallImg(list);
        }
    }

    //click event
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_comment_publish:
                mCommentView.sendComment("", "", 1108);
                break;
            case R.id.video_share:
                // mShareData stays null until a first-page 1105 response has been parsed.
                ShareUtil.showShare(this.baseActivity, "all", mShareData, null);
                break;
            case R.id.video_collect:
                // Logged-out users are sent to login and neither the loading dialog nor a request
                // is started.
                if (!isLogin()) {
                    LoginActivity.startAction(this, 0);
                    return;
                }

                showLoadingDialog();

                // Example: with favoritesID 0 an add tagged 2036 is sent; if the reply holds
                // favoritesID 57, the next click sends a remove tagged 21360 with "57".
                if (favoritesID == 0)
                    httpRequest.favorites(2036, "add", "", infoId, table, this);
                else
                    httpRequest.favorites(21360, "remove", favoritesID + "", infoId, table, this);

                break;
        }
    }

    //callback
    @Override
    public void success(int what, String result) {
        // Dismissed first for every tag, so a parse failure below still clears it.
        dismissLoadingDialog();

        if (what == 1105) {
            // Stopped before parsing so the pull header resets even when parsing throws.
            mListView.onRefreshComplete();

            try {
                CommentData commentData = JSONObject.parseObject(result, CommentData.class);

                // Favourite state, share data, count and the report dialog are updated only from
                // page 1, so later pages leave them as they were.
                if (commentData.getPage().getCurpage() == 1) {
                    favoritesID = commentData.getList().getIsFavorites();
                    mShareData = commentData.getShare();
                    if (favoritesID != 0) {
                        imgCollect.setImageResource(R.drawable.button_sedcomment_collect_icon);
                    } else {
                        imgCollect.setImageResource(R.drawable.button_comment_collect_icon);
                    }

                    titleBarView.setRight1(commentData.getCount() + "评论");

                    // The report dialog appears whenever SharedPreUtil.getFirshInComment returns
                    // false.
                    if (!SharedPreUtil.getFirshInComment(this)) {
                        CommentReportDialog dialog = new CommentReportDialog(this);
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                ToastUtils.showShortToast("解析数据出错");
            }
        } else if (what == 2036) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                // A missing or non-integer favoritesID throws JSONException, which leaves the
                // previous id and icon unchanged and shows the failure toast.
                favoritesID = jsonObject.getInt("favoritesID");
                imgCollect.setImageResource(R.drawable.button_sedcomment_collect_icon);
                // Two events follow each change: a general favourites change, and one keyed by
                // infoId that carries the new id.
                EventBusUtil.sendEvent(new NdefineEntity(1118482, "favorites_change", "0"));
                EventBusUtil.sendEvent(new NdefineEntity(2167061, infoId, favoritesID + ""));
                ToastUtils.showShortToast("收藏成功");
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShortToast("收藏失败");
            }
        } else if (what == 21360) {
            // The remove reply body is not read; success alone resets the id to 0 and sends the
            // same two events with "0".
            favoritesID = 0;
            imgCollect.setImageResource(R.drawable.button_comment_collect_icon);
            EventBusUtil.sendEvent(new NdefineEntity(1118482, "favorites_change", "0"));
            EventBusUtil.sendEvent(new NdefineEntity(2167061, infoId, favoritesID + ""));
            ToastUtils.showShortToast("取消收藏成功");
        }
    }

    @Override
    public void fail(int what, String url, String result) {
        dismissLoadingDialog();

        // Only list loads have a pull refresh to stop; every failure toasts the result string.
        if (what == 1105) {
            mListView.onRefreshComplete();
        }

        ToastUtils.showShortToast(result);
    }

}
