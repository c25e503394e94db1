/*
 * Pairs one page of ThreadsOrderEntity with its PageEntity. Both are null until set, so an
 * unfilled page yields a null list, not an empty one.
 */
package com.pribero.tiyushe.model.threads;

import com.pribero.tiyushe.model.PageEntity;
import java.util.List;

/**
 * One page of an order list.
 */
public class ThreadsOrderData {
    private List<ThreadsOrderEntity> data;
    private PageEntity page;

    public List<ThreadsOrderEntity> getData() {
        return data;
    }

    public void setData(List<ThreadsOrderEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
