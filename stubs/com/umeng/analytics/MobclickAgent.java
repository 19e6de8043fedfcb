/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves here.
 * Events are not sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Would report the event id to the analytics service; does nothing here. */
    public static void onEvent(Context context, String eventId) {
    }
}
