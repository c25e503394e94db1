package com.pribero.tiyushe.model.me;

/**
 * A phone contact: name and number from the phone book, and the account that number belongs to.
 * status: 0 not registered (invite), 1 or 5 waiting for the other side, 2 asks to be friends,
 * 3 already a friend, 4 registered and can be added.
 */
public class PhoneContacts {
    private String phoneName;
    private String phone;
    private String username;
    private String avatar;
    private int status;

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
