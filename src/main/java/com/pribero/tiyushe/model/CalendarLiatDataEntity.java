/*
 * A plain bean in which every field is a String except type, an int. Nothing is checked or
 * converted, so time and url stay as text.
 */
package com.pribero.tiyushe.model;

/**
 * One row of the weather screen's list for a day: type 1 an activity (cid/clubname its club),
 * 2 an album, 3 a mall offer; typeName the group's name.
 */
public class CalendarLiatDataEntity {
    /**
     * An unset int reads 0, which is none of the three kinds listed in the class comment, so a row
     * that was never filled belongs to no listed group.
     */
    private int type;
    private String id;
    /**
     * cid and clubname are described only for type 1 rows, so other kinds may leave them null.
     */
    private String cid;
    private String clubname;
    private String url;
    private String time;
    private String title;
    private String typeName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClubname() {
        return clubname;
    }

    public void setClubname(String clubname) {
        this.clubname = clubname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
