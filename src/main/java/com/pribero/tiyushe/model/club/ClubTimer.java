package com.pribero.tiyushe.model.club;

/**
 * A date of a gym's card; subtime is what is sent back to ask for that date's activities.
 */
public class ClubTimer {
    private String subtime;

    public String getSubtime() {
        return subtime;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }
}
