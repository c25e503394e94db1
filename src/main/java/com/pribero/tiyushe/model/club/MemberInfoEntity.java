package com.pribero.tiyushe.model.club;

/**
 * A club member as shown by avatar.
 */
public class MemberInfoEntity {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
