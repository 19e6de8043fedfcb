package com.app.util;

import android.util.Log;

/** Info lines are written only in debug builds; errors always. */
public final class MLog {

    /** Off unless something sets it; callers read it to skip building log text. */
    public static boolean debug = false;

    /**
     * Static use only.
     */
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
