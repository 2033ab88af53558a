/*
 * Shows a month calendar and returns the tapped day to the calling activity. Selecting a date puts
 * it, formatted as "dd-MMM-yyyy", under DATE_DATA in a RESULT_OK intent and finishes. The arrow
 * buttons change a month offset from today, and each change rebuilds the shown month from the
 * current date plus that offset.
 */
package com.norlanex.mycancercoach.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.robotocal.RobotoCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalenderActivity extends Activity implements RobotoCalendarView.RobotoCalendarListener
{
    /**
     * Extra key under which the chosen date string is returned to the caller.
     */
    public final static String DATE_DATA="date_data";
    private RobotoCalendarView robotoCalendarView;
    private Calendar currentCalendar;
    /**
     * Months relative to now: 0 is the current month, -1 the previous one.
     */
    private int currentMonthIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calender_activity);


        // Initializing the calender view
        robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);

        // Listening for date selection and month changes
        robotoCalendarView.setRobotoCalendarListener(this);

        // Mark current day
        currentMonthIndex = 0;
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
    }

    @Override
    public void onDateSelected(Date date)
    {
        robotoCalendarView.markDayAsSelectedDay(date);

        Intent intent=new Intent();
        intent.putExtra(DATE_DATA,convertDateToString(date));
        setResult(RESULT_OK, intent);
        finish();
    }

    private String convertDateToString(Date date)
    {
        // The month abbreviation comes from the default locale, so the returned text varies with
        // device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onRightButtonClick()
    {
        currentMonthIndex++;
        updateCalendar();
    }

    @Override
    public void onLeftButtonClick()
    {
        currentMonthIndex--;
        updateCalendar();
    }

    private void updateCalendar()
    {
        // Rebuilt from the current date each time rather than stepping the stored calendar, so the
        // offset alone decides the shown month.
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.add(Calendar.MONTH, currentMonthIndex);
        robotoCalendarView.initializeCalendar(currentCalendar);
    }
}
