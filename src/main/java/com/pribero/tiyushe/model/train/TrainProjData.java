/*
 * Holds one page of school search results together with its paging info and the filter choices
 * shown with it.
 */
package com.pribero.tiyushe.model.train;

import com.pribero.tiyushe.model.PageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the school search, with the filter choices.
 */
public class TrainProjData {
    /**
     * Starts as an empty list, so an unset page shows no schools instead of null; the getter hands
     * out this live list.
     */
    private List<TrainProjEntity> data = new ArrayList<>();
    /**
     * page and condition have no default and stay null until set.
     */
    private PageEntity page;
    private CondationData condition;

    public List<TrainProjEntity> getData() {
        return data;
    }

    public void setData(List<TrainProjEntity> data) {
        this.data = data;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public CondationData getCondition() {
        return condition;
    }

    public void setCondition(CondationData condition) {
        this.condition = condition;
    }
}
