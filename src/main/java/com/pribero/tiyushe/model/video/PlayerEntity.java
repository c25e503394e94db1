/*
 * Plain holder for one player's image, name, page address and id, each with a getter and setter.
 */
package com.pribero.tiyushe.model.video;

/**
 * A player in a live match header: avatar, name, page and id.
 */
public class PlayerEntity {
    /**
     * Each field is a String that stays null until set, with no check on its content.
     */
    private String image;
    private String name;
    private String url;
    private String id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
