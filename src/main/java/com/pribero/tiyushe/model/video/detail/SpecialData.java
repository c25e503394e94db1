package com.pribero.tiyushe.model.video.detail;

import java.util.List;

/**
 * The episodes of a series: the list, the one playing, the series page and the episode count.
 */
public class SpecialData {
    private List<VideoAboutEntity> list;
    private int selectIndex;
    private String url;
    private String total;

    public List<VideoAboutEntity> getList() {
        return list;
    }

    public void setList(List<VideoAboutEntity> list) {
        this.list = list;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
