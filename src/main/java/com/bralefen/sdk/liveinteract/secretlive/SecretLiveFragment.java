/*
 * A fragment that shows a background image and decides whether a live broadcast may start at once
 * or must first show a secret-live overlay. setInfo has to be called before the view is created,
 * because onCreateView reads the "background" URL and the "liveId" from that bundle and starts a
 * feed request with privacy set to "Y". The response goes to a FeedInfoCallback holding this
 * fragment and the id. handleFeedInfo then either asks the SecretLiveCallback to start the live or
 * shows the SecretLiveView with the fetched data.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.HashMap;
import java.util.Map;

public class SecretLiveFragment extends Fragment {
    private Bundle bundleInfo;
    int liveType;

    public SecretLiveFragment() {

        // Stays 1 unless setLiveType is called.
        this.liveType = 1;

        // One privacy callback per fragment, reused each time the overlay is shown.
        this.privacyCallback = new FragmentPrivacyCallback(this);

    }

    public void setInfo(Bundle bundle) {
        this.bundleInfo = bundle;
    }

    public void setLiveType(int type) {
        this.liveType = type;
    }

    private ImageView bgImageView;

    private SecretLiveView secretLiveView;

    SecretLiveCallback callback;
    private SecretLiveView.PrivacyLiveCallBack privacyCallback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hj_ui_live_interact_secret_live_fragment, null);

        bgImageView = (ImageView) view.findViewById(R.id.image_bg);
        secretLiveView = (SecretLiveView) view.findViewById(R.id.secret_live);

        // Without a bundle the fragment shows no image and sends no request, so startLive is never
        // called.
        if(bundleInfo != null){
            String  background = bundleInfo.getString("background");
            ImageHelper.displayImage(background, bgImageView);

            String liveId = bundleInfo.getString("liveId");
            queryLiveInfo(liveId);
        }

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void queryLiveInfo(String relateId) {
        LogUtils.d("SecretLiveFragment", "queryLiveInfo:relateId:", relateId);

        // A null or empty id returns before any request, with the same result as a missing bundle.
        if (TextUtils.isEmpty(relateId)) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("relateid", relateId);
        param.put("privacy", "Y");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getFeed, param);

        ModelRequest<FocusInfo> request = new ModelRequest<>(url, new FeedInfoCallback(this, relateId));

        HttpClient.addRequest(request);
    }

    /**
     * Expects feedInfo and its feed to be non-null. Example: with needRequestPrivacy true and
     * privacy_info null, isPrivacy is false and the overlay is shown. With an authorized
     * privacy_info, or with needRequestPrivacy false, startLive is called.
     */
    final void handleFeedInfo(FocusInfo feedInfo, boolean needRequestPrivacy) {
        boolean isPrivacy = feedInfo.feed.privacy_info != null
                && feedInfo.feed.privacy_info.isAuthorized();

        if (needRequestPrivacy) {

            if (isPrivacy) {
                notifyStartLive();
            } else {
                showSecretLive(feedInfo);
            }
        } else {
            notifyStartLive();
        }
    }

    private void showSecretLive(FocusInfo data) {
        // The feed arrives asynchronously, so the activity may already be gone or finishing by
        // then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        secretLiveView.setVisibility(View.VISIBLE);
        secretLiveView.setLiveState(true);
        secretLiveView.setData(data);
        secretLiveView.setBackgroundResource(R.color.hj_ui_alpha80_black);
        secretLiveView.setPrivacyLiveCallBack(privacyCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view is null if onCreateView never ran.
        if (null != secretLiveView) {
            secretLiveView.release();
        }
    }

    final void notifyStartLive() {
        // If no callback has been set yet, the start request is dropped.
        SecretLiveCallback callback = this.callback;
        if (callback == null) {

            return;
        }

        callback.startLive();
    }

    public void setSecretLiveCallback(SecretLiveCallback callback) {
        this.callback = callback;
    }


    public interface SecretLiveCallback {


        /**
         * Not called anywhere in this class.
         */
        void onGetInfoFailure(HttpError error, int index, String message);

        void startLive();

    }
}
