/*
 * Specializes BaseInteractFragment for a live being watched. It binds every id in BUTTONS to the
 * shared click listener, routes clicks by view id, and queues the share reminder on mMainHandler,
 * which onDestroy removes. Push events redraw the watch count; a type 3 event shows the finish
 * view, binds the host if known and notifies the PlayFinishListener. setViewPager must be called
 * before onCreateView for the gift panel to get its scroll controller.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;
import com.bralefen.sdk.liveplay.manager.PlayManager;
import com.bralefen.sdk.user.UserManager;
import com.makeramen.roundedimageview4hj.RoundedImageView;

/**
 * The overlay of a live being watched: the host (tap for the card) and watch count on top; the
 * comment, gift, share and heart buttons below; the assistant's share tip every 5 minutes. Type 3
 * messages end the live: the ended card shows the host and the watch count; "go square" leaves.
 */
public class LiveplayInteractFragment extends BaseInteractFragment {
    /**
     * Every id here must exist in the layout from getLayoutId, since onCreateView calls
     * setOnClickListener on each without a null check.
     */
    private static final int[] BUTTONS = {R.id.host_avatar, R.id.btn_comment, R.id.btn_gift, R.id.btn_share, R.id.btn_praise};
    /**
     * Read only in onCreateView; when it is null, the gift panel gets no scroll controller.
     */
    private DecoratorViewPager viewPager;
    private PlayFinishListener playFinishListener;

    public LiveplayInteractFragment() {
        // Marks this fragment as the live-play variant for the base class.
        setFragmentType(TYPE_LIVEPLAY);
    }

    public void setViewPager(DecoratorViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPlayFinishListener(PlayFinishListener listener) {
        this.playFinishListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        for (int id : BUTTONS) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        // Gestures in the gift panel must not swipe to another room.
        if (viewPager != null) {
            mGiftView.setScrollController(viewPager);
        }
        // The first share reminder is queued here with the base class's delay.
        mMainHandler.sendEmptyMessageDelayed(MSG_SHARE_REMEND, SHARE_REMEND_DELAY);
        return view;
    }

    @Override
    public void onDestroy() {
        // A reminder still queued on the handler would otherwise run after the fragment is gone.
        mMainHandler.removeMessages(MSG_SHARE_REMEND);
        super.onDestroy();
    }

    @Override
    protected void onViewClick(View view) {
        // Ids match the BUTTONS array; any other id is ignored.
        int id = view.getId();
        if (id == R.id.host_avatar) {
            onClickHostView();
        } else if (id == R.id.btn_comment) {
            onClickCommentButtonWithShow();
        } else if (id == R.id.btn_gift) {
            onClickPresentGift();
        } else if (id == R.id.btn_share) {
            onClickShare(getActivity());
        } else if (id == R.id.btn_praise) {
            onClickPraise();
        }
    }

    @Override
    public void initOtherViews(String feedId, String uid) {
        // Called before the view exists or before the author loads, it does nothing; a later call
        // fills the header.
        if (mRootView == null || mAuthorBean == null) {
            return;
        }
        ((TextView) mRootView.findViewById(R.id.host_name)).setText(mAuthorBean.getVerifiedName());
        ImageHelper.displayImage(mAuthorBean.avatar, (RoundedImageView) mRootView.findViewById(R.id.host_avatar));
        // showWatches reads the watches field, so the count shown matches the latest value.
        showWatches();
        // A live may be over before its host is known.
        LiveFinishView finishView = (LiveFinishView) mRootView.findViewById(R.id.live_finish_tip);
        if (finishView.getVisibility() == View.VISIBLE) {
            finishView.bindAuthor(mAuthorBean, watches);
        }
    }

    /**
     * Formats watches into the count text, e.g. 120 fills the string's number argument.
     */
    private void showWatches() {
        ((TextView) mRootView.findViewById(R.id.watch_count)).setText(getString(R.string.hj_ui_liveplay_liveplay_watch_num, watches));
    }

    @Override
    protected void afterHandlePushEvent(ChatBean chatBean) {
        // super runs first, so whatever it changes is in place before the count is redrawn and the
        // type check runs.
        super.afterHandlePushEvent(chatBean);
        showWatches();
        // The finish listener is set each time a type 3 event arrives, replacing any earlier one.
        if (chatBean.type == 3) {
            LiveFinishView finishView = (LiveFinishView) mRootView.findViewById(R.id.live_finish_tip);
            // Without an author yet, initOtherViews binds it later, because by then the finish
            // view is visible.
            if (mAuthorBean != null) {
                finishView.bindAuthor(mAuthorBean, watches);
            }
            finishView.setFinishViewListener(new LiveFinishView.FinishViewListener() {
                @Override
                public void onGoSquare() {
                    getActivity().finish();
                }
            });
            finishView.setVisibility(View.VISIBLE);
            // Optional; when it is null, nobody is told that the play has finished.
            if (playFinishListener != null) {
                playFinishListener.onPlayFinsh();
            }
        }
    }

    @Override
    protected void onGetLiveInfoFailure(HttpError error, int errno, String errmsg) {
        // Falls back to a generic text when the server message is empty.
        ToastUtils.showShort(getActivity(), TextUtils.isEmpty(errmsg) ? getString(R.string.hj_ui_common_get_data_failed) : errmsg);
    }

    /**
     * Full screen turns the screen sideways; back turns it upright again first.
     */
    @Override
    public void switchFullScreen(boolean isFullScreen) {
        // The fullscreen state goes to the base class, the PlayManager singleton and the button
        // state before the orientation is forced: landscape when true, portrait when false.
        super.switchFullScreen(isFullScreen);
        PlayManager.getInstance().setFullScreen(isFullScreen);
        updateFullScreenBtnStatus(isFullScreen);
        getActivity().setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * This overlay has no follow button.
     */
    @Override
    public void followedChanged(boolean followed) {
    }

    @Override
    protected PartnerCustomMessageCallback getPartnerMessageCallback() {
        // Returns null, so this overlay supplies no partner custom message callback.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id in BUTTONS and the ids the other methods look up, such
        // as host_name, watch_count and live_finish_tip.
        return R.layout.hj_ui_liveplay_interact_fragment;
    }

    @Override
    protected int getTuhaoEnterId() {
        return R.id.tuhao_enter_view;
    }

    @Override
    protected int getAnimNoticeId() {
        return R.id.notice_anim_view;
    }

    @Override
    public void onClickToSay(String uid, String name) {
        // Opens the comment box, then pre-fills an @ mention with a trailing space: name abc gives
        // "@abc ". The pre-fill is skipped while the edit view doesn't exist.
        onClickCommentButton();
        if (mEmojiedit != null) {
            mEmojiedit.setAtUserEditTextText("@" + name + " ");
        }
    }

    @Override
    public void report(String uid) {
        // Reports the user together with this live's mRelateId; success shows a fixed text and
        // failure shows the server message.
        UserManager.getInstance().reportUser(uid, mRelateId, new ModelRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showShort(getActivity(), "举报成功");
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
                ToastUtils.showShort(getActivity(), msg);
            }
        });
    }
}
