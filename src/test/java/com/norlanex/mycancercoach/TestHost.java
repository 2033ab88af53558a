package com.norlanex.mycancercoach;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test helper: what Android and the user do around the app - a finger on the screen, parcels, printing. */
public final class TestHost {

    private TestHost() {
    }

    /** The print system: keeps the document the app hands to PrintManager.print. */
    @Implements(PrintManager.class)
    public static class PrintSystem {
        public static PrintDocumentAdapter document;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            document = adapter;
            return null;
        }
    }

    /** How a test hands one touch event to a view. */
    public interface Finger {
        void touch(View v, int action, float x, float y);
    }

    /** Hands the view one touch event at (x, y), happening now. */
    public static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down at (x, y), then up there. */
    public static void press(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Swipes the list at height y from its right edge to its left, which opens that row's menu. */
    public static void swipeOpen(View list, float y) {
        swipeOpen(TestHost::touch, list, y);
    }

    /** The same swipe, each event handed over by the given finger. */
    public static void swipeOpen(Finger finger, View list, float y) {
        int w = list.getWidth();
        finger.touch(list, MotionEvent.ACTION_DOWN, w - 10, y);
        finger.touch(list, MotionEvent.ACTION_MOVE, w - 40, y);
        finger.touch(list, MotionEvent.ACTION_MOVE, 10, y);
        finger.touch(list, MotionEvent.ACTION_UP, 10, y);
    }

    /** The intent as its receiver gets it: written to a Parcel and read back, as Android does. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
