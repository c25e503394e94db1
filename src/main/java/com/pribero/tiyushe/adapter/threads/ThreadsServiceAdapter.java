/*
 * Lets the user choose how many of each service to order. The minus and plus buttons change the
 * quantity stored in the entity itself, redraw the list, then tell NumberListener, so the caller
 * can total the order from getData.
 */
package com.pribero.tiyushe.adapter.threads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.adapter.SimpleAdapter;
import com.pribero.tiyushe.adapter.ViewHolder;
import com.pribero.tiyushe.model.threads.ThreadsServiceEntity;

import java.util.List;

/**
 * A stringer's services, each with its price and how many the user wants (- / +).
 */
public class ThreadsServiceAdapter extends SimpleAdapter<ThreadsServiceEntity> {

    /**
     * Called after every quantity change, once the list has been told to redraw.
     */
    public interface NumberListener {
        void numberChange();
    }

    private NumberListener listener;

    public ThreadsServiceAdapter(Context context, NumberListener listener) {
        super(context, R.layout.item_threads_service);
        this.listener = listener;
    }

    /**
     * Returns the base adapter's data list itself, carrying the quantities as currently set.
     */
    public List<ThreadsServiceEntity> getData() {
        return data;
    }

    @Override
    public void getView(ViewHolder holder, final ThreadsServiceEntity item) {
        ((TextView) holder.getView(R.id.th_service_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.th_service_price)).setText("￥" + item.getPrice());
        ((TextView) holder.getView(R.id.th_service_number)).setText("" + item.getNumber());
        holder.getView(R.id.th_service_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never goes below 0: minus at 0 does nothing and sends no notice.
                if (item.getNumber() > 0) {
                    change(item, item.getNumber() - 1);
                }
            }
        });
        holder.getView(R.id.th_service_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper limit.
                change(item, item.getNumber() + 1);
            }
        });
    }

    private void change(ThreadsServiceEntity item, int number) {
        // The entity is changed in place, so the same object held in getData carries the new
        // number.
        item.setNumber(number);
        notifyDataSetChanged();
        listener.numberChange();
    }
}
