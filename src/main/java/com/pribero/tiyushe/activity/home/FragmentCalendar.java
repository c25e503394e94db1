/*
 * newInterest works the shown month out with Calendar, so a month index past December rolls into
 * the next year, and keeps that month's length and the grid position of its 1st. The grid shows
 * the seven weekday names, then blank cells, then the days. A tap on a day cell updates
 * selectedDay, redraws the grid and reports the date, while jumpMonthData lets the host report the
 * page's month and picked day. Dates are formatted as year-MM-dd.
 */
package com.pribero.tiyushe.activity.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribero.tiyushe.R;
import com.pribero.tiyushe.base.BaseFragment;
import com.pribero.tiyushe.myinterface.CalendarListener;
import com.pribero.tiyushe.view.NoScrollGridView;

import java.util.Calendar;

/**
 * One month page of the weather screen's calendar: page index months after year/month (plus
 * jumpYear years). A picked day goes to the CalendarListener; on the first page today is picked,
 * on the others the 1st.
 */
public class FragmentCalendar extends BaseFragment {
    /**
     * Starts with Sunday to line up with Calendar.DAY_OF_WEEK, where SUNDAY is 1.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int year;
    private int month;
    private int selectedDay;
    /**
     * Grid position of day 1: the 7 weekday cells plus the blank cells before the 1st.
     */
    private int firstCell;
    private int days;
    private CalendarListener calendarListener;
    private DayAdapter dayAdapter;

    public FragmentCalendar() {
    }

    public FragmentCalendar(Activity activity, Context context) {
        super(activity, context);
    }

    public static FragmentCalendar newInterest(Activity activity, Context context, int index, int jumpYear,
                                               int year, int month, int day) {
        FragmentCalendar fragment = new FragmentCalendar(activity, context);
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and all fields, so only the date set next counts.
        calendar.clear();
        // The lenient Calendar rolls month overflow into the year: month 11 with index 3 sets
        // month index 13, which becomes the next year's February (index 1).
        calendar.set(year + jumpYear, month - 1 + index, 1);
        fragment.year = calendar.get(Calendar.YEAR);
        // +1 turns Calendar's 0-based month back into 1 to 12.
        fragment.month = calendar.get(Calendar.MONTH) + 1;
        fragment.days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gives 7 + 4 - 1 = 10:
        // cells 7 to 9 are blank and day 1 sits at cell 10.
        fragment.firstCell = WEEK.length + calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Only page 0 keeps the given day, and it is not clamped to days; every other page starts
        // on the 1st.
        fragment.selectedDay = index == 0 ? day : 1;
        return fragment;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Tells the listener this page's month and its picked day.
     */
    public void jumpMonthData() {
        if (calendarListener != null) {
            calendarListener.showDate(String.valueOf(year), String.valueOf(month));
            calendarListener.showDay(date(selectedDay));
        }
    }

    private String date(int day) {
        return String.format("%d-%02d-%02d", year, month, day);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected void initViews() {
        dayAdapter = new DayAdapter();
        ((NoScrollGridView) findViewById(R.id.calendar_grid)).setAdapter(dayAdapter);
    }

    @Override
    protected void initEvents() {
        ((NoScrollGridView) findViewById(R.id.calendar_grid)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below firstCell are weekday names or blanks and pick nothing; with
                // firstCell 10, position 12 picks day 3.
                if (position >= firstCell) {
                    selectedDay = position - firstCell + 1;
                    dayAdapter.notifyDataSetChanged();
                    if (calendarListener != null) {
                        calendarListener.showDay(date(selectedDay));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The weekday names, blank cells up to the 1st, then the month's days.
     */
    private class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: firstCell 10 and 30 days give 40 cells.
            return firstCell + days;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The inflated view is cast to TextView below, so item_calendar_day's root must be
                // a TextView.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false);
            }
            TextView text = (TextView) convertView;
            // For the weekday and blank cells day is 0 or less, so they show a name or nothing and
            // never match selectedDay.
            int day = position - firstCell + 1;
            text.setText(position < WEEK.length ? WEEK[position] : day > 0 ? String.valueOf(day) : "");
            text.setSelected(day == selectedDay);
            return convertView;
        }
    }
}
