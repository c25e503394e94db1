package com.pribero.tiyushe.model.train;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos shown on a school page and how many the school has.
 */
public class TrainSchoolImage {
    private List<String> data = new ArrayList<>();
    private int count;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
