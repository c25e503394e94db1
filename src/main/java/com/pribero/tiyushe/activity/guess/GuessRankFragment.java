/*
 * Fills the hub's ranking tab: each page comes from guessRank, and each row shows the rank, the
 * nickname and the score in the shared three-column row.
 */
package com.pribero.tiyushe.activity.guess;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.ViewHolder;

/**
 * The ranking of the prediction game: place, player and score.
 */
public class GuessRankFragment extends GuessListFragment {

    @Override
    protected void httpData(int page) {
        // Request code 0 goes back to success and fail, which do not read it.
        httpRequest.guessRank(0, page, this);
    }

    @Override
    protected void showRow(ViewHolder holder, JSONObject row) {
        ((TextView) holder.getView(R.id.guess_row_left)).setText(row.getString("rank"));
        ((TextView) holder.getView(R.id.guess_row_title)).setText(row.getString("nickname"));
        ((TextView) holder.getView(R.id.guess_row_right)).setText(row.getString("score"));
    }
}
