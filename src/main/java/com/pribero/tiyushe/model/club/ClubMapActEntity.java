package com.pribero.tiyushe.model.club;

import java.util.List;

/**
 * A gym's card on the map: the gym, the dates that have activities and the activities of the
 * date asked for.
 */
public class ClubMapActEntity {
    private List<ClubMapActInfo> activity;
    private List<ClubTimer> timer;
    private ClubArena arena;

    public List<ClubMapActInfo> getActivity() {
        return activity;
    }

    public void setActivity(List<ClubMapActInfo> activity) {
        this.activity = activity;
    }

    public List<ClubTimer> getTimer() {
        return timer;
    }

    public void setTimer(List<ClubTimer> timer) {
        this.timer = timer;
    }

    public ClubArena getArena() {
        return arena;
    }

    public void setArena(ClubArena arena) {
        this.arena = arena;
    }
}
