package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses shown on a school page and how many the school has.
 */
public class TrainSchoolCourseData {
    private List<TrainCourseEntity> data = new ArrayList<>();
    private int count;

    public List<TrainCourseEntity> getData() {
        return data;
    }

    public void setData(List<TrainCourseEntity> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
