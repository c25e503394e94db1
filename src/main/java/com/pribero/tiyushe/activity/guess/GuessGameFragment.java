/*
 * Fills the prediction hub's game tab. Each page request asks guessGameList for the specialId kept
 * in the fragment's arguments. Each row shows the game's time, title and state in the shared
 * three-column row.
 */
package com.pribero.tiyushe.activity.guess;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.ViewHolder;

/**
 * The games one can predict, of the special specialId: start time, the game and its state.
 */
public class GuessGameFragment extends GuessListFragment {

    public GuessGameFragment() {
        super();
    }

    public GuessGameFragment(Activity activity, Context context) {
        super(activity, context);
    }

    /**
     * specialId goes into the arguments Bundle rather than a field, so httpData can read it back
     * with getArguments() on every page request, the first load and each later one.
     */
    public static GuessGameFragment newInterest(Activity activity, Context context, String specialId) {
        GuessGameFragment fragment = new GuessGameFragment(activity, context);
        Bundle bundle = new Bundle();
        bundle.putString("specialId", specialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void httpData(int page) {
        // The leading 0 is the request code handed back to success and fail, which ignore it.
        httpRequest.guessGameList(0, getArguments().getString("specialId"), page, this);
    }

    @Override
    protected void showRow(ViewHolder holder, JSONObject row) {
        ((TextView) holder.getView(R.id.guess_row_left)).setText(row.getString("time"));
        ((TextView) holder.getView(R.id.guess_row_title)).setText(row.getString("title"));
        ((TextView) holder.getView(R.id.guess_row_right)).setText(row.getString("state"));
    }
}
