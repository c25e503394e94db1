/*
 * Holds one page's friends, its PageEntity and a count. apply_count reads 0 until set, and list
 * and page stay null.
 */
package com.pribero.tiyushe.model.me;

import com.pribero.tiyushe.model.PageEntity;

import java.util.ArrayList;

/**
 * One page of friends (or of friend requests), with the number of requests waiting.
 */
public class RetFriendsEnity {
    /**
     * Typed as ArrayList rather than List, so setList accepts only an ArrayList or a subclass of
     * it.
     */
    private ArrayList<FriendEntity> list;
    private PageEntity page;
    private int apply_count;

    public ArrayList<FriendEntity> getList() {
        return list;
    }

    public void setList(ArrayList<FriendEntity> list) {
        this.list = list;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public int getApply_count() {
        return apply_count;
    }

    public void setApply_count(int apply_count) {
        this.apply_count = apply_count;
    }
}
