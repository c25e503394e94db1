/*
 * Groups four category lists, game, event, tech and star, under one version string. The getters
 * return the stored lists themselves, so changes made through them alter this object.
 */
package com.pribero.tiyushe.model.classifiction;

import java.io.Serializable;
import java.util.List;

/**
 * All categories (Cate.getAllCateList) with the version they have (Cate.getVersion): those of games,
 * events, teaching and stars.
 */
public class ClassificationObjEntity implements Serializable {
    private String version;
    private List<ClassificationEntity> game;
    private List<ClassificationEntity> event;
    private List<ClassificationEntity> tech;
    private List<ClassificationEntity> star;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ClassificationEntity> getGame() {
        return game;
    }

    public void setGame(List<ClassificationEntity> game) {
        this.game = game;
    }

    public List<ClassificationEntity> getEvent() {
        return event;
    }

    public void setEvent(List<ClassificationEntity> event) {
        this.event = event;
    }

    public List<ClassificationEntity> getTech() {
        return tech;
    }

    public void setTech(List<ClassificationEntity> tech) {
        this.tech = tech;
    }

    public List<ClassificationEntity> getStar() {
        return star;
    }

    public void setStar(List<ClassificationEntity> star) {
        this.star = star;
    }
}
