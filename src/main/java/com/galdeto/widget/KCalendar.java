/*
 * Builds a fixed grid of TextViews once in init. After that, refresh rewrites each cell's text,
 * colour, background and date from calendarYear, calendarMonth and the two background maps, and
 * every public setter and month change ends in refresh. cellDates links refresh to the click
 * listeners, which read their cell's date at tap time, so a tap always reports the month drawn
 * last. Month changes go through showCalendar, which lets Calendar normalise the month before
 * refreshing and then notifying the date-changed listener.
 */
package com.galdeto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a row of weekday names (Sunday first) over six weeks of day cells. Days of the
 * previous and next month that fill the first and last weeks are shown grey and can be tapped
 * too. Tapping a cell reports its row, column and date as "yyyy-MM-dd".
 * <p>
 * A day can be given a background drawable (setCalendarDayBgColor); a list of days can be given
 * one as marks (setCalendarDaysBgColor). Both are kept by date, so they stay when the month
 * changes, and a day's own background wins over a mark.
 */
public class KCalendar extends LinearLayout {

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private static final int ROWS = 6;
    private static final int COLS = 7;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * One formatter builds both the cell dates and the map keys, so a key only matches a cell when
     * both went through it. SimpleDateFormat is not thread-safe, so it must be used from one
     * thread at a time.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final TextView[][] cells = new TextView[ROWS][COLS];
    /**
     * Holds each cell's date string as last written by refresh; the click listeners read it here.
     */
    private final String[][] cellDates = new String[ROWS][COLS];
    /**
     * Per-day backgrounds keyed by normalised date; refresh checks this map before marksMap, which
     * is why a day's own background wins.
     */
    private final Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();
    /**
     * Mark backgrounds keyed the same way; they show only where dayBgColorMap has no entry.
     */
    private final Map<String, Integer> marksMap = new HashMap<String, Integer>();

    private int calendarYear;
    /** 1 to 12. */
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        super(context);
        init(context);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 40 dp in pixels, used as the fixed height of every cell, the weekday names included.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        LinearLayout weekRow = new LinearLayout(context);
        for (String day : WEEK) {
            TextView tv = newCell(context);
            tv.setText(day);
            tv.setTextColor(Color.GRAY);
            // Width 0 with weight 1 splits the row width equally among the seven cells.
            weekRow.addView(tv, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowView = new LinearLayout(context);
            for (int col = 0; col < COLS; col++) {
                // Final copies give each anonymous listener its own row and column, since the loop
                // variables keep changing.
                final int r = row;
                final int c = col;
                TextView cell = newCell(context);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            // The date is read at tap time rather than captured, so after a month
                            // change the same cell reports its new date.
                            onCalendarClickListener.onCalendarClick(r, c, cellDates[r][c]);
                        }
                    }
                });
                cells[row][col] = cell;
                rowView.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Starts on the current month; Calendar.MONTH counts from 0, hence the +1 below.
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        calendarMonth = today.get(Calendar.MONTH) + 1;
        // refresh is called directly, not through showCalendar, so no date-changed report is made
        // for the first month; no listener can be set yet during construction anyway.
        refresh();
    }

    private TextView newCell(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tv;
    }

    /**
     * Shows the given month (1 to 12) and reports it to the date-changed listener.
     */
    public void showCalendar(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time of day and all other fields, so only year, month and day 1
        // remain.
        c.clear();
        c.set(year, month - 1, 1);
        // Reading the fields back lets the lenient Calendar roll an out-of-range month: month 0
        // becomes month 12 of the year before, and month 13 becomes month 1 of the next year.
        // lastMonth and nextMonth rely on this.
        calendarYear = c.get(Calendar.YEAR);
        calendarMonth = c.get(Calendar.MONTH) + 1;
        refresh();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public void lastMonth() {
        showCalendar(calendarYear, calendarMonth - 1);
    }

    public void nextMonth() {
        showCalendar(calendarYear, calendarMonth + 1);
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * Gives one day ("yyyy-MM-dd") the background drawable resId.
     */
    public void setCalendarDayBgColor(String date, int resId) {
        // A null or unparsable date is ignored and triggers no refresh.
        String key = normalize(date);
        if (key != null) {
            dayBgColorMap.put(key, resId);
            refresh();
        }
    }

    /**
     * Marks every listed day ("yyyy-MM-dd") with the background drawable resId.
     */
    public void setCalendarDaysBgColor(List<String> dates, int resId) {
        for (String date : dates) {
            String key = normalize(date);
            if (key != null) {
                // Entries are added to any marks already there, and a day that already has a mark
                // takes the new resId. One refresh follows the whole list.
                marksMap.put(key, resId);
            }
        }
        refresh();
    }

    public void removeCalendarDayBgColor(String date) {
        // normalize may give null; since no null key is ever stored, that removes nothing.
        dayBgColorMap.remove(normalize(date));
        refresh();
    }

    public void removeAllBgColor() {
        // Clears only per-day backgrounds; marks stay until removeAllMarks.
        dayBgColorMap.clear();
        refresh();
    }

    public void removeAllMarks() {
        marksMap.clear();
        refresh();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    private void refresh() {
        // Today's key is computed once per refresh and used for the red highlight.
        String today = format.format(new Date());
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(calendarYear, calendarMonth - 1, 1);
        // Steps back to the Sunday that starts the first week. If day 1 is a Wednesday,
        // DAY_OF_WEEK is 4 and SUNDAY is 1, so it moves back 3 days. If day 1 is a Sunday, nothing
        // moves.
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // 42 cells always cover a whole month: a 31-day month starting on a Saturday needs 6 + 31
        // = 37 cells.
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                String date = format.format(day.getTime());
                TextView cell = cells[row][col];
                cellDates[row][col] = date;
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                // Grey for neighbouring months is checked first, so today turns red only when it
                // falls in the shown month.
                if (day.get(Calendar.MONTH) + 1 != calendarMonth) {
                    cell.setTextColor(Color.LTGRAY);
                } else if (date.equals(today)) {
                    cell.setTextColor(Color.RED);
                } else {
                    cell.setTextColor(Color.BLACK);
                }
                Integer bg = dayBgColorMap.get(date);
                if (bg == null) {
                    bg = marksMap.get(date);
                }
                // Resource 0 clears a background left from an earlier drawing, since the same
                // TextViews are reused for every month.
                cell.setBackgroundResource(bg == null ? 0 : bg);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /**
     * "2024-7-5" and "2024-07-05" give the same key; an unparsable date gives null.
     */
    private String normalize(String date) {
        if (date == null) {
            return null;
        }
        try {
            // SimpleDateFormat parses leniently by default, so day 30 of month 2 rolls into month
            // 3 instead of giving null.
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }
}
