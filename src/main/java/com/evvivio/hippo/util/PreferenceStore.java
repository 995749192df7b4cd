// The stored profile and login state of the user, kept in the SharedPreferences file "user".
package com.evvivio.hippo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    /**
     * This is set by init, and every other method reads it. init must run before any get or put,
     * or the call hits a null field.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context is used so the store holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Missing keys give "", 0 or 0f, never null.
        return preferences.getString(key, "");
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the next get sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * A user is logged in while a user id is stored.
     */
    public static boolean isLoggedIn() {
        // A missing key reads as 0, so a fresh install and a cleared store both count as logged
        // out.
        return getInt("userid") != 0;
    }

    /**
     * Log out: forgets the stored profile (the guide's "config" preferences are a different file).
     */
    public static void clearAll() {
        // This removes every key, userid included, so isLoggedIn turns false at once.
        preferences.edit().clear().apply();
    }
}
