package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments shown on a school page and how many there are.
 */
public class TrainSchoolCommentData {
    private List<TrainCommentEntity> data = new ArrayList<>();
    private int count;

    public List<TrainCommentEntity> getData() {
        return data;
    }

    public void setData(List<TrainCommentEntity> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
