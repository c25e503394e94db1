/*
 * Fills each balance-log row from a ThreadsBalanceEntity with its title, creation time and price
 * text, and takes paged results through addData, where page 1 starts over.
 */
package com.pribero.tiyushe.adapter.threads;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.threads.ThreadsBalanceEntity;

import java.util.List;

/**
 * The balance log: what each entry was, when, and the amount.
 */
public class ThreadsBalanceAdapter extends SimpleAdapter<ThreadsBalanceEntity> {

    public ThreadsBalanceAdapter(Context context) {
        super(context, R.layout.item_threads_balance);
    }

    /**
     * Page 1 replaces the entries, a later page is appended.
     */
    public void addData(int page, List<ThreadsBalanceEntity> list) {
        // Any page other than 1, including 0 or a negative number, goes to addMore.
        if (page == 1) {
            addFirst(list);
        } else {
            addMore(list);
        }
    }

    /**
     * Values are shown exactly as the entity gives them, with no formatting.
     */
    @Override
    public void getView(ViewHolder holder, ThreadsBalanceEntity item) {
        ((TextView) holder.getView(R.id.th_balance_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.th_balance_time)).setText(item.getCreate_time());
        ((TextView) holder.getView(R.id.th_balance_price)).setText(item.getPrice());
    }
}
