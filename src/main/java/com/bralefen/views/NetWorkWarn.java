/*
 * Decides, at construction, whether a network action may go ahead. With no connection, it shows a
 * short toast and calls neither listener method. On a mobile connection with the SDK's warning
 * flag set, it shows a confirm dialog. Otherwise, it calls onContinue at once. The resource-ID
 * constructor builds the texts from string IDs and passes them to the same init path as the string
 * constructor.
 */
package com.bralefen.views;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.hjbase.env.SDKCore;

/**
 * 流量提示框
 */
public class NetWorkWarn implements KeepProguard {
	/**
	 * Package-visible, so the dialog's anonymous callbacks read it. It may be null, in which case
	 * every path skips the callback.
	 */
	ContinueListener mListener;
	private Context mContext;

	public NetWorkWarn(Context context, int msgID, int okID,
			ContinueListener listener) {
		// With a null context nothing is shown, and the listener is never called.
		if (context != null) {
			String title = context.getString(R.string.hj_ui_traffic_warning);
			String msg = context.getString(msgID);
			// The message resolved from msgID is passed as the format argument of the traffic
			// prompt string.
			String content = context.getString(R.string.hj_ui_traffic_prompt,
					msg);

			String ok = context.getString(okID);
			String cancel = context.getString(R.string.hj_ui_traffic_cancel);

			init(context, title, content, ok, cancel, listener);
		}
	}

	public NetWorkWarn(Context context, String title, String content,
			String okText, String cancelText, ContinueListener listener) {
		init(context, title, content, okText, cancelText, listener);
	}

	private void init(Context context, String title, String content,
			String okText, String cancelText, ContinueListener listener) {
		this.mContext = context;
		this.mListener = listener;
		if (!NetworkUtils.isNetworkConnected(context)) {
			ToastUtils.showShort(context, R.string.hj_ui_network_disabled);
		} else if (NetworkUtils.isNetworkConnected(this.mContext)
				&& NetworkUtils.isMobileConnected(this.mContext)
				&& SDKCore.getInstance().isShowNetworkWarn) {
			showDialog(title, content, okText, cancelText);
		} else {
			if (this.mListener != null) {
				this.mListener.onContinue();
			}
		}
	}

	private void showDialog(String title, String content, String okText,
			String cancelText) {
		CustomDialog card = new CustomDialog(this.mContext);
		card.setTitle(title);
		card.setContent(content);
		card.setCancelText(cancelText);
		card.setOkText(okText);
		// OK maps to onContinue and Cancel maps to onCancel, so the caller sees the same callback
		// whether the dialog was shown or skipped.
		card.setOnClickListener(new CustomDialog.OnClickListener() {

			@Override
			public void onCLickOk() {
				if (mListener != null) {
					mListener.onContinue();
				}
			}

			@Override
			public void onClickCancel() {
				if (mListener != null) {
					mListener.onCancel();
				}
			}
		});
		card.show();
	}

	
	public interface ContinueListener extends KeepProguard {
		public void onContinue();
		public void onCancel();
	}

}
