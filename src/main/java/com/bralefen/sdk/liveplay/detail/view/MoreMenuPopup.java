/*
 * Builds a popup from the more-menu layout on each show, using the relateId and FocusInfo set
 * beforehand with setData. Report goes through ReportPopup.report. Delete posts a feed-delete
 * request with the user's token and, on success, tells the registered ActionDeleteListener; on the
 * detail screen that listener closes the screen.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.user.LiveUserInfo;

/**
 * The top bar's more menu: report the feed, or, for the viewer's own feed, delete it.
 */
public class MoreMenuPopup {

    public interface ActionDeleteListener {
        void onActionDelete(String relateId);
    }

    /**
     * Optional; when it is null, a successful delete changes nothing on screen beyond the menu
     * having closed.
     */
    private ActionDeleteListener deleteListener;
    private String relateId;
    private FocusInfo info;
    /**
     * Replaced on every show, and the click handlers dismiss the popup built last.
     */
    private PopupWindow popup;

    public void setDeleteListener(ActionDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setData(String relateId, FocusInfo info) {
        this.relateId = relateId;
        this.info = info;
    }

    public void show(final Context context, View anchor) {
        View content = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_more_menu, null);
        // The delete row shows only when the author's uid is non-empty and equal to the signed-in
        // viewer's id, so two empty ids never count as a match.
        boolean mine = info != null && info.author != null && !TextUtils.isEmpty(info.author.uid)
                && TextUtils.equals(info.author.uid, LiveUserInfo.getUserId());
        View delete = content.findViewById(R.id.menu_delete);
        delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the request goes out.
                popup.dismiss();
                deleteFeed(context);
            }
        });
        content.findViewById(R.id.menu_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                ReportPopup.report(context, relateId);
            }
        });
        // The focusable flag lets the popup take key input such as back.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(anchor);
    }

    private void deleteFeed(final Context context) {
        // The id is copied into a final local, so the callback reports the feed that was deleted
        // even if setData changes relateId in the meantime.
        final String id = relateId;
        ModelRequest<Object> request = new ModelRequest<>(Request.POST, HttpConstant.FEED.deleteFeed,
                new ModelRequestListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (deleteListener != null) {
                            deleteListener.onActionDelete(id);
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, int errno, String msg) {
                        ToastUtils.showShort(context, TextUtils.isEmpty(msg) ? context.getString(R.string.hj_ui_operate_failed) : msg);
                    }
                });
        // token and relateid are the request's POST parameters; the success listener does not read
        // the Object result.
        request.addPostParameter("token", UserUtils.getUserToken());
        request.addPostParameter("relateid", id);
        HttpClient.addRequest(request);
    }
}
