/*
 * Lets the user pick one day from a vertical list of month grids between init's bounds. init
 * normalizes the bounds, counts the months and returns a FluentInitializer whose calls store the
 * selected day and the highlighted day keys in this view's fields. MonthView.show reads those
 * fields each time the adapter binds a row, and the adapter builds each row's month by adding the
 * row position to firstMonth. A tap on an in-range day cell replaces the selection, rebinds the
 * rows and reports to the listener.
 */
package com.norlanex.mycancercoach.fcalenderview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Scrolling list of month grids from a minimum to a maximum date. Day cells are TextViews showing
 * the day number; highlighted days are activated, the selected day is selected, and days outside
 * the range are disabled.
 */
public class CalendarPickerView extends ListView {

    /**
     * Background of activated (highlighted) day cells.
     */
    private static final int HIGHLIGHT_COLOR = 0xFFFFCC80;
    /**
     * Background of the selected day cell, whose text turns white.
     */
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * Midnight on day 1 of the first shown month; every row's month is a clone of it plus the row
     * position, so it must not be changed in place after init.
     */
    private final Calendar firstMonth = Calendar.getInstance();
    /**
     * Holds day keys, not dates, so two times on the same day count once and match a cell at any
     * time of that day.
     */
    private final Set<Integer> highlightedDays = new HashSet<>();
    private Date minDate;
    private Date maxDate;
    /**
     * Number of month rows the adapter reports; zero until init runs.
     */
    private int monthCount;
    private Date selectedDate;
    private OnDateSelectedListener listener;

    /**
     * Cells get this listener only when their day is in range, and their tag holds that day's
     * Date. Tapping the already selected day skips onDateUnselected but still reports
     * onDateSelected. The listener must be set before any tap, as it is called without a null
     * check.
     */
    private final OnClickListener dayClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Date date = (Date) v.getTag();
            if (selectedDate != null && dayKey(selectedDate) != dayKey(date)) {
                listener.onDateUnselected(selectedDate);
            }
            selectedDate = date;
            // Rebinds the month rows so the old cell loses the selected state and the new one
            // gains it.
            adapter.notifyDataSetChanged();
            listener.onDateSelected(date);
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the months from min to max; days in [min, max) can be selected. Clears the selection and
     * the highlights.
     */
    public FluentInitializer init(Date min, Date max) {
        // Midnight of min's day becomes the inclusive lower bound, and the same calendar, moved to
        // day 1, becomes firstMonth.
        Calendar start = Calendar.getInstance();
        start.setTime(min);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        minDate = start.getTime();
        // Kept with its time of day, so a max later than midnight still lets its own day be
        // picked, because that day's midnight is before it.
        maxDate = max;
        start.set(Calendar.DAY_OF_MONTH, 1);
        firstMonth.setTime(start.getTime());
        // One millisecond back so a max at exactly midnight on the first of a month adds no empty
        // month: with min in January and max at the start of April, max - 1 ms lies in March,
        // index 2, so three months show.
        monthCount = monthIndex(new Date(max.getTime() - 1)) + 1;
        selectedDate = null;
        highlightedDays.clear();
        // Setting the adapter again makes the list rebuild its rows with the new bounds and month
        // count.
        setAdapter(adapter);
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls to the month of the given date when it is shown.
     */
    public void scrollToDate(Date date) {
        // Dates before firstMonth give a negative index and dates after the last month give one at
        // or past monthCount; both are ignored.
        int index = monthIndex(date);
        if (index >= 0 && index < monthCount) {
            setSelection(index);
        }
    }

    private int monthIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Whole months from firstMonth to the date: with firstMonth in November and a date in
        // February of the next year, 12 + 1 - 10 = 3.
        return (calendar.get(Calendar.YEAR) - firstMonth.get(Calendar.YEAR)) * 12
                + calendar.get(Calendar.MONTH) - firstMonth.get(Calendar.MONTH);
    }

    private static int dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Unique per day because day of year is at most 366: day 45 of year Y gives Y * 1000 + 45.
        // Comparing keys ignores the time of day.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Selection modes; this picker selects a single day.
     */
    public enum SelectionMode {
        SINGLE
    }

    /**
     * Told when a day is tapped, and about the day that loses the selection.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /**
     * Sets the selection and highlights after {@link #init(Date, Date)}.
     */
    public class FluentInitializer {

        /**
         * Single selection is the only mode, so the mode changes nothing.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            return this;
        }

        /**
         * Selects the day and scrolls to its month.
         */
        public FluentInitializer withSelectedDate(Date date) {
            selectedDate = date;
            scrollToDate(date);
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withHighlightedDates(Collection<Date> dates) {
            for (Date date : dates) {
                highlightedDays.add(dayKey(date));
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public Object getItem(int position) {
            // Cloned so adding the offset does not move firstMonth.
            Calendar month = (Calendar) firstMonth.clone();
            month.add(Calendar.MONTH, position);
            return month.getTime();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so show must reset every cell property for the new month.
            MonthView monthView = convertView != null ? (MonthView) convertView : new MonthView(getContext());
            Calendar month = (Calendar) firstMonth.clone();
            month.add(Calendar.MONTH, position);
            monthView.show(month);
            return monthView;
        }
    }

    /**
     * One month: title, weekday header and six weeks of day cells.
     */
    private class MonthView extends LinearLayout {

        private final TextView title;
        /**
         * Six weeks of seven days: a month whose day 1 falls in the last column still ends by cell
         * 6 + 31 = 37.
         */
        private final TextView[] dayCells = new TextView[42];

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            title = addCell(addRow(), "");
            LinearLayout header = addRow();
            // The array is indexed 1 to 7 by the Calendar weekday constants; the formula rotates
            // it to start at the locale's first day, so with Monday (2) first, i = 0 gives index 2
            // and i = 6 gives (1 + 6) % 7 + 1 = 1, Sunday.
            String[] weekdays = new DateFormatSymbols().getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                addCell(header, weekdays[(firstMonth.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
            }
            LinearLayout week = null;
            for (int i = 0; i < dayCells.length; i++) {
                if (i % 7 == 0) {
                    week = addRow();
                }
                TextView cell = addCell(week, "");
                StateListDrawable background = new StateListDrawable();
                // Selected is added first, and the first matching state wins, so a highlighted day
                // that is also selected shows the selected color.
                background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(SELECTED_COLOR));
                background.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(HIGHLIGHT_COLOR));
                cell.setBackground(background);
                // The first matching state wins: disabled days are light gray, the selected day
                // white, all others black.
                cell.setTextColor(new ColorStateList(
                        new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}},
                        new int[]{Color.LTGRAY, Color.WHITE, Color.BLACK}));
                dayCells[i] = cell;
            }
        }

        /**
         * The list's own item selection must not mark every day cell as selected.
         */
        @Override
        public void dispatchSetSelected(boolean selected) {
        }

        void show(Calendar month) {
            title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
            Calendar day = (Calendar) month.clone();
            // Empty cells before day 1: if day 1 is a Wednesday (4) and weeks start on Sunday (1),
            // (4 - 1 + 7) % 7 = 3, so cell 3 shows day 1.
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < dayCells.length; i++) {
                TextView cell = dayCells[i];
                int dayOfMonth = i - offset + 1;
                boolean inMonth = dayOfMonth >= 1 && dayOfMonth <= daysInMonth;
                if (inMonth) {
                    // Cells outside the month leave day unchanged; their stale date is never
                    // tagged, enabled, highlighted or selected.
                    day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
                Date date = day.getTime();
                // day stays at midnight, as firstMonth was set to midnight, so min's day is
                // included and the day at or after max is excluded.
                boolean inRange = inMonth && !date.before(minDate) && date.before(maxDate);
                // INVISIBLE rather than GONE so blank cells keep their column width and the
                // weekdays stay aligned.
                cell.setVisibility(inMonth ? VISIBLE : INVISIBLE);
                cell.setText(inMonth ? String.valueOf(dayOfMonth) : "");
                cell.setTag(inMonth ? date : null);
                cell.setEnabled(inRange);
                cell.setOnClickListener(inRange ? dayClickListener : null);
                cell.setActivated(inMonth && highlightedDays.contains(dayKey(date)));
                cell.setSelected(inMonth && selectedDate != null && dayKey(selectedDate) == dayKey(date));
            }
        }

        private LinearLayout addRow() {
            LinearLayout row = new LinearLayout(getContext());
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return row;
        }

        private TextView addCell(LinearLayout row, String text) {
            TextView cell = new TextView(getContext());
            // 8 dp converted to pixels, e.g. 16 px at density 2.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);
            cell.setGravity(Gravity.CENTER);
            cell.setText(text);
            // Zero width with weight 1 gives each cell an equal share of the row.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            return cell;
        }
    }
}
