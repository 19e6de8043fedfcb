package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/** Small settings kept on the device (SharedPreferences). */
public class SPManager {

    /** Key = NO_DISTURB + uid; while true, no status-bar notices for that user. */
    public static final String NO_DISTURB = "no_disturb_";

    private static final String FILE_NAME = "app_settings";

    private static SPManager instance = null;

    /**
     * Synchronized so callers on several threads still share one instance.
     */
    public static synchronized SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    /** Looked up on each use, so it follows the context RuntimeData was last initialised with. */
    private SharedPreferences prefs() {
        return RuntimeData.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background; a read right after already sees the new value,
        // and no success flag comes back.
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Throws ClassCastException if the key holds a value of another type.
        return prefs().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // A null value removes the key, so a later getString returns its default.
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
