/*
 * Fills the hub's own-predictions tab: each page comes from guessMy, and each row shows the
 * answer, the title and the result in the shared three-column row.
 */
package com.pribero.tiyushe.activity.guess;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.ViewHolder;

/**
 * The user's own predictions: the pick, the game and the result.
 */
public class GuessMyFragment extends GuessListFragment {

    @Override
    protected void httpData(int page) {
        // Request code 0 goes back to success and fail, which do not read it.
        httpRequest.guessMy(0, page, this);
    }

    @Override
    protected void showRow(ViewHolder holder, JSONObject row) {
        ((TextView) holder.getView(R.id.guess_row_left)).setText(row.getString("answer"));
        ((TextView) holder.getView(R.id.guess_row_title)).setText(row.getString("title"));
        ((TextView) holder.getView(R.id.guess_row_right)).setText(row.getString("result"));
    }
}
