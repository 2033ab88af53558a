package com.norlanex.mycancercoach.resources;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.mycancercoach.R;
import com.norlanex.mycancercoach.TestHost;
import com.norlanex.mycancercoach.breastcancer.BreastCancerMyResources;
import com.norlanex.mycancercoach.coloncancer.ColonCancerMyResourcesActivity;
import com.norlanex.mycancercoach.database.CancerCoachHelper;
import com.norlanex.mycancercoach.prostatecancer.ProstateCancerMyResourcesActivity;
import com.norlanex.mycancercoach.setters.SetterNewResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the resource tests share: opening screens as their callers do and reading lists and rows. */
class Screens {

    static final Class<?>[] LISTS = {BreastCancerMyResources.class, ColonCancerMyResourcesActivity.class, ProstateCancerMyResourcesActivity.class};

    /** Opens a coach's list as its home does: a plain intent for the class. */
    static Activity list(int coach) {
        return open(new Intent(RuntimeEnvironment.getApplication(), LISTS[coach - 1]));
    }

    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ListView listView(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(R.id.lstBCResources);
    }

    /** Row i as the list draws it. */
    static View row(Activity a, int i) {
        ListView list = listView(a);
        return list.getAdapter().getView(i, null, list);
    }

    /** Titles of the rows, top to bottom. */
    static List<String> titles(Activity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < listView(a).getCount(); i++) {
            out.add(((TextView) row(a, i).findViewById(R.id.txtItemBCResourcesTitle)).getText().toString());
        }
        return out;
    }

    /** Taps row i on screen and returns the intent the list sends, or null. */
    static Intent tapRow(Activity a, int i) {
        ListView list = listView(a);
        View child = list.getChildAt(i);
        float y = child.getTop() + child.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        touch(list, MotionEvent.ACTION_UP, 20, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(a).getNextStartedActivity();
    }

    /** A touch event, then the main looper runs what is due. */
    static void touch(View v, int action, float x, float y) {
        TestHost.touch(v, action, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores an own resource as the form does. */
    static void store(String title, String type, int coach) {
        SetterNewResource r = new SetterNewResource();
        r.setTitle(title);
        r.setDescription("d");
        r.setUrl("https://example.org/");
        r.setType(type);
        r.setCoachType("" + coach);
        new CancerCoachHelper(RuntimeEnvironment.getApplication()).insertResource(r, "resource");
    }

    /** Rows of table resource as "title|description|url|type|coach", oldest first. */
    static List<String> stored() {
        List<String> out = new ArrayList<>();
        try (Cursor c = new CancerCoachHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select title, description, url, type, coach_type from resource order by id", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
            }
        }
        return out;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
