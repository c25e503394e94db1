/*
 * One page of TrainCommentEntity with its PageEntity. data starts empty, so a loop over it runs
 * zero times before setData runs, while page stays null until set.
 */
package com.pribero.tiyushe.model.train;

import com.pribero.tiyushe.model.PageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of comments.
 */
public class TrainCommentData {
    private List<TrainCommentEntity> data = new ArrayList<>();
    private PageEntity page;

    public List<TrainCommentEntity> getData() {
        return data;
    }

    public void setData(List<TrainCommentEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
