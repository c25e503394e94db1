package com.pribero.tiyushe.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager for a RecyclerView that wraps its content: the list takes the size of its items
 * (a horizontal row is as tall as its items). LinearLayoutManager measures this way itself.
 */
public class WrapContentHeightRecyclerView extends LinearLayoutManager {

    public WrapContentHeightRecyclerView(Context context) {
        super(context);
    }
}
