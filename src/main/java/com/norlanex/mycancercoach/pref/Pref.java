/*
 * Wraps one private SharedPreferences file in typed getters and setters. Every instance opens the
 * file by the same name, so a value written through one instance is read by any other. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.norlanex.mycancercoach.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, kept in one SharedPreferences file shared by all screens.
 */
public class Pref {

    private static final String PREF_NAME = "my_cancer_coach_pref";
    private static final String KEY_POLICY_ACCEPTED = "policy_accepted";

    private final SharedPreferences preferences;

    private Pref(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Pref getInstance(Context context) {
        // Builds a new wrapper on each call instead of caching one; all of them read and write the
        // file named PREF_NAME.
        return new Pref(context);
    }

    public void setPolicy(boolean accepted) {
        preferences.edit().putBoolean(KEY_POLICY_ACCEPTED, accepted).apply();
    }

    public boolean isAccepted() {
        // Reads false until setPolicy(true) has run, so a fresh install counts as not accepted.
        return preferences.getBoolean(KEY_POLICY_ACCEPTED, false);
    }

    /**
     * A null value removes the key.
     */
    public void setMySharedStringPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that holds no value.
     */
    public String getMySharedStringPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setMySharedBooleanPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getMySharedBooleanPreference(String key) {
        // An absent key reads as false, but a key stored under another type throws
        // ClassCastException.
        return preferences.getBoolean(key, false);
    }
}
