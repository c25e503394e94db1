/*
 * Holds one page of coach rows with its paging info.
 */
package com.pribero.tiyushe.model.train;

import com.pribero.tiyushe.model.PageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of coaches.
 */
public class TrainTeacherListData {
    /**
     * Empty by default, so an unset page holds no coaches rather than null; page has no default
     * and stays null until set.
     */
    private List<TrainTeacherEntity> data = new ArrayList<>();
    private PageEntity page;

    public List<TrainTeacherEntity> getData() {
        return data;
    }

    public void setData(List<TrainTeacherEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }
}
