/*
 * Shows the calendar events that start on one chosen day for the coach type passed in the intent,
 * and lets the user open, delete or add events. onCreate reads the coach id and the day in
 * milliseconds from the intent, builds the list and its swipe menu, and then loads the events;
 * onResume loads them again and logs screen-view analytics. Loading pulls every event of the app's
 * calendar through AndroidCalendarUtil and keeps those whose start falls on the same day as mDate.
 * The result goes into mEvents, which the adapter shares. Tapping a row opens the event in the
 * system calendar, swiping deletes it through the content resolver, and the add button starts an
 * insert intent set to the chosen day.
 */
package com.norlanex.mycancercoach.base;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.setters.SetterCalenderEventData;
import com.norlanex.mycancercoach.swipelist.SwipeMenu;
import com.norlanex.mycancercoach.swipelist.SwipeMenuCreator;
import com.norlanex.mycancercoach.swipelist.SwipeMenuItem;
import com.norlanex.mycancercoach.swipelist.SwipeMenuListView;
import com.norlanex.mycancercoach.utils.AndroidCalendarUtil;
import com.norlanex.mycancercoach.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.norlanex.mycancercoach.constant.CancerCoach;

public class MyAppointmentDayView extends BaseActivity implements AdapterView.OnItemClickListener {

    // bean
    private Date mDate;
    /**
     * Stays -1 when the "coach_name" extra is absent; if the id matches none of the three cases,
     * coachType stays null and the analytics screen names read "null Day View".
     */
    private int mCoachName = -1;
    /**
     * One list instance shared with the adapter, so clearing and refilling it in
     * fetchCalenderEventsByDate updates the rows. List positions from clicks and swipes index into
     * it.
     */
    private ArrayList<SetterCalenderEventData> mEvents = new ArrayList<>();
    private String coachType;
    // adapter
    private DayViewAdapter adapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_appointmant_day_view);
        super.onCreate(savedInstanceState);
        mCoachName = getIntent().getIntExtra("coach_name", -1);
        switch (mCoachName) {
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
        // Must run before the fetch below, because fetchCalenderEventsByDate calls the adapter
        // that init creates.
        init();
        // A missing extra yields -1, one millisecond before the epoch. onResume follows onCreate,
        // so the events load a second time on first display.
        mDate = new Date(getIntent().getLongExtra("calender_date", -1));
        fetchCalenderEventsByDate(mDate);
    }

    /**
     * method to init all view and variables
     */
    private void init() {
        setBaseActionBarHomeEnabled(true);
        setBaseActionBarRibben(Utils.getRibbon(mCoachName));
        setBaseActionBarTitle("DAY VIEW");

        findViewById(R.id.imgMyAppointmaneDayViewAddNew).setOnClickListener(this);
        SwipeMenuListView listView = findViewById(R.id.lstMyAppointmentDayView);
        // The adapter gets the mEvents reference itself, not a copy.
        listView.setAdapter(adapter = new DayViewAdapter(mEvents));
        // swipe menu with a single "Delete" item
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // Red background; the 90 dp width is converted to pixels for the current screen
                // density.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(Utils.dp2px(90,getApplicationContext()));
                deleteItem.setIcon(null);
                deleteItem.setTitle("Delete");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(20);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setOnItemClickListener(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the Delete item added by the creator above.
                if (index == 0) {
                    showDialog("Are you sure you would like to delete this event?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is captured when the swipe happens and read from
                            // mEvents only when Yes is pressed.
                            deleteEvent(mEvents.get(position).getEventID());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "Yes", "No");
                }
                return false;
            }
        });

        // set close interpolator
        listView.setCloseInterpolator(new BounceInterpolator());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Formats epoch milliseconds as day, month and year in the default time zone, so the result
     * works as a day key: 09:00 and 17:30 on the same date give equal strings.
     */
    private String getDate(long d) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd MM yyyy");
        return dfDate.format(new Date(d));
    }

    /**
     * method to fetch the calender events of the given day
     */
    private void fetchCalenderEventsByDate(Date d) {
        // Clearing first keeps repeated reloads, from onResume or after a delete, from duplicating
        // rows.
        mEvents.clear();
        String fixedDate = getDate(d.getTime());
        // Fetches every event of the app's calendar and filters by day in memory below.
        ArrayList<SetterCalenderEventData> datas = AndroidCalendarUtil.getCancerCoachCalenderEvents
                (this, AndroidCalendarUtil.getCalendarId(this));
        for (SetterCalenderEventData setterCalenderEventData : datas) {
            // The start is held as a millisecond string, and Long.parseLong throws
            // NumberFormatException if it is not numeric. An event spanning several days matches
            // only its start day.
            String date2 = getDate(Long.parseLong(setterCalenderEventData.getStartDate()));
            if (fixedDate.equalsIgnoreCase(date2)) {
                mEvents.add(setterCalenderEventData);
            }
        }
        adapter.setData(mEvents);
        adapter.notifyDataSetChanged();
    }

    private void deleteEvent(long eventID) {
        Uri deleteUri = null;
        // Appends the event id to the events URI, so id 42 targets the row at .../events/42.
        deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
        int rows = getContentResolver().delete(deleteUri, null, null);
        showLog("DeletedRows: " + rows);
        // Reloads so the deleted event drops out of the list.
        fetchCalenderEventsByDate(this.mDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up events added or edited in the calendar app this screen launches.
        fetchCalenderEventsByDate(this.mDate);
        // Logs two events: a custom "Current_Screen" event and the standard screen_view event with
        // the same screen name.
        Bundle params = new Bundle();
        params.putString("Screen", coachType + " Day View");
        mFirebaseAnalytics.logEvent("Current_Screen", params);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, coachType + " Day View");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the add button is handled here; every click is first passed to the base class.
            case R.id.imgMyAppointmaneDayViewAddNew:
                mFirebaseAnalytics.logEvent("New_Calendar", null);
                newCalenderEvent();
                break;
        }
    }

    /**
     * method to create new calender event
     */
    private void newCalenderEvent() {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI);
        // Begin and end are both set to mDate, so the editor opens with a zero-length event at the
        // chosen instant.
        intent.putExtra(CalendarContract.Events.CALENDAR_ID, AndroidCalendarUtil.getCalendarId(this));
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mDate.getTime());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mDate.getTime());
        startActivity(intent);
    }

    /**
     * calender adapter for listView
     */
    private class DayViewAdapter extends BaseAdapter {


        /**
         * Initially the same list as mEvents; setData can replace the reference.
         */
        private ArrayList<SetterCalenderEventData> eventDatas;

        public DayViewAdapter(ArrayList<SetterCalenderEventData> eventDatas) {
            this.eventDatas = eventDatas;
        }

        public void setData(ArrayList<SetterCalenderEventData> eventDatas) {
            this.eventDatas = eventDatas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return eventDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Click handlers look up rows by position in mEvents and never call this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and caches its views in a holder tag; a recycled row
            // reuses the cached holder.
            DayViewHolder holder = null;
            if (convertView == null) {
                holder = new DayViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_my_appointmaent_day_view, null);
                holder.txtAllDay = (TextView) convertView.findViewById(R.id.txtItemDayViewAllDay);
                holder.txtEndTime = (TextView) convertView.findViewById(R.id.txtItemDayViewEndTime);
                holder.txtStartTime = (TextView) convertView.findViewById(R.id.txtItemDayViewStartTime);
                holder.llTiming = (LinearLayout) convertView.findViewById(R.id.llDayViewTiming);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.txtItemDayViewTitle);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            holder.txtTitle.setText(eventDatas.get(position).getEventName());
            // A value of 1 marks an all-day event, which shows the all-day label and hides the
            // timing block.
            if (eventDatas.get(position).getIsAllDay() == 1) {
                holder.txtAllDay.setText(R.string.txt_all_day);
                holder.txtAllDay.setVisibility(View.VISIBLE);
                holder.llTiming.setVisibility(View.GONE);
            } else {
                // timed event: show start and end time instead of "all day"
                holder.txtAllDay.setVisibility(View.GONE);
                holder.llTiming.setVisibility(View.VISIBLE);
                holder.txtStartTime.setText(getTime(eventDatas.get(position).getStartDate()));
                if (eventDatas.get(position).getEndDate() != null)
                    holder.txtEndTime.setText(getTime(eventDatas.get(position).getEndDate()));
                else {
                    // With no end date, the end is derived from start plus duration in
                    // milliseconds. For example, "1700000000000" plus 3600000 gives
                    // "1700003600000", one hour later.
                    String endDate = eventDatas.get(position).getStartDate();
                    endDate = String.valueOf(Long.parseLong(endDate) + eventDatas.get(position).getDuration());
                    holder.txtEndTime.setText(getTime(endDate));
                }
            }
            return convertView;
        }

        class DayViewHolder {
            TextView txtTitle, txtAllDay, txtStartTime, txtEndTime;
            LinearLayout llTiming;
        }
    }

    private String getTime(String dateString) {
        // Twelve-hour clock with an AM/PM marker in the default time zone. A null string yields an
        // empty label instead of a parse error.
        SimpleDateFormat dfDate = new SimpleDateFormat("hh:mm a");
        if (null == dateString) {
            return "";
        }
        return dfDate.format(new Date(Long.parseLong(dateString)));
    }

    private void editEvent(SetterCalenderEventData data) {
        Uri uri;
        Intent intent;
        // Builds a view intent for this event's URI and passes its all-day flag, title and start
        // time as extras.
        uri = ContentUris.withAppendedId(Events.CONTENT_URI, data.getEventID());
        intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Events.ALL_DAY, data.getIsAllDay());
        intent.putExtra(Events.TITLE, data.getEventName());
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(data.getStartDate()));
        // The end-time extra is added only when the event has an end date.
        if (data.getEndDate() != null)
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(data.getEndDate()));
        startActivity(intent);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes mEvents, the same list the adapter draws.
        SetterCalenderEventData data = mEvents.get(position);
        editEvent(data);
    }
}
