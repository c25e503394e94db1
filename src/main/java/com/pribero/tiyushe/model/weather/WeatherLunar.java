package com.pribero.tiyushe.model.weather;

/**
 * The lunar calendar's day: its date and what suits it and what not.
 */
public class WeatherLunar {
    private String date;
    private String suit;
    private String taboo;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSuit() {
        return suit;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }
}
