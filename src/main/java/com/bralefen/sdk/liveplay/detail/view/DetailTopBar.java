/*
 * Top bar of a live detail screen that wires its back, praise, share, more and avatar views to
 * click handling and fills them from a FocusInfo. bindData must run before the praise, share or
 * more buttons do anything useful, since onClick passes the stored focusInfo to favorite and
 * share, and the more tap goes to LiveUserInfo.checkLogin. Favoriting goes through HJSDK.Favorite
 * and sharing through the SDKCore share callback. After a favorite request the praise button's
 * selected state changes only when markFavorited is called.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.user.LiveUserInfo;
import com.bralefen.sdk.shell.HJSDK;
import com.makeramen.roundedimageview4hj.RoundedImageView;

/**
 * 直播页面 顶部任条
 */
public class DetailTopBar extends RelativeLayout implements View.OnClickListener {
    public RoundedImageView avatarView;
    public ImageView backButton;
    public ImageView praiseButton;
    public ImageView commentButton;
    public ImageView shareButton;
    public ImageView moreButton;

    /**
     * Set by bindData and read by the praise and share handlers; null until bindData runs with a
     * non-null info.
     */
    FocusInfo focusInfo;
    private ReportPopup reportPopup;
    /**
     * Created lazily by showMoreMenu and reused afterwards, so it keeps the delete listener it was
     * given at creation.
     */
    private MoreMenuPopup morePopup;

    private MoreMenuPopup.ActionDeleteListener deleteListener;

    private String sourceTag;
    private String sourceFrom;

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_PIC = "pic";

    public DetailTopBar(Context context) {
        super(context);
        initView(context);
    }

    public DetailTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_top_bar, this);

        // In the layout editor the layout is inflated but no view is looked up or wired, so every
        // view field stays null there.
        if (isInEditMode()) {
            return;
        }

        backButton = (ImageView) findViewById(R.id.detail_top_back);
        backButton.setOnClickListener(this);
        backButton.setBackgroundResource(R.drawable.hj_ui_top_back_black_selector);

        praiseButton = (ImageView) findViewById(R.id.detail_top_praise);
        praiseButton.setOnClickListener(this);

        // Gets no click listener here, so a tap on it never reaches onClick.
        commentButton = (ImageView) findViewById(R.id.detail_top_comment);

        shareButton = (ImageView) findViewById(R.id.detail_top_share);
        shareButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.detail_top_more);
        moreButton.setOnClickListener(this);
        avatarView = (RoundedImageView) findViewById(R.id.detail_icon);
        avatarView.setOnClickListener(this);

        // The share button stays visible only when the SDK-wide UI_SHOW_SHARE_BUTTON flag is set.
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_SHARE_BUTTON)) {
            shareButton.setVisibility(GONE);
        }
    }

    /**
     * The info and source values are stored even when info is null; a null info then leaves the
     * views as they were. The praise button follows the favorited flag of getRealFeed(), although
     * that flag is only read when feed itself is non-null.
     */
    public void bindData(final FocusInfo info, String sourceTag, String sourceFrom) {
        this.focusInfo = info;
        this.sourceTag = sourceTag;
        this.sourceFrom = sourceFrom;

        if (info == null) {
            return;
        }

        if (info.author != null) {
            ImageHelper.displayImage(info.author.avatar, avatarView);
            avatarView.setVerified(info.author.getVerifiedType(), info.author.getTuHaoMedal());
        }
        if (info.feed != null) {
            praiseButton.setSelected(info.getRealFeed().favorited);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen only when the bar sits in an Activity; with another context the
        // tap is ignored.
        if (id == R.id.detail_top_back) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }

        } else if (id == R.id.detail_top_praise) {
            EventAgentWrapper.onEvent(getContext(), "detail_top_praise_event");
            favorite(v, focusInfo);
        } else if (id == R.id.detail_top_share) {
            EventAgentWrapper.onEvent(getContext(), "detail_top_share_event");
            share(v, focusInfo);
        } else if (id == R.id.detail_top_more) {
            // The more menu goes through a login check first; the callback is given this bar and
            // the tapped view.
            LiveUserInfo.checkLogin(getContext(), new MoreMenuCallback(this, v));
        } else if (id == R.id.detail_icon) {
            if (focusInfo != null) {
                if (focusInfo.author == null) {
                    return;
                }
            }
        }
    }

    public void showReport(View view, FocusInfo info) {
        if (info == null) {
            return;
        }
        if (reportPopup == null) {
            reportPopup = new ReportPopup();
        }
        // Only info is null-checked here, so info.feed is expected to be set.
        reportPopup.setRelateId(info.feed.relateid);
        reportPopup.show(view.getContext(), view);
    }


    public void share(View v, FocusInfo info) {
        if (info == null || info.feed == null) {
            return;
        }
        // With no share callback registered in SDKCore the tap has no effect.
        ShareActionCallback shareAction = SDKCore.getInstance().mShareActionCallback;
        if (shareAction != null) {
            // The cast requires the tapped view to belong to an Activity.
            Activity mActivity = (Activity) v.getContext();

            Bundle bundle = buildShareBundle(info);
            shareAction.onCustomShare(mActivity, bundle, new ShareResultCallback(this));
        }
    }

    private Bundle buildShareBundle(FocusInfo info) {
        Bundle shareBundle = new Bundle();
        shareBundle.putString("liveID", info.feed.relateid);
        shareBundle.putString("sn", info.feed.sn);
        shareBundle.putInt("type", info.type);
        shareBundle.putString("title", info.feed.title);
        shareBundle.putString("cover", info.feed.image);
        // Author fields are added only when an author is present, so whoever reads the bundle must
        // allow them to be missing.
        if (info.author != null) {
            shareBundle.putString("authorUID", info.author.uid);
            shareBundle.putString("authorNick", info.author.nickname);
        }
        shareBundle.putString("UID", HJSDK.User.getUserId());
        shareBundle.putString("videoUrl", info.feed.m3u8);
        return shareBundle;
    }

    public void showMoreMenu(View view, FocusInfo info) {
        if (info == null) {
            return;
        }
        // The delete listener is handed over only when the popup is first built, so
        // setDeleteListener must be called before the first showMoreMenu to take effect.
        if (morePopup == null) {
            morePopup = new MoreMenuPopup();
            morePopup.setDeleteListener(deleteListener);
        }
        //注意这里面要传info的relateid,而不是detailBean的feedId
        morePopup.setData(String.valueOf(info.feed.relateid), info);

        morePopup.show(view.getContext(), view);
    }

    public void favorite(View view, FocusInfo info) {
        Context context = view.getContext();
        if (context instanceof Activity && info != null && info.feed != null) {
            // A deleted original shows a toast and sends no favorite request.
            if (info.isOriginDeleted()) {
                ToastUtils.showShort(context, R.string.hj_ui_liveplay_detail_delete_already);
                return;
            }
            // Requests the favorite for the real feed's relateid; the praise button is not changed
            // here, that is left to markFavorited.
            HJSDK.Favorite.addFavorite((Activity) context, info.getRealFeed().relateid);
        }
    }

    /**
     * Marks the bound feed as favorited locally and selects the praise button; does nothing until
     * bindData has supplied an info with a feed.
     */
    public void markFavorited() {
        if (this.focusInfo != null && this.focusInfo.feed != null) {
            focusInfo.getRealFeed().favorited = true;
            praiseButton.setSelected(focusInfo.getRealFeed().favorited);
        }
    }

    /**
     * True when the bound author's uid equals the logged-in user id; TextUtils.equals also returns
     * true when both ids are null.
     */
    final boolean isSelfAuthor(FocusInfo info) {
        return info != null && info.author != null
                && TextUtils.equals(info.author.getUid(), LiveUserInfo.getUserId());
    }

    public void setDeleteListener(MoreMenuPopup.ActionDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
