package com.pribero.tiyushe.activity.match;

import com.pribero.tiyushe.net.ApiUrl;
import com.pribero.webview.WebViewActivity;
import com.pribero.webview.WebViwFragment;

/**
 * The match pages as a tab.
 */
public class MatchWebFragment extends WebViwFragment {

    public static MatchWebFragment newInterest(String url, String resumeFunction) {
        MatchWebFragment fragment = new MatchWebFragment();
        fragment.setPage(url, resumeFunction);
        return fragment;
    }

    /**
     * Opens the match pages for the city to add a match.
     */
    public void startActivityAddMatch(String city) {
        WebViewActivity.startAction(getActivity(), ApiUrl.MATCH_HOST_URL + "?city=" + city);
    }
}
