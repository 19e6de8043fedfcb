/*
 * Relays NotifiesItemB notices inside the process. send wraps one in an Intent under ACTION and
 * posts it through LocalBroadcastManager, and each registered receiver hands it to its
 * IMsgObserver. A receiver gets nothing until register is called and keeps receiving until
 * unregister is called.
 */
package com.app.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.app.model.protocol.bean.NotifiesItemB;

/** Carries notifications from the message service to its in-process observers. */
public class MsgReceiver extends BroadcastReceiver {

    /** Kinds of NotifiesItemB.getType(). */
    public static final String TYPE_DETAILS = "details";
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_PAYFAILD = "payfaild";
    public static final String TYPE_PUSH = "push";

    public static final String ACTION = "com.app.msg.NOTIFY";
    /**
     * The extra key shared by send and onReceive; the notice travels as a Serializable.
     */
    private static final String EXTRA_NOTIFY = "notify";

    private IMsgObserver observer = null;

    public MsgReceiver(IMsgObserver observer) {
        this.observer = observer;
    }

    /** Without an observer whatever arrives is dropped. */
    public MsgReceiver() {
    }

    public static void send(Context ctx, NotifiesItemB notify) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_NOTIFY, notify);
        // LocalBroadcastManager delivers asynchronously on the main thread, so onNotify runs after
        // send has returned.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    public void register(Context ctx) {
        LocalBroadcastManager.getInstance(ctx).registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregister(Context ctx) {
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (observer != null) {
            // The cast back from Serializable matches what send stored; an Intent without the
            // extra gives the observer null.
            observer.onNotify((NotifiesItemB) intent.getSerializableExtra(EXTRA_NOTIFY));
        }
    }
}
