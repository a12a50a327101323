/*
 * Reads and writes strings in one private SharedPreferences file, looked up again on each call
 * through sp.
 */
package com.vellevik.xiaomai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (one SharedPreferences file).
 */
public class SP {

    private static final String FILE_NAME = "xiaomai_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getString sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key that was never stored, or was removed, gives null.
        return sp(context).getString(key, null);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
