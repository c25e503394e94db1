/*
 * Holds five String fields, id, version, thumb, type and link, each with a getter and setter and
 * no other logic; unset fields read null.
 */
package com.pribero.tiyushe.model;

public class NoticeActivityEntity {
    private String id;
    /**
     * version is a String here but an int in AykAdEntity, so the two cannot be compared without
     * conversion.
     */
    private String version;
    private String thumb;
    private String type;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
