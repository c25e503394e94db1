package com.pribero.tiyushe.model;

import com.pribero.tiyushe.model.comment.CommentListEntity;

/**
 * One page of comments on an item (Guestbook.List): the comments with the item's favourite state
 * (list), its share data and the number of comments.
 */
public class CommentData {
    private PageEntity page;
    private CommentListEntity list;
    private ShareData share;
    private String count;

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public CommentListEntity getList() {
        return list;
    }

    public void setList(CommentListEntity list) {
        this.list = list;
    }

    public ShareData getShare() {
        return share;
    }

    public void setShare(ShareData share) {
        this.share = share;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
