package com.pribero.tiyushe.model.video;

/**
 * Score of a live match: the main score (max), the secondary score (min) and the live state text (real).
 */
public class ScoreEntity {
    private String max;
    private String min;
    private String real;

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getReal() {
        return real;
    }

    public void setReal(String real) {
        this.real = real;
    }
}
