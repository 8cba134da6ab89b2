/*
 * Reads and writes string and boolean settings in one private SharedPreferences file, which is
 * looked up again from the given Context on each call.
 */
package com.gp.smartapp.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class SharedPreference {
    private static final String PREFS_NAME = "SmartApp";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setStringValue(String key, String value, Context context) {
        // apply saves in the background, but a read that follows in the same process already sees
        // the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean isBooleanSet(Context context, String key) {
        // A key that was never stored reads as false.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setABoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
