/*
 * Shows the user's withdrawable balance, pages balance records into a ListView and submits a
 * withdrawal after a two-step confirmation popup. Requests go out through ThreadsHttpRequest with
 * this activity as callback, and replies return to success or fail tagged by request code: 7007
 * for a list page, 7008 for the withdrawal, 7021 for the WeChat bind check. The first list page
 * also supplies the balance, popup texts, guide and agreement URLs and the bind flag, which later
 * taps and popups read. A successful withdrawal reloads from page one so balance and list refresh
 * together.
 */
package com.pribero.tiyushe.activity.thread;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.threads.ThreadsBalanceAdapter;
import com.pribero.tiyushe.base.BaseActivity;
import com.pribero.tiyushe.model.PageEntity;
import com.pribero.tiyushe.model.threads.ThreadsBalanceData;
import com.pribero.tiyushe.model.threads.ThreadsBindEntity;
import com.pribero.tiyushe.net.HttpCallBackListener;
import com.pribero.tiyushe.net.ThreadsHttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ToastUtils;
import com.pribero.tiyushe.view.ListFooterView;
import com.pribero.tiyushe.view.TitleBarView;
import com.pribero.tiyushe.widget.CustomPopWindow;
import com.pribero.webview.WebViewActivity;

public class ThreadsWithdrawActivity extends BaseActivity
    implements ListFooterView.ListFooterListener, HttpCallBackListener {
  TextView tvPrice;
  ListView mListView;
  ListFooterView footerView;

  /**
   * Next list page to request; 0 means the last page has arrived, and 1 restarts from the top.
   */
  private int page;
  /**
   * Starts as the intent extra, is replaced by the balance from page one, and is the amount sent
   * with the withdrawal request.
   */
  private String price;
  /**
   * Allows one load-more request: set true only after a page that has more to follow, and set
   * false as the next request is fired.
   */
  private boolean isStartNet;
  /**
   * Filled from page one's has_openid and from the bind check; while false the submit button opens
   * the guide page instead of the popup.
   */
  private boolean isBindWechat;
  private String toastMsg = "";
  /**
   * Popup step: false shows bindToast with the agreement row hidden, true shows toastMsg with the
   * checkbox.
   */
  private boolean isNextToast = false;

  private CheckBox ckAgree;
  private TextView tvDescToast;
  private LinearLayout itemCk;
  /**
   * Built on first use and reused, so its inner views and listeners are created once.
   */
  private CustomPopWindow customPopWindow;

  private ThreadsHttpRequest httpRequest;
  private ThreadsBalanceAdapter balanceAdapter;

  /**
   * Filled from server replies and stay null until the first list page or bind check arrives.
   */
  private String guideUrl, bindToast, agreeUrl;

  /**
   * The price extra lets the screen show an amount at once, before the server balance comes back.
   */
  public static void startAction(Context context, String price) {
    Intent intent = new Intent(context, ThreadsWithdrawActivity.class);
    intent.putExtra("price", price);
    context.startActivity(intent);
  }

  @Override
  public int bindLayoutResID() {
    return R.layout.activity_threads_user_withdraw;
  }

  @SuppressWarnings("SetTextI18n")
  @Override
  public void initView() {
    new TitleBarView(this).setTitle("提现");
    price = getIntent().getStringExtra("price");
    // An empty or missing extra leaves the text from the layout in place.
    if (!AppUtil.isEmpty(price)) {
      tvPrice.setText(price);
    }
    balanceAdapter = new ThreadsBalanceAdapter(this);
    footerView = new ListFooterView(this);
    // The footer goes in before setAdapter because older ListView versions accept footers only
    // before an adapter is set.
    mListView.addFooterView(footerView);
    footerView.setFooterListener(this);
    mListView.setAdapter(balanceAdapter);
    listScrollListener();
  }

  @Override
  public void initData() {
    httpRequest = new ThreadsHttpRequest(this);
    page = 1;
    httpData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-checks binding each time the screen returns, so a user who just bound on the guide page
    // is seen without reloading the list; checks stop once bound.
    if (!isBindWechat) {
      isBind();
    }
  }

  private void isBind() {
    httpRequest.threadsIsBind(7021, this);
  }

  private void httpData() {
    httpRequest.threadsBalanceList(7007, page, this);
  }

  private void httpWithdraw() {
    showLoadingDialog();
    httpRequest.threadsBalanceWithdraw(7008, price, this);
  }

  /**
   * Unbound users get the guide page plus a hint; bound users get the confirmation popup.
   */
  public void onViewClicked() {
    if (!isBindWechat) {
      WebViewActivity.startAction(this, guideUrl);
      ToastUtils.showShortToast("请先绑定微信");
    } else {
      showCustomView();
    }
  }

  @Override
  public void footerFail() {
    httpData();
  }

  private void showCustomView() {
    if (customPopWindow == null) {
      View customView = LayoutInflater.from(this).inflate(R.layout.view_withdraw_toast, null);
      initPopVew(customView);
      customPopWindow =
          new CustomPopWindow.PopupWindowBuilder(this)
              .setView(customView) // 显示内容
              .enableBackgroundDark(true) // 背景添加暗色块
              .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
              .create();
    }
    // Runs on every open, including the first, so the popup always starts at step one.
    showToast();
  }

  private void initPopVew(View contentView) {
    itemCk = contentView.findViewById(R.id.ll_agree);
    tvDescToast = contentView.findViewById(R.id.tv_desc);
    TextView tvAgreement = contentView.findViewById(R.id.tv_agreement);
    ckAgree = contentView.findViewById(R.id.ck_agree);
    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
    TextView tvSubmit = contentView.findViewById(R.id.tv_submit);
    tvSubmit.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // First tap swaps in the withdrawal text and shows the checkbox; later taps need the
            // box checked before the popup closes and the withdrawal is sent.
            if (!isNextToast) {
              tvDescToast.setText(toastMsg);
              isNextToast = true;
              itemCk.setVisibility(View.VISIBLE);
            } else if (!ckAgree.isChecked()) {
              ToastUtils.showShortToast("请选择同意代扣协议");
            } else {
              customPopWindow.onDismiss();
              baseActivity.showLoadingDialog();
              httpWithdraw();
            }
          }
        });
    tvCancel.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            customPopWindow.onDismiss();
          }
        });
    tvAgreement.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WebViewActivity.startAction(baseActivity, agreeUrl);
          }
        });
  }

  public void showToast() {
    // Resets step, text, checkbox row and check state so a reopened popup never skips the first
    // step or keeps an earlier agreement.
    isNextToast = false;
    tvDescToast.setText(bindToast);
    itemCk.setVisibility(View.GONE);
    ckAgree.setChecked(false);
    customPopWindow.showBackgroundDark();
    customPopWindow.showAtLocation(mListView, Gravity.CENTER, 0, 0);
  }

  private void listScrollListener() {
    mListView.setOnScrollListener(
        new AbsListView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 当不滚动时
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
              // 判断是否滚动到底部
              if (view.getLastVisiblePosition() == view.getCount() - 1) {
                Log.d("ListView", "##### 滚动到底部111 ######");
                // page 0 stops requests after the last page, and isStartNet stops a second request
                // while one is still pending; it stays false after a failed load, so only the
                // footer retry reloads.
                if (page != 0 && isStartNet) {
                  isStartNet = false;
                  httpData();
                }
              }
            }
          }

          @Override
          public void onScroll(
              AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
  }

  @SuppressWarnings("SetTextI18n")
  @Override
  public void success(int requestCode, String strResult) {
    if (requestCode == 7007) {
      try {
        ThreadsBalanceData data = JSONObject.parseObject(strResult, ThreadsBalanceData.class);
        // Header fields come only from page one, so loading later pages does not overwrite them.
        if (page == 1) {
          price = "" + data.getBalance();
          tvPrice.setText("" + data.getBalance());
          toastMsg = data.getWithdraw_text();
          guideUrl = data.getGuide_url();
          isBindWechat = data.isHas_openid();
          bindToast = data.getWechat_info_text();
          agreeUrl = data.getAgree_url();
        }
        balanceAdapter.addData(page, data.getData());

        // 分页控制
        PageEntity p = data.getPage();
        // With curpage 2 of pagetotal 3, page becomes 3 and scrolling may load again; with curpage
        // 3 of 3, page becomes 0 and the footer shows the end.
        if (p.getCurpage() < p.getPagetotal()) {
          footerView.hasMoreData();
          page++;
          isStartNet = true;
        } else {
          page = 0;
          footerView.noMoreData();
        }
      } catch (Exception e) {
        e.printStackTrace();
        footerView.addDataFail();
      }
    } else if (requestCode == 7008) {
      dismissLoadingDialog();
      ToastUtils.showShortToast(strResult);
      page = 1;
      httpData();
    } else if (requestCode == 7021) {
      try {
        ThreadsBindEntity bindEntity = JSONObject.parseObject(strResult, ThreadsBindEntity.class);
        // Also replaces the first-step popup text; on a parse failure the earlier values stay.
        isBindWechat = bindEntity.isIs_bind();
        bindToast = bindEntity.getWechat_info_text();
      } catch (Exception e) {
        ToastUtils.showShortToast("获取绑定状态解析失败");
      }
    }
  }

  @Override
  public void fail(int requestCode, String errCode, String strMessage) {
    // Dismissed for every request code, though only the withdrawal shows a dialog; just list
    // failures touch the footer.
    dismissLoadingDialog();
    if (requestCode == 7007) {
      footerView.addDataFail();
    }
    ToastUtils.showShortToast(strMessage);
  }
}
