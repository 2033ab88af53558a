/*
 * Drives each of the three coach home screens into the appointments month calendar and its day
 * view, with the Android calendar provider registered in the test. Every test runs openMonth
 * first, because it sets up the calendar provider and the resolver field. It then goes from the
 * home screen through the permission grant to the month screen, and reads the app's local calendar
 * id into calendarId, which insert relies on. Events are written straight to the provider, and the
 * screens are paused and resumed, or stopped and restarted, so they reload them. cells, days and
 * rows turn the rendered month and the day list back into plain strings for the assertions.
 */
package com.norlanex.mycancercoach.appointments;

import static android.os.Looper.getMainLooper;
import static com.norlanex.mycancercoach.TestHost.press;
import static com.norlanex.mycancercoach.TestHost.swipeOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider;
import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.base.MyAppointmentBaseActivity;
import com.norlanex.mycancercoach.base.MyAppointmentDayView;
import com.norlanex.mycancercoach.breastcancer.BreastCancerHomeActivity;
import com.norlanex.mycancercoach.coloncancer.ColonCancerHomeActivity;
import com.norlanex.mycancercoach.fcalenderview.CalendarPickerView;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerHomeActivity;
import com.norlanex.mycancercoach.setters.SetterCalenderEventData;
import com.norlanex.mycancercoach.utils.AndroidCalendarUtil;
import com.norlanex.mycancercoach.views.CancerCoachView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** Appointments of the three coaches: month calendar and day view on the calendar stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /**
     * HOMES and GRIDS are parallel: index c picks a home activity and the id of its coach grid.
     */
    private static final Class<?>[] HOMES = {BreastCancerHomeActivity.class, ColonCancerHomeActivity.class,
            ProstateCancerHomeActivity.class};
    private static final int[] GRIDS = {R.id.ccvBreastCancer, R.id.ccvColonCancer, R.id.ccvProstateCancer};
    private static final int TODAY = 60; // month list position of today: five years of months back

    /**
     * Replaced on each openMonth call; insert and count go through it.
     */
    private ContentResolver resolver;
    /**
     * Id of the app's local calendar as read by openMonth; every event insert writes goes into it.
     */
    private long calendarId;

    @Test
    public void monthShowsEventDaysOpensDayAndScrollsHome() {
        // The same steps run for each coach in turn, each starting again from its own home screen.
        for (int c = 0; c < 3; c++) {
            ActivityController<MyAppointmentBaseActivity> controller = openMonth(c);
            Activity month = controller.get();
            // One calendar once the month screen is open, and still one after the pause and resume
            // below, so reloading must not add a second.
            assertEquals(1, count(CalendarContract.Calendars.CONTENT_URI));
            // Scan runs 14:00 to 15:30 on the 10th of this month. Chemo is all-day on the 5th of
            // next month and ends at midnight of the 6th.
            insert("Scan", at(0, 10, 14, 0), at(0, 10, 15, 30), 0);
            insert("Chemo", at(1, 5, 0, 0), at(1, 6, 0, 0), 1);
            // Pausing and resuming makes the month screen pick up events added after it opened.
            controller.pause().resume();
            assertEquals(1, count(CalendarContract.Calendars.CONTENT_URI));

            CalendarPickerView calendar = month.findViewById(R.id.calendar_view);
            // 121 months: the 60 before today's month (TODAY), today's month, and 60 after.
            assertEquals(121, calendar.getAdapter().getCount());
            String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // Activated cells mark days with events and the selected cell marks today. This month
            // lights only 10 and next month only 5, so Chemo's midnight end does not light the
            // 6th.
            assertEquals("10", days(calendar, TODAY, true));
            assertEquals(today, days(calendar, TODAY, false));
            assertEquals("5", days(calendar, TODAY + 1, true));

            // The first lit cell this month is the 10th; tapping it starts the day view.
            cells(calendar, TODAY, true).get(0).performClick();
            Intent day = shadowOf(month).getNextStartedActivity();
            assertEquals(MyAppointmentDayView.class.getName(), day.getComponent().getClassName());
            // The coach is sent one-based: c = 0 sends 1.
            assertEquals(c + 1, day.getIntExtra("coach_name", 0));
            // The day handed over is midnight of the tapped day, which is at(0, 10, 0, 0).
            assertEquals(at(0, 10, 0, 0), day.getLongExtra("calender_date", 0));

            assertEquals(View.VISIBLE, month.findViewById(R.id.txt_button_home).getVisibility());
            // Scroll away to the first month so the home tap has somewhere to return from; it must
            // scroll back to TODAY and start no activity.
            calendar.setSelection(0);
            layout();
            month.findViewById(R.id.llActionBarHome).performClick();
            layout();
            assertEquals(TODAY, calendar.getFirstVisiblePosition());
            assertNull(shadowOf(month).getNextStartedActivity());
        }
    }

    @Test
    public void dayListsOpensAddsAndDeletesEvents() {
        for (int c = 0; c < 3; c++) {
            ActivityController<MyAppointmentBaseActivity> month = openMonth(c);
            // The id is kept to check the view intent and, later, the delete.
            long scan = insert("Scan", at(0, 10, 14, 0), at(0, 10, 15, 30), 0);
            insert("Chemo", at(0, 10, 0, 0), at(0, 11, 0, 0), 1);
            // The event on the 11th must not show in the 10th's list.
            insert("Other day", at(0, 11, 9, 0), at(0, 11, 10, 0), 0);
            month.pause().resume();
            CalendarPickerView calendar = month.get().findViewById(R.id.calendar_view);
            cells(calendar, TODAY, true).get(0).performClick();
            Intent intent = shadowOf(month.get()).getNextStartedActivity();
            ActivityController<MyAppointmentDayView> controller =
                    Robolectric.buildActivity(MyAppointmentDayView.class, intent).setup();
            MyAppointmentDayView dayView = controller.get();
            ShadowActivity shadow = shadowOf(dayView);
            ListView list = dayView.findViewById(R.id.lstMyAppointmentDayView);
            layout();
            // Rows expected are Scan with its times and then Chemo as "All day"; the 11th's event
            // is absent.
            assertEquals("Scan 02:00 PM-03:30 PM|Chemo All day|", rows(list));

            // Tapping a row opens that event by its URI, with its own start and end passed as
            // extras.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(ContentUris.withAppendedId(Events.CONTENT_URI, scan), view.getData());
            assertEquals(at(0, 10, 14, 0), view.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
            assertEquals(at(0, 10, 15, 30), view.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

            // The add button asks to insert into the app calendar, beginning and ending at
            // midnight of the shown day.
            dayView.findViewById(R.id.imgMyAppointmaneDayViewAddNew).performClick();
            Intent add = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_INSERT, add.getAction());
            assertEquals(Events.CONTENT_URI, add.getData());
            assertEquals(calendarId, add.getLongExtra(Events.CALENDAR_ID, 0));
            assertEquals(at(0, 10, 0, 0), add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
            assertEquals(at(0, 10, 0, 0), add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
            // The calendar app saves the new event, then the user comes back.
            controller.pause().stop();
            // Written while the day view is stopped; on return the list shows it as a third row.
            insert("Follow-up", at(0, 10, 16, 0), at(0, 10, 17, 0), 0);
            controller.restart().start().resume();
            layout();
            assertEquals("Scan 02:00 PM-03:30 PM|Chemo All day|Follow-up 04:00 PM-05:00 PM|", rows(list));

            View row = list.getChildAt(0);
            // y is the vertical middle of the first row (Scan). The press at 45 pixels in from the
            // right edge of the opened row brings up the delete confirmation.
            int y = row.getTop() + row.getHeight() / 2;
            swipeOpen(list, y);
            // 500 ms of main-looper time lets the swipe settle before the press.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            press(list, list.getWidth() - 45, y);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            layout();
            // Confirming removes the event from the provider, so its URI yields no rows, and from
            // the list.
            assertEquals(0, count(ContentUris.withAppendedId(Events.CONTENT_URI, scan)));
            assertEquals("Chemo All day|Follow-up 04:00 PM-05:00 PM|", rows(list));
        }
    }

    @Test
    public void aDaysEventsAreListedByStartLeavingOutDeletedOnes() {
        openMonth(0);
        insert("Scan", at(0, 10, 14, 0), at(0, 10, 15, 30), 0);
        insert("Blood test", at(0, 10, 9, 0), at(0, 10, 9, 30), 0);
        long cancelled = insert("Cancelled", at(0, 10, 11, 0), at(0, 10, 12, 0), 0);
        ContentValues deleted = new ContentValues();
        deleted.put(Events.DELETED, 1);
        // The event is flagged through an update, not removed, so its row stays with DELETED = 1
        // and the query must skip it.
        resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, cancelled), deleted, null, null);
        insert("Other day", at(0, 11, 9, 0), at(0, 11, 10, 0), 0);
        // Called directly for midnight of the 10th. Expected are that day's events that are not
        // flagged deleted, ordered by start: Blood test at 09:00 before Scan at 14:00.
        List<SetterCalenderEventData> events = AndroidCalendarUtil.getCancerCoachCalenderEventsByDate(
                RuntimeEnvironment.getApplication(), new Date(at(0, 10, 0, 0)));
        assertEquals("Blood test,Scan", events.stream().map(SetterCalenderEventData::getEventName)
                .collect(Collectors.joining(",")));
    }

    /** From the coach home: Appointments, calendar access granted; the month view it opens. */
    private ActivityController<MyAppointmentBaseActivity> openMonth(int coach) {
        // Registers the calendar provider under the calendar authority, so the app and this
        // resolver both reach it.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Application app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // HOMES holds Class<?>; asSubclass gives buildActivity an Activity type.
        Activity home = Robolectric.buildActivity(HOMES[coach].asSubclass(Activity.class)).setup().get();
        CancerCoachView grid = home.findViewById(GRIDS[coach]);
        // Grid position 2 is the Appointments item. Tapping it asks for calendar permissions
        // before anything opens.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Granted at the app level first, so permission checks made after the callback pass. The
        // callback then reports two granted results, and WRITE_CALENDAR must be the first one
        // requested.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        assertEquals(Manifest.permission.WRITE_CALENDAR, request.requestedPermissions[0]);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The month intent is taken from the home's queue, and the queue is emptied so nothing
        // stale remains.
        Intent intent = shadowOf(home).getNextStartedActivity();
        shadowOf(home).clearNextStartedActivities();
        ActivityController<MyAppointmentBaseActivity> controller =
                Robolectric.buildActivity(MyAppointmentBaseActivity.class, intent).setup();
        // Looked up after the month screen is set up. moveToFirst relies on a row existing, which
        // the first test asserts.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{"_id"},
                "account_name = 'cancerCoaches' AND account_type = 'LOCAL'", null, null)) {
            cursor.moveToFirst();
            calendarId = cursor.getLong(0);
        }
        return controller;
    }

    /**
     * Adds an event to calendarId with allDay 1 or 0, and returns the new row id parsed from the
     * URI the provider returns.
     */
    private long insert(String title, long start, long end, int allDay) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, end);
        values.put(Events.ALL_DAY, allDay);
        return ContentUris.parseId(resolver.insert(Events.CONTENT_URI, values));
    }

    /**
     * Counts every row the URI yields; try-with-resources closes the cursor.
     */
    private int count(android.net.Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Local time in the month monthsAhead from now. */
    private static long at(int monthsAhead, int day, int hour, int minute) {
        // The day is pinned to 1 before moving months, so the month is always this month plus
        // monthsAhead. Day, hour and minute are then set, with seconds and millis zeroed. Example:
        // at(0, 10, 14, 0) is 14:00 on the 10th of this month, which the day view shows as 02:00
        // PM.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthsAhead);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Day numbers of the month at position that are highlighted (or selected). */
    private static String days(CalendarPickerView calendar, int position, boolean highlighted) {
        // Joined with commas; an empty string when no cell matches.
        return cells(calendar, position, highlighted).stream().map(cell -> cell.getText().toString())
                .collect(Collectors.joining(","));
    }

    private static List<TextView> cells(CalendarPickerView calendar, int position, boolean highlighted) {
        List<TextView> found = new ArrayList<>();
        // getView with a null convertView builds a fresh month view whatever the scroll position.
        // Its children are rows of TextView cells.
        ViewGroup month = (ViewGroup) calendar.getAdapter().getView(position, null, calendar);
        for (int r = 0; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView cell = (TextView) row.getChildAt(i);
                // Cells without a tag are skipped. highlighted picks activated cells; otherwise
                // selected ones are picked.
                if (cell.getTag() != null && (highlighted ? cell.isActivated() : cell.isSelected())) {
                    found.add(cell);
                }
            }
        }
        return found;
    }

    /** Each shown row: title, then "All day" or start-end, whichever is visible. */
    private static String rows(ListView list) {
        // Every row ends with '|', for example "Chemo All day|", so an empty list gives "".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(text(row, R.id.txtItemDayViewTitle)).append(' ');
            // isShown also checks the parents' visibility, so a hidden field adds no text.
            if (row.findViewById(R.id.txtItemDayViewAllDay).isShown()) {
                s.append(text(row, R.id.txtItemDayViewAllDay));
            }
            if (row.findViewById(R.id.llDayViewTiming).isShown()) {
                s.append(text(row, R.id.txtItemDayViewStartTime)).append('-')
                        .append(text(row, R.id.txtItemDayViewEndTime));
            }
            s.append('|');
        }
        return s.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void layout() {
        // Runs main-looper tasks due within 100 ms of clock time, so posted list and scroll
        // updates take effect.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
