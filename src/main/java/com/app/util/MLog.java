package com.app.util;

import android.util.Log;

/**
 * App-wide logger. Info lines are written only in debug builds; errors always.
 */
public final class MLog {

    /**
     * Debug mode, set from AppConfig.debug when the app starts. Callers also read it to skip
     * building log text in release builds.
     */
    public static boolean debug = false;

    private MLog() {
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
