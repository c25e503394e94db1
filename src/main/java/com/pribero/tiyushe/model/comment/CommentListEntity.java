package com.pribero.tiyushe.model.comment;

import com.pribero.tiyushe.model.video.detail.CommentReportEntity;
import java.util.List;

/**
 * The comments of a page (data), the reader's favourite id of the item (isFavorites, 0 when not
 * favourited) and the reasons a comment may be reported for.
 */
public class CommentListEntity {
    private int isFavorites;
    private List<CommentEntity> data;
    private List<CommentReportEntity> report;

    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    public List<CommentEntity> getData() {
        return data;
    }

    public void setData(List<CommentEntity> data) {
        this.data = data;
    }

    public List<CommentReportEntity> getReport() {
        return report;
    }

    public void setReport(List<CommentReportEntity> report) {
        this.report = report;
    }
}
