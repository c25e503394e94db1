/*
 * Three lists of TrainScreenTagEntity for the filter bar, each created empty, so the getters
 * return a usable list until a setter replaces it. Calling a setter with null, such as
 * setRange(null), brings back null.
 */
package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the school filter bar: area range, sort order and other filters.
 */
public class CondationData {
    /**
     * The getters hand out this list itself, so adding to the returned list changes this object.
     */
    private List<TrainScreenTagEntity> range = new ArrayList<>();
    private List<TrainScreenTagEntity> sort = new ArrayList<>();
    private List<TrainScreenTagEntity> select = new ArrayList<>();

    public List<TrainScreenTagEntity> getRange() {
        return range;
    }

    public void setRange(List<TrainScreenTagEntity> range) {
        this.range = range;
    }

    public List<TrainScreenTagEntity> getSort() {
        return sort;
    }

    public void setSort(List<TrainScreenTagEntity> sort) {
        this.sort = sort;
    }

    public List<TrainScreenTagEntity> getSelect() {
        return select;
    }

    public void setSelect(List<TrainScreenTagEntity> select) {
        this.select = select;
    }
}
