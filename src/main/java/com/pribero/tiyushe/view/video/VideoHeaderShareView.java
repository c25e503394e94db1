/*
 * Builds the share-and-ad block of a video detail header. It inflates a layout, binds its views
 * through ButterKnife, and fills them from two separate calls: setmShareData supplies the sharer
 * icons, the count and the share payload, and setAdData supplies an optional image ad. Each
 * platform button goes through onViewClicked to ShareUtil.showShare with the stored payload.
 * Because the view is itself the ShareListener, a finished share comes back to onCompleteShare,
 * which reports it through HttpRequest. Click handlers read the fields when clicked, so they use
 * whatever the latest setter stored.
 */
package com.pribero.tiyushe.view.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.video.ShareIconAdapter;
import com.pribero.tiyushe.model.ShareData;
import com.pribero.tiyushe.model.video.detail.ShareInfo;
import com.pribero.tiyushe.model.video.detail.VideoAdEntity;
import com.pribero.tiyushe.net.HttpRequest;
import com.pribero.tiyushe.util.AppUtil;
import com.pribero.tiyushe.util.ShareListener;
import com.pribero.tiyushe.util.ShareUtil;
import com.pribero.tiyushe.view.NoScrollGridView;
import com.pribero.webview.WebViewActivity;

/**
 * Acts as its own ShareListener, so every share it starts reports back here; only completion
 * triggers any action.
 */
public class VideoHeaderShareView extends LinearLayout implements ShareListener {
  NoScrollGridView iconList;
  TextView txCount;
  TextView txAdTitle;
  ImageView ivAdImage;
  TextView videoShareWechat;
  TextView videoShareWechats;
  TextView videoShareQq;
  TextView videoShareSina;
  LinearLayout itemShareCount;
  LinearLayout llAdItem;
  private Context context;
  private View mView;
  private HttpRequest httpRequest;
  private ShareIconAdapter iconAdapter;

  private ShareData mShareData;
  private VideoAdEntity adEntity;
  private String adUrl;
  private String adImage;
  private String adTitle;
  /**
   * Taken from the last ShareInfo; onCompleteShare sends it only when AppUtil.isApi accepts it.
   */
  private String callbackUrl;

  /**
   * Ad image width in pixels, fixed at construction as the screen width minus 30dp of margin.
   */
  private int width;


  public VideoHeaderShareView(Context context, HttpRequest httpRequest) {
    super(context);
    this.context = context;
    this.httpRequest = httpRequest;
    this.width=AppUtil.getWidth(context)-AppUtil.dip2px(context,30);
    mView = inflate(context, R.layout.include_video_header_share, null);
    // Binding must come before init, which uses iconList; the bound fields are null until this
    // call.
    ButterKnife.bind(this, mView);
    addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    init();
  }

  private void init() {
    iconAdapter = new ShareIconAdapter(context);
    iconList.setAdapter(iconAdapter);
  }

  /**
   * A null ShareInfo changes nothing, so the previous payload and callback URL stay in place. The
   * payload is stored before the list check, so the buttons can still share when the icon list is
   * empty and hidden.
   */
  public void setmShareData(ShareInfo shareInfo) {
    if (shareInfo == null) {
      return;
    }
    mShareData = shareInfo.getApp();
    if (!AppUtil.isEmpty(shareInfo.getList())) {
      iconList.setVisibility(VISIBLE);
      itemShareCount.setVisibility(VISIBLE);
      if (iconAdapter != null) {
        iconAdapter.addFirst(shareInfo.getList());
      }
      txCount.setText(shareInfo.getTotal() + "");
    } else {
      iconList.setVisibility(GONE);
      itemShareCount.setVisibility(GONE);
    }
    callbackUrl = shareInfo.getCallbackUrl();
  }

  /**
   * A null entity hides the ad row. When getServiceAd() is 1, the ad fields are stored but nothing
   * is drawn, and the row keeps its current visibility.
   */
  public void setAdData(VideoAdEntity adEntity) {
    this.adEntity = adEntity;
    if (adEntity == null) {
      llAdItem.setVisibility(GONE);
      return;
    }
    adUrl = adEntity.getUrl();
    adTitle = adEntity.getTitle();
    adImage = adEntity.getImage();

    if (adEntity.getServiceAd() != 1) {
      loadAykAd();
    }
  }

  public void setShare() {
    ShareUtil.showShare(context, "all", mShareData, VideoHeaderShareView.this);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.video_share_wechat:
        ShareUtil.showShare(context, Wechat.NAME, mShareData, VideoHeaderShareView.this);
        break;
      case R.id.video_share_wechats:
        ShareUtil.showShare(context, WechatMoments.NAME, mShareData, VideoHeaderShareView.this);
        break;
      case R.id.video_share_qq:
        ShareUtil.showShare(context, QQ.NAME, mShareData, VideoHeaderShareView.this);
        break;
      case R.id.video_share_sina:
        ShareUtil.showShare(context, SinaWeibo.NAME, mShareData, VideoHeaderShareView.this);
        break;
    }
  }

  @Override
  public void onStartShare(String platform) {

  }

  @Override
  public void onCompleteShare(Platform platform) {
    // 调用分享成功接口
    if (AppUtil.isApi(callbackUrl)) {
      httpRequest.shareCallBack(callbackUrl);
    }
  }

  @Override
  public void onCancelShare(Platform platform) {

  }

  @Override
  public void onErrorShare(Platform platform) {

  }


  private void loadAykAd() {
    // Hides the row when there is no image URL, so an ad with only a title never shows.
    if (adEntity == null || AppUtil.isEmpty(adImage)) {
      llAdItem.setVisibility(GONE);
      return;
    }
    // Scales the height to the fixed width, multiplying before dividing so integer math keeps
    // precision. With width 990 and a 600x300 ad, 300*990/600 gives 495, while dividing 300/600
    // first would give 0. Unless both sizes are positive, the image keeps its layout size.
    if (adEntity.getWidth() > 0 && adEntity.getHeight() > 0) {
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(width, adEntity.getHeight() * width / adEntity.getWidth());
      ivAdImage.setLayoutParams(params);
    }
    llAdItem.setVisibility(VISIBLE);
    txAdTitle.setText(adTitle + "");
    ImageLoader.getInstance().displayImage(adImage, ivAdImage);
    llAdItem.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        WebViewActivity.startAction(getContext(), adUrl);
      }
    });

  }
}
