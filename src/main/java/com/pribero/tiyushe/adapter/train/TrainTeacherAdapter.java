package com.pribero.tiyushe.adapter.train;

import android.content.Context;

import com.pribero.tiyushe.model.train.TrainTeacherEntity;

import java.util.List;

/**
 * The paged list of a school's coaches.
 */
public class TrainTeacherAdapter extends TrainProjTeacherAdapter {

    public TrainTeacherAdapter(Context context) {
        super(context);
    }

    /**
     * Page 1 replaces the rows, a later page is added after them.
     */
    public void addData(int page, List<TrainTeacherEntity> list) {
        if (page == 1) {
            addFirst(list);
        } else {
            addMore(list);
        }
    }
}
