package com.pribero.tiyushe.myinterface;

public interface CalendarListener {
    /**
     * A month page is shown: its year and month (1-12).
     */
    void showDate(String year, String month);

    /**
     * A day is picked: its date, yyyy-MM-dd.
     */
    void showDay(String day);
}
