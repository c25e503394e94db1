package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * Coaches shown on a school page and how many the school has.
 */
public class TrainSchoolTeacherData {
    private List<TrainTeacherEntity> data = new ArrayList<>();
    private int count;

    public List<TrainTeacherEntity> getData() {
        return data;
    }

    public void setData(List<TrainTeacherEntity> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
