/*
 * Figures for a stringer's own centre. It repeats name, avatar, count and new_level instead of
 * extending ThreadsEntity, so it cannot stand in for one. Values are null, 0 or false until set.
 */
package com.pribero.tiyushe.model.threads;

/**
 * The stringer's own centre: balance, profile, rating, expiry and whether new messages wait.
 */
public class ThreadsUserInfoEntity {
    /**
     * Text, as in ThreadsBalanceData, and shown as given.
     */
    private String balance;
    private String name;
    private String avatar;
    private int count;
    private float new_level;
    /**
     * Reads false when never set, so an unset expiry counts as not expired. expire_time is set
     * separately and is not compared with it here.
     */
    private boolean is_expire;
    private String expire_time;
    /**
     * False until set, so an unfilled object shows no new messages.
     */
    private boolean new_message;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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

    public boolean isIs_expire() {
        return is_expire;
    }

    public void setIs_expire(boolean is_expire) {
        this.is_expire = is_expire;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public boolean isNew_message() {
        return new_message;
    }

    public void setNew_message(boolean new_message) {
        this.new_message = new_message;
    }
}
