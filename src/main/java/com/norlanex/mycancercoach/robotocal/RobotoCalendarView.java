/*
 * Builds a month calendar entirely in code: a title row, a seven-cell weekday header and six rows
 * of seven day cells, all TextViews in horizontal LinearLayouts. showMonth recomputes every cell
 * from shownMonth, currentDay and selectedDay, and each public setter changes one of these and
 * then redraws. Highlighting comes from selected and activated state lists, so marking a day only
 * needs setSelected or setActivated. Taps on the arrows or on a day go to the listener, which must
 * be set before the first tap because clickListener calls it directly.
 */
package com.norlanex.mycancercoach.robotocal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month calendar: a title row with month and year between left and right arrows, a weekday header
 * and a grid of day cells. The current day is shown activated and the selected day selected.
 */
public class RobotoCalendarView extends LinearLayout {

    private static final int CURRENT_DAY_COLOR = 0xFF1E88E5;
    private static final int CURRENT_DAY_BACKGROUND = 0xFFBBDEFB;
    private static final int SELECTED_DAY_COLOR = 0xFFE53935;

    private final TextView title;
    private final TextView leftButton;
    private final TextView rightButton;
    /**
     * 42 cells are six weeks of seven, enough for any month. A 31-day month starting in the last
     * column spans 6 + 31 = 37 cells.
     */
    private final TextView[] dayCells = new TextView[42];
    /**
     * Only its month and year are used, and showMonth works on a clone, so the day and time fields
     * here are never changed by drawing.
     */
    private final Calendar shownMonth = Calendar.getInstance();
    private Date currentDay;
    private Date selectedDay;
    private RobotoCalendarListener listener;

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftButton) {
                listener.onLeftButtonClick();
            } else if (v == rightButton) {
                listener.onRightButtonClick();
            } else {
                // Only cells inside the shown month carry a Date tag. The others carry null and
                // are made invisible.
                listener.onDateSelected((Date) v.getTag());
            }
        }
    };

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout titleRow = addRow();
        leftButton = addCell(titleRow, "<");
        title = addCell(titleRow, "");
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        rightButton = addCell(titleRow, ">");
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        LinearLayout header = addRow();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // Rotates the names to start at the locale's first day of the week. getShortWeekdays
            // is indexed 1 to 7 from Sunday, and index 0 is not used. With Monday first (2), i=0
            // gives (2-1+0)%7+1 = 2, Monday, and i=6 gives (1+6)%7+1 = 1, Sunday.
            addCell(header, weekdays[(shownMonth.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
        }

        LinearLayout week = null;
        for (int i = 0; i < dayCells.length; i++) {
            if (i % 7 == 0) {
                week = addRow();
            }
            TextView cell = addCell(week, "");
            StateListDrawable background = new StateListDrawable();
            // A state list uses the first entry that matches, so selected is added before
            // activated. A day that is both current and selected therefore shows the selected
            // colour.
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(SELECTED_DAY_COLOR));
            background.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(CURRENT_DAY_BACKGROUND));
            cell.setBackground(background);
            // Same order as the background, with the empty state set last as the fallback colour
            // for ordinary days.
            cell.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_activated}, {}},
                    new int[]{Color.WHITE, CURRENT_DAY_COLOR, Color.BLACK}));
            cell.setOnClickListener(clickListener);
            dayCells[i] = cell;
        }
        showMonth();
    }

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the month of the given calendar.
     */
    public void initializeCalendar(Calendar calendar) {
        // Copies only the instant, so shownMonth keeps its own time zone and first day of the
        // week.
        shownMonth.setTime(calendar.getTime());
        showMonth();
    }

    public void markDayAsCurrentDay(Date date) {
        currentDay = date;
        showMonth();
    }

    public void markDayAsSelectedDay(Date date) {
        selectedDay = date;
        showMonth();
    }

    private void showMonth() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        Calendar day = (Calendar) shownMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Truncated to midnight, so each tag Date is the start of its day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Gives the number of blank cells before day 1, and adding 7 keeps the result
        // non-negative. With Sunday first (1) and a month starting on Wednesday (4), (4-1+7)%7 =
        // 3, so day 1 falls in the fourth cell.
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayCells.length; i++) {
            TextView cell = dayCells[i];
            // With offset 3, cell 0 gives day -2, which is outside the month, and cell 3 gives day
            // 1.
            int dayOfMonth = i - offset + 1;
            boolean inMonth = dayOfMonth >= 1 && dayOfMonth <= daysInMonth;
            cell.setVisibility(inMonth ? VISIBLE : INVISIBLE);
            cell.setText(inMonth ? String.valueOf(dayOfMonth) : "");
            if (inMonth) {
                // The one Calendar is moved for each in-month cell. getTime returns a new Date on
                // each call, so every tag keeps its own day.
                day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
            cell.setTag(inMonth ? day.getTime() : null);
            cell.setActivated(inMonth && isSameDay(day, currentDay));
            cell.setSelected(inMonth && isSameDay(day, selectedDay));
        }
    }

    private static boolean isSameDay(Calendar day, Date date) {
        if (date == null) {
            return false;
        }
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        // Compares year and day of year only, so the time of day of the given Date does not
        // matter.
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        // Converts 10 dp of vertical padding to pixels for the screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    /**
     * Told about day taps and the month arrows.
     */
    public interface RobotoCalendarListener {
        void onDateSelected(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();
    }
}
