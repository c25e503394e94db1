package com.pribero.tiyushe.model.video;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A chat message: its text, the sender's name, avatar and session, and power (manage, other, self) and vip, which set its colours.
 */
public class BarrageEntity {
    private String message;
    private String contactname;
    private String power;
    private String user_image;
    private String sessionid;
    private boolean vip;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Whether the message holds a web address (shown as a link).
     */
    public boolean isShowUrl() {
        return !getMatchedUrls().isEmpty();
    }

    /**
     * The web addresses in the message, in order.
     */
    public List<String> getMatchedUrls() {
        List<String> urls = new ArrayList<>();
        if (message != null) {
            Matcher matcher = Pattern.compile("https?://[\\w\\-.~:/?#@!$&'()*+,;=%]+").matcher(message);
            while (matcher.find()) {
                urls.add(matcher.group());
            }
        }
        return urls;
    }
}
