/*
 * Shows a pull-to-refresh list of moments for the relateid passed in the launch intent, fetched
 * page by page from the moment list endpoint. onCreate reads the extras, wires the views and
 * issues the first request. MomentListCallback and MomentRefreshListener receive this activity and
 * work on its package-visible fields. Tapping the error view restarts from offset 0, and follow
 * results that arrive over the event bus mark the header user as followed.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.bean.MomentFootBean;
import com.bralefen.sdk.liveplay.record.bean.MomentHeadBean;
import com.bralefen.sdk.liveplay.record.bean.MomentItemBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;
import com.bralefen.views.common.ViewEmpty;
import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.RefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentActivity extends BaseActivity implements View.OnClickListener {
    public static final String SHOW_MOMENT_FOOTER = "showMomentFooter";

    private TopBarView topBar;
    private String relateId;
    private String from;
    RefreshListView listView;
    MomentAdapter adapter;
    View loadingView;
    View errorView;
    ViewEmpty emptyView;

    /**
     * The offset is sent with each request, and "0" asks for the first page.
     */
    String offset = "0";
    int pageIndex = 0;

    ArrayList<MomentItemBean> items = new ArrayList<>();

    MomentHeadBean headBean;
    MomentFootBean footBean;

    /**
     * Set true whenever a request is issued.
     */
    boolean requesting = false;
    /**
     * Decides whether reload also resets the adapter's footer; this default of true stays when the
     * intent lacks the extra.
     */
    boolean showFooter = true;

    private RefreshAbsListView.OnRefreshListener refreshListener = new MomentRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_moment_activity);
        // Registration happens before the early finish below, so onDestroy's unregister has a
        // matching registration.
        EventBusManager.getEventBus().register(this);

        // Any exception while reading extras is swallowed; fields not yet read keep their
        // defaults, and a missing relateid then ends the activity.
        try {
            Intent intent = getIntent();
            relateId = intent.getStringExtra("relateid");
            showFooter = intent.getBooleanExtra(SHOW_MOMENT_FOOTER, showFooter);
            from = intent.getStringExtra("from");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(relateId)) {
            finish();
            return;
        }

        topBar = (TopBarView) findViewById(R.id.moment_top_bar);
        topBar.setText(R.string.hj_ui_liveplay_moment);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        errorView.setOnClickListener(this);
        errorView.setVisibility(View.GONE);
        emptyView = (ViewEmpty) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        listView = (RefreshListView) findViewById(R.id.listview);
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);
        listView.setFootLoadingText("");
        listView.setOnRefreshListener(refreshListener);
        adapter = new MomentAdapter(this, from);
        listView.setAdapter(adapter);

        // The loading view is shown before the first request so the screen is not blank while it
        // runs.
        loadingView.setVisibility(View.VISIBLE);
        loadMoments(offset);
    }

    final void loadMoments(final String offset) {
        MomentListCallback callback = new MomentListCallback(this, offset);
        ModelRequest request = new ModelRequest(HttpConstant.FEED.MOMENT_LIST, callback);
        request.addGetParameter("relateid", relateId);
        request.addGetParameter("offset", String.valueOf(offset));
        HttpClient.addRequest(request);

        requesting = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_view) {
            reload();
        }
    }

    private void reload() {
        // Resets paging state and drops accumulated items, then shows the loading view and
        // requests offset "0" again.
        listView.setVisibility(View.GONE);
        offset = "0";
        pageIndex = 1;
        footBean = null;
        items.clear();
        if (showFooter) {
            adapter.setFootBean(footBean);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadMoments(offset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean bean) {
        // Only type 3 events are handled; a nonzero errno shows errmsg, or a generic failure text
        // when errmsg is empty, and changes nothing else.
        if (bean.type == 3) {
            if (bean.errno != 0) {
                if (TextUtils.isEmpty(bean.errmsg)) {
                    ToastUtils.showShort(this, R.string.hj_ui_operate_failed);
                } else {
                    ToastUtils.showShort(this, bean.errmsg);
                }
                return;
            }

            // Ignored until a header with user info has loaded; otherwise the follow state is set
            // and the list redrawn.
            if (headBean == null || headBean.userInfo == null) {
                return;
            }
            headBean.userInfo.followed = true;
            adapter.setHeadBean(headBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getEventBus().unregister(this);
        super.onDestroy();
    }
}
