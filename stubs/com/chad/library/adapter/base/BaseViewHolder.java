// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder, which Maven Central does not serve: a RecyclerView holder of one row.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
