/*
 * Pairs a list of ClubMapEntity with its PageEntity. The getters return the stored objects
 * themselves.
 */
package com.pribero.tiyushe.model.club;

import com.pribero.tiyushe.model.PageEntity;

import java.util.List;

/**
 * A page of gyms: the gyms and the paging.
 */
public class GysmnaiumData {
    private List<ClubMapEntity> list;
    /**
     * pages gives curpage and pagetotal; for example, curpage 2 of pagetotal 5 leaves three more
     * pages.
     */
    private PageEntity pages;

    public List<ClubMapEntity> getList() {
        return list;
    }

    public void setList(List<ClubMapEntity> list) {
        this.list = list;
    }

    public PageEntity getPages() {
        return pages;
    }

    public void setPages(PageEntity pages) {
        this.pages = pages;
    }
}
