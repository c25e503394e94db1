/*
 * Fills each order row from a ThreadsOrderEntity and opens the order's detail on tap. The status
 * number indexes STATUS. On a tap, fastjson serializes the whole entity to JSON and passes it to
 * the detail screen together with orderType.
 */
package com.pribero.tiyushe.adapter.threads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribero.tiyushe.R;
import com.pribero.tiyushe.activity.thread.ThreadsOrderBDetailActivity;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.threads.ThreadsOrderEntity;

/**
 * Stringing orders: number, status, the other side, price and time. A tap opens the order's
 * detail for the same side (orderType).
 */
public class ThreadsOrderAdapter extends SimpleAdapter<ThreadsOrderEntity> {
    /**
     * Status texts by status number (1 to 5); other numbers show none.
     */
    private static final String[] STATUS = {"", "待付款", "已付款", "退款中", "已退款", "已完成"};
    /**
     * Set once in the constructor and passed unchanged to every detail screen opened from this
     * list.
     */
    private int orderType;

    public ThreadsOrderAdapter(Context context, int orderType) {
        super(context, R.layout.item_threads_order);
        this.orderType = orderType;
    }

    @Override
    public void getView(ViewHolder holder, final ThreadsOrderEntity item) {
        // The bounds check keeps out-of-range numbers from throwing: 0, 6 or a negative status
        // shows empty text instead of indexing STATUS. A null user_info likewise shows an empty
        // name.
        int status = item.getStatus();
        ((TextView) holder.getView(R.id.th_order_item_code)).setText("订单号：" + item.getOrder_id());
        ((TextView) holder.getView(R.id.th_order_item_status)).setText(status > 0 && status < STATUS.length ? STATUS[status] : "");
        ((TextView) holder.getView(R.id.th_order_item_name)).setText(item.getUser_info() == null ? "" : item.getUser_info().getName());
        ((TextView) holder.getView(R.id.th_order_item_price)).setText("￥" + item.getPrice());
        ((TextView) holder.getView(R.id.th_order_item_time)).setText(item.getUpdate_time());
        // The listener captures this item and is replaced on each bind, so a recycled row opens
        // the order it now shows.
        holder.getView(R.id.th_order_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadsOrderBDetailActivity.startAction(context, orderType, JSON.toJSONString(item));
            }
        });
    }
}
