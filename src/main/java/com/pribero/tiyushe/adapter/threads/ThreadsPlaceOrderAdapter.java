/*
 * Shows each service line of an order as its name, its quantity after an x and its price after a
 * yuan sign, using the values of ThreadsServiceEntity as given.
 */
package com.pribero.tiyushe.adapter.threads;

import android.content.Context;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.threads.ThreadsServiceEntity;

/**
 * The lines of an order: service, how many, unit price.
 */
public class ThreadsPlaceOrderAdapter extends SimpleAdapter<ThreadsServiceEntity> {

    public ThreadsPlaceOrderAdapter(Context context) {
        super(context, R.layout.item_threads_order_line);
    }

    /**
     * Read-only: nothing here changes quantities.
     */
    @Override
    public void getView(ViewHolder holder, ThreadsServiceEntity item) {
        ((TextView) holder.getView(R.id.th_line_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.th_line_number)).setText("x" + item.getNumber());
        ((TextView) holder.getView(R.id.th_line_price)).setText("￥" + item.getPrice());
    }
}
