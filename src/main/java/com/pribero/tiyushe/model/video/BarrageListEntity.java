/*
 * Holds one live match's detail: the players on each side, the score, the chat status and several
 * names and addresses shown with it, each with a plain getter and setter. The nested player and
 * score objects stay null until set, so readers check them before going deeper.
 */
package com.pribero.tiyushe.model.video;

/**
 * The live match detail (videoLiveDetail): players, score, chat status (livestatus yes/no), tab and line names, and the pages of the against tab.
 */
public class BarrageListEntity {
    private TextLivePlayerEnity player;
    private ScoreEntity score;
    /**
     * livestatus is text, not a boolean, so code testing it has to compare against the yes and no
     * strings.
     */
    private String livestatus;
    private String navName;
    private String appLineName;
    /**
     * adSize is text as well, so a caller wanting a number must parse it.
     */
    private String adSize;
    /**
     * adContentUrl and relatedContentUrl are plain strings with no check that they hold valid
     * addresses.
     */
    private String adContentUrl;
    private String relatedContentUrl;

    public TextLivePlayerEnity getPlayer() {
        return player;
    }

    public void setPlayer(TextLivePlayerEnity player) {
        this.player = player;
    }

    public ScoreEntity getScore() {
        return score;
    }

    public void setScore(ScoreEntity score) {
        this.score = score;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public String getAppLineName() {
        return appLineName;
    }

    public void setAppLineName(String appLineName) {
        this.appLineName = appLineName;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdContentUrl() {
        return adContentUrl;
    }

    public void setAdContentUrl(String adContentUrl) {
        this.adContentUrl = adContentUrl;
    }

    public String getRelatedContentUrl() {
        return relatedContentUrl;
    }

    public void setRelatedContentUrl(String relatedContentUrl) {
        this.relatedContentUrl = relatedContentUrl;
    }
}
