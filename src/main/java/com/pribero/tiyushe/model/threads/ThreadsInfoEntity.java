/*
 * Extends ThreadsEntity, so a full profile also carries the id, contact, avatar and rating, and it
 * can be passed wherever a list entry is expected. The fields added here are null until set.
 */
package com.pribero.tiyushe.model.threads;

import com.pribero.tiyushe.model.ShareData;

import java.util.List;

/**
 * A stringer's full profile: new_doway holds the chosen method values, doway their text; imgs
 * are the photos; share is what sharing the profile sends.
 */
public class ThreadsInfoEntity extends ThreadsEntity {
    /**
     * new_doway and doway are set independently, and nothing here keeps the list of values in step
     * with the text.
     */
    private List<String> new_doway;
    private String address;
    private String mechine;
    private String doway;
    private String products;
    private String description;
    /**
     * Null rather than empty until setImgs runs. The list is stored and returned as given, so a
     * caller's edits show here.
     */
    private List<String> imgs;
    /**
     * Null until setShare runs.
     */
    private ShareData share;

    public List<String> getNew_doway() {
        return new_doway;
    }

    public void setNew_doway(List<String> new_doway) {
        this.new_doway = new_doway;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMechine() {
        return mechine;
    }

    public void setMechine(String mechine) {
        this.mechine = mechine;
    }

    public String getDoway() {
        return doway;
    }

    public void setDoway(String doway) {
        this.doway = doway;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public ShareData getShare() {
        return share;
    }

    public void setShare(ShareData share) {
        this.share = share;
    }
}
