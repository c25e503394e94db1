package com.pribero.tiyushe.model;

/**
 * Paging of a list reply: the page sent, the number of pages and the number of items.
 */
public class PageEntity {
    private int curpage;
    private int pagetotal;
    private int total;

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public int getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(int pagetotal) {
        this.pagetotal = pagetotal;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
