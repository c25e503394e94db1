/*
 * Base tab page: onCreateView inflates the subclass layout, keeps it as rootView, and runs
 * initViews, initEvents and initData in that order before returning it. findViewById searches
 * rootView, and onAttach refreshes the activity and context that the helpers use.
 */
package com.pribero.tiyushe.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pribero.tiyushe.util.SharedPreUtil;

/**
 * Base of the app's tab pages: inflates setLayoutResId, then runs initViews, initEvents, initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mActivity;
    protected Context mContext;
    private View rootView;

    public BaseFragment() {
    }

    /**
     * The system recreates fragments through the no-argument constructor, and onAttach overwrites
     * both fields in any case.
     */
    public BaseFragment(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
    }

    public abstract int setLayoutResId();

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayoutResId(), container, false);
        initViews();
        initEvents();
        initData();
        return rootView;
    }

    public View findViewById(int id) {
        // Only valid once onCreateView has set rootView, that is, from initViews on.
        return rootView.findViewById(id);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreUtil.getUid(mContext));
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String text) {
        // Uses mContext, which is set in onAttach, so call it only while the page is attached.
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
