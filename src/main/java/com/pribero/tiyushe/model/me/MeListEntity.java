package com.pribero.tiyushe.model.me;

/**
 * One entry of the older Me screen's list. from 1: a native entry (gotoType picks its screen,
 * iconNative its icon); others come from the server (thefile its icon, link the page it opens).
 * iflogin "yes": signing in comes first. dot: the count shown on it (none at 0).
 */
public class MeListEntity {
    private String title;
    private String iflogin;
    private int from;
    private int gotoType;
    private int iconNative;
    private int dot;
    private String thefile;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIflogin() {
        return iflogin;
    }

    public void setIflogin(String iflogin) {
        this.iflogin = iflogin;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getGotoType() {
        return gotoType;
    }

    public void setGotoType(int gotoType) {
        this.gotoType = gotoType;
    }

    public int getIconNative() {
        return iconNative;
    }

    public void setIconNative(int iconNative) {
        this.iconNative = iconNative;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public String getThefile() {
        return thefile;
    }

    public void setThefile(String thefile) {
        this.thefile = thefile;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
