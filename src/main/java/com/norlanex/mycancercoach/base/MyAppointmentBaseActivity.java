/*
 * Shows a month calendar spanning five years either side of today, marks the days that have events
 * in the app's device calendar, and opens a day view when a date is picked. The calendar is
 * rebuilt on every onResume so newly added events appear after returning from the day view. The
 * action bar home button scrolls back to today.
 */
package com.norlanex.mycancercoach.base;

import android.content.Intent;
import android.os.Bundle;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.fcalenderview.CalendarPickerView;
import com.norlanex.mycancercoach.setters.SetterCalenderEventData;
import com.norlanex.mycancercoach.utils.AndroidCalendarUtil;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyAppointmentBaseActivity extends BaseActivity implements CalendarPickerView.OnDateSelectedListener, BaseActivity.OnActionbarHomeClicked {

    private CalendarPickerView calendar;
    /**
     * -1 marks a missing coach extra; then coachType stays null and string concatenation makes the
     * analytics names read "null Appointments".
     */
    private int mCoachName = -1;
    private String coachType;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_appointments);
        super.onCreate(savedInstanceState);
        mCoachName = getIntent().getIntExtra("coach_name", -1);
        switch (mCoachName){
            case CancerCoach.BREAST_CANCER:
                coachType = "Breast";
                break;
            case CancerCoach.COLON_CANCER:
                coachType = "Colon";
                break;
            case CancerCoach.PROSTATE_CANCER:
                coachType = "Prostate";
                break;
        }
        currentCoach(mCoachName);
        init();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    private void setupCalender() {
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 5);
        final Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -5);
        Calendar eventStart = Calendar.getInstance();

        // -1 means no app calendar exists yet; it is created here and this pass shows no
        // highlighted days.
        long calID = AndroidCalendarUtil.getCalendarId(this);

        ArrayList<Date> dates = new ArrayList<>();
        if (calID != -1) {
            ArrayList<SetterCalenderEventData> eventData = AndroidCalendarUtil.getCancerCoachCalenderEvents(this, calID);
            for (SetterCalenderEventData setterCalenderEventData : eventData) {
                // Event start dates are stored as epoch-millisecond strings; one Calendar is
                // reused, and getTime returns a fresh Date each call, so the list entries stay
                // distinct.
                eventStart.setTimeInMillis(Long.parseLong(setterCalenderEventData.getStartDate()));
                dates.add(eventStart.getTime());
            }
        } else {
            AndroidCalendarUtil.crateLocalCalender(this, "Cancer Coach");
        }
        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        // Single selection with today preselected; the dates list only highlights days, it does
        // not select them.
        calendar.init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date())
                .withHighlightedDates(dates);
        calendar.setOnDateSelectedListener(this);
    }


    private void init() {
        setBaseActionBarHomeEnabled(true);
        setBaseActionBarRibben(Utils.getRibbon(mCoachName));
        setBaseActionBarTitle("CALENDAR");
        setActionbarHomeClicked(this);
        setBaseActionbarHomeTitle();
        hideTheRibben();
    }

    @Override
    protected void onResume() {
        // Built before super.onResume and on every resume, so event highlights are refreshed each
        // time the screen returns.
        setupCalender();
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("Screen", coachType+" Appointments");
        mFirebaseAnalytics.logEvent("Current_Screen", bundle);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, coachType+" Appointments");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onDateSelected(Date date) {
        Intent intent = new Intent(this, MyAppointmentDayView.class);
        intent.putExtra("coach_name", mCoachName);
        // The picked date travels as epoch milliseconds under "calender_date".
        intent.putExtra("calender_date", date.getTime());
        startNextActivity(intent);
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    private void startNextActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slid_in_left,
                R.anim.slide_out_left);
    }

    @Override
    public void onActionBarHomeClicked() {
        // The home action scrolls the calendar back to today's date.
        calendar.scrollToDate(new Date(System.currentTimeMillis()));
    }
}
