/*
 * The base profile of a stringer as lists show it, extended by ThreadsInfoEntity for the full
 * profile. Fields are null, 0 or 0f until set.
 */
package com.pribero.tiyushe.model.threads;

/**
 * A stringer as a list shows one: id, contact, avatar and rating (count stars, new_level lit).
 */
public class ThreadsEntity {
    private String business_id;
    private String phone;
    private String name;
    private String avatar;
    /**
     * Reads 0 when never set. For example, count 5 with new_level 3.5 means five stars, 3.5 of
     * them lit.
     */
    private int count;
    /**
     * A float, so a fractional rating such as 3.5 keeps its half; it reads 0f when unset.
     */
    private float new_level;

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getNew_level() {
        return new_level;
    }

    public void setNew_level(float new_level) {
        this.new_level = new_level;
    }
}
