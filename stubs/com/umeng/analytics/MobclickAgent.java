/* Stand-in for the Umeng analytics SDK, which no registry serves; events go nowhere. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * This body is empty, so events are never recorded; the Umeng SDK records each event for its
     * analytics.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
