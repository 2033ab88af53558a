/*
 * Reads and writes the device's calendar provider for one local calendar account.
 * crateLocalCalender inserts that calendar as a sync adapter, and getCalendarId finds its row id
 * by account name and local account type. The two event readers turn Events rows into
 * SetterCalenderEventData objects: getCancerCoachCalenderEventsByDate calls getCalendarId itself,
 * while getCancerCoachCalenderEvents takes the id from its caller. RFC2445ToMilliseconds converts
 * the DURATION column into milliseconds, and getDate and Lo are small formatting and debug-log
 * helpers. Every provider call goes through the context's ContentResolver, and only getCalendarId
 * checks a permission before querying.
 */
package com.norlanex.mycancercoach.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.norlanex.mycancercoach.setters.SetterCalenderEventData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AndroidCalendarUtil {




    /**
     * Account name written when the calendar is created and matched when it is looked up; the two
     * must agree or getCalendarId returns -1.
     */
    public static final String CALENDER_ACCOUNT_NAME="cancerCoaches";
    /**
     * Display name given to the created calendar; no lookup in this class filters on it.
     */
    public static final String CALENDER_NAME="Cancer Coach";

    /**
     * Returns the _id of the first calendar whose account name is CALENDER_ACCOUNT_NAME and whose
     * account type is local. Returns -1 when WRITE_CALENDAR is not granted or no such row exists,
     * so callers treat -1 as "not found".
     */
    public static long getCalendarId(Context context)
    {
        // Without the permission the query is skipped and the method falls through to -1.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
        {
            String projection[] = {CalendarContract.Calendars._ID};
            String accountType=CalendarContract.ACCOUNT_TYPE_LOCAL;

            ContentResolver contentResolver = context.getContentResolver();
            //Select all the column for the selected account and account type
            String selection = CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND "
                    + CalendarContract.Calendars.ACCOUNT_TYPE + " = ? ";
            // Bound to the two ? placeholders in order: account name first, then account type.
            String[] selArgs =
                    new String[]{CALENDER_ACCOUNT_NAME, accountType};
            Cursor cursor =
                    contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                            projection,
                            selection,
                            selArgs,
                            null);

            //Return the id of the local calendar if it exists
            if (cursor.moveToFirst())
            {
                // Only the first row is read; if several calendars match, the one the provider
                // returns first wins, since no sort order is given.
                long calendarId=cursor.getLong(0);
                cursor.close();
                return calendarId;
            }
            // Closed on the no-match path too, because the early return above closes only its own
            // path.
            cursor.close();
        }

        return -1;
    }

    /**
     * Lists every event in the given calendar that is not flagged deleted, in provider order
     * because no sort order is passed. Start and end are stored as the raw millisecond strings
     * from the provider.
     */
    public static ArrayList<SetterCalenderEventData> getCancerCoachCalenderEvents(Context context,long calendarId)
    {
        ArrayList<SetterCalenderEventData> eventsList=new ArrayList<>();

        String[] projection = {
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.ALL_DAY,
                CalendarContract.Events.DURATION
        };

        long calID = calendarId;


        // DELETED != 1 hides rows that are marked for deletion but not yet removed from the
        // provider.
        String selection =
                CalendarContract.Events.CALENDAR_ID + " = ?" + " AND ( "+
                CalendarContract.Events.DELETED + " != 1"+" )";
        String[] selectionArgs = new String[]{String.valueOf(calID)};

        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(CalendarContract.Events.CONTENT_URI, projection, selection, selectionArgs,
                null);

        if (cursor.moveToFirst())
        {
            do
            {
                SetterCalenderEventData setterCalenderEventData=new SetterCalenderEventData();
                // Column indexes follow the projection order: 0 _id, 1 title, 2 dtstart, 3 dtend,
                // 4 all_day, 5 duration.
                setterCalenderEventData.setEventID(cursor.getInt(0));
                setterCalenderEventData.setEventName(cursor.getString(1));
                setterCalenderEventData.setStartDate(cursor.getString(2));
                setterCalenderEventData.setEndDate(cursor.getString(3));
                setterCalenderEventData.setIsAllDay(cursor.getInt(4));
                // DURATION is normally null for single events, which store DTEND instead, so the
                // parser throws IllegalArgumentException. The catch prints it, leaves the duration
                // unset, and the event is still added.
                try {
                    setterCalenderEventData.setDuration(RFC2445ToMilliseconds(cursor.getString(5)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventsList.add(setterCalenderEventData);
            }while (cursor.moveToNext());
        }

        cursor.close();

        return eventsList;
    }

    /**
     * Returns events of the located calendar that start at or after the given instant and end no
     * later than 24 hours after it, sorted by start time. An event that starts inside the window
     * but runs past its end is left out. Example: a date of 1,000,000,000 ms gives the window
     * 1,000,000,000 to 1,086,400,000.
     */
    public static ArrayList<SetterCalenderEventData> getCancerCoachCalenderEventsByDate(Context context, Date date)
    {
        ArrayList<SetterCalenderEventData> eventsList = new ArrayList<>();



        String[] projection = {
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.ALL_DAY,
                CalendarContract.Events.DESCRIPTION,
        };


        // The window starts at the exact time held in date, not at midnight, so a whole day is
        // covered only if date is the day's start.
        long startDate=date.getTime();
        // 8.64E7 ms is 86,400,000 ms, so the window ends 24 h after the given time.
        Date endDate=new Date((long) (date.getTime() + 8.64E7));

        String sortOrder = CalendarContract.Events.DTSTART + " ASC";

        // Looked up on every call; without WRITE_CALENDAR this is -1 and goes into the selection
        // as is.
        long calendarId = getCalendarId(context);
        // Both bounds are inclusive, so an event that starts exactly at the given time is listed.
        // The values are numbers, so they are concatenated rather than bound as arguments.
        String selection = "(" +
                CalendarContract.Events.DTSTART + ">=" + String.valueOf(startDate) + " and " +
                CalendarContract.Events.DTEND + "<=" + String.valueOf(endDate.getTime()) + " and " +
                CalendarContract.Events.CALENDAR_ID + " = " + String.valueOf(calendarId) + " and ( "+
                CalendarContract.Events.DELETED + " != 1"+" ))";

        // Same authority and path as CalendarContract.Events.CONTENT_URI.
        Uri calendars = Uri.parse("content://com.android.calendar/events");

        ContentResolver contentResolver = context.getContentResolver();
        // Selection arguments are null because every value is already inlined into the selection
        // string.
        Cursor managedCursor = contentResolver.query(calendars, projection, selection, null, sortOrder);


        if (managedCursor.moveToFirst())
        {
            do
            {
                SetterCalenderEventData setterCalenderEventData =new SetterCalenderEventData();
                setterCalenderEventData.setEventID(managedCursor.getInt(0));
                setterCalenderEventData.setEventName(managedCursor.getString(1));
                setterCalenderEventData.setStartDate(managedCursor.getString(2));
                setterCalenderEventData.setEndDate(managedCursor.getString(3));
                AndroidCalendarUtil.Lo("AllDay "+managedCursor.getInt(4));
                setterCalenderEventData.setIsAllDay(managedCursor.getInt(4));
                // Index 5 is DESCRIPTION in this projection, unlike the other reader, where it is
                // DURATION.
                setterCalenderEventData.setDescription(managedCursor.getString(5));
                eventsList.add(setterCalenderEventData);
            }while (managedCursor.moveToNext());
        }

        managedCursor.close();
        return eventsList;
    }


    /**
     * Returns an unfiltered cursor over all calendars with their id and display name, and the
     * caller must close it. The URI and column name depend on API level: up to ECLAIR_MR1 (API 7)
     * it uses the older "calendar" authority, and up to ICE_CREAM_SANDWICH (API 14) it uses
     * "displayName". Later levels use "calendar_displayName".
     */
    public static Cursor getCalenderCursor(Context context)
    {
        Cursor l_managedCursor=null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1)
        {
            l_managedCursor = context.getContentResolver()
                    .query(Uri.parse("content://calendar/calendars"), new String[]
                                    {
                                            "_id",
                                            "displayName"
                                    }
                            , null, null, null
                    );
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            l_managedCursor = context.getContentResolver().query(
                    Uri.parse("content://com.android.calendar/calendars"),
                    new String[]
                            {
                                    "_id",
                                    "displayName"
                            }, null, null, null
            );
        }
        else
        {
            l_managedCursor = context.getContentResolver().query(
                    Uri.parse("content://com.android.calendar/calendars"),
                    new String[]
                            {
                                    "_id",
                                    "calendar_displayName"
                            }, null, null, null
            );
        }
        return  l_managedCursor;
    }


    /**
     * Formats in the default time zone on a 12-hour clock with an AM/PM marker; 0 ms in UTC with
     * an English locale gives "01/01/1970 12:00:00 AM".
     */
    public static String getDate(long milliSeconds)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * Writes a debug log line under the tag "test".
     */
    public static void Lo(String item)
    {
        Log.d("test",item);
    }



    /**
     * Inserts a new local calendar owned by CALENDER_ACCOUNT_NAME with owner access. Nothing here
     * checks whether one already exists, so each call adds another row.
     */
    public static void crateLocalCalender(Context context, String name) {
        ContentValues values = new ContentValues();
        // The calendar's time zone is fixed to the device default at creation time.
        TimeZone timeZone = TimeZone.getDefault();
        values.put(
                CalendarContract.Calendars.ACCOUNT_NAME,
                CALENDER_ACCOUNT_NAME);
        values.put(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(
                CalendarContract.Calendars.NAME,
                "GrokkingAndroid Calendar");
        values.put(
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CALENDER_NAME);
        values.put(
                CalendarContract.Calendars.CALENDAR_COLOR,
                Color.RED);
        values.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(
                CalendarContract.Calendars.OWNER_ACCOUNT,
                "cancercoach");
        values.put(
                CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                timeZone.getID());
        // Marks the calendar as synced, so the provider keeps its events on the device.
        values.put(
                CalendarContract.Calendars.SYNC_EVENTS,
                1);

        Uri calendarUri =
                CalendarContract.Calendars.CONTENT_URI;

        Uri.Builder calendarUriBuilder =
                calendarUri.buildUpon();
        // The account name and type are repeated as query parameters because the provider requires
        // them on sync-adapter URIs.
        calendarUriBuilder.appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_NAME,
                CALENDER_ACCOUNT_NAME);
        calendarUriBuilder.appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL);

        // Inserting into Calendars requires the caller to act as a sync adapter; without this flag
        // the provider refuses the insert.
        calendarUriBuilder.appendQueryParameter(
                CalendarContract.CALLER_IS_SYNCADAPTER,
                "true");

        ContentResolver contentResolver =
                context.getContentResolver();

        contentResolver.insert(
                calendarUriBuilder.build(),
                values);
    }

    /**
     * Converts an RFC 2445 duration into milliseconds. "P1DT2H" gives 93,600 s = 93,600,000 ms,
     * and "-PT90M" gives -5,400,000. 'M' always counts as minutes, whether it comes before or
     * after 'T'.
     */
    public static long RFC2445ToMilliseconds(String duration) {
        if (duration == null || duration.isEmpty()) {
            throw new IllegalArgumentException("Null or empty RFC string");
        }

        // "duration = ["+"-"] "P" (dur-date / dur-time / dur-week)"
        int number = 0;
        int weeks = 0;
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        int sign = 1;

        int len = duration.length();
        int pos = 0;
        // An optional leading sign is consumed here; anything else must be the 'P' checked next.
        char c = duration.charAt(pos);
        if (c == '-') {
            sign = -1;
            pos = 1;
        } else if (c == '+') {
            sign = 1;
            pos = 1;
        }

        if (len < pos) {
            return 0;
        }

        c = duration.charAt(pos);
        if (c != 'P') {
            throw new IllegalArgumentException("Duration.parse(str='" + duration
                    + "') expected 'P' at index=" + pos);
        }
        pos += 1;

        // a "T" directly after the "P" starts the time part
        if (duration.charAt(pos) == 'T') {
            pos += 1;
        }

        // each unit letter takes the number read before it; a later "T" keeps that number
        while (pos < len) {
            c = duration.charAt(pos);
            if (c >= '0' && c <= '9') {
                final int digit = c - '0';
                number = 10 * number + digit;
            } else if (c == 'W') {
                weeks = number;
                number = 0;
            } else if (c == 'H') {
                hours = number;
                number = 0;
            } else if (c == 'M') {
                minutes = number;
                number = 0;
            } else if (c == 'S') {
                seconds = number;
                number = 0;
            } else if (c == 'D') {
                days = number;
                number = 0;
            } else if (c != 'T') {
                throw new IllegalArgumentException("Duration.parse(str='" + duration
                        + "') unexpected char '" + c + "' at index=" + pos);
            }

            pos += 1;
        }

        // sign * 1000 is widened to long before the multiply, so the final product is computed in
        // 64 bits.
        return (long) (sign * 1000)
                * (weeks * 604800 + days * 86400 + hours * 3600 + minutes * 60 + seconds);
    }

}
