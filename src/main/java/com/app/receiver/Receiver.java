package com.app.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.app.msg.MsgReceiver;

/**
 * A tap on a message-service notification: opens the sender's details for "details", else the
 * chat. The app's subclass names the screens and is registered for ACTION_NOTIFY_CLICK.
 */
public abstract class Receiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFY_CLICK = "com.app.receiver.NOTIFY_CLICK";
    public static final String EXTRA_UID = "uid";
    /** MsgReceiver.TYPE_*. */
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A missing uid extra leaves the form's uid null; the form is still sent.
        UIDForm form = new UIDForm();
        form.setUid(intent.getStringExtra(EXTRA_UID));
        Class<?> target;
        // Any other type, or none at all, opens the chat.
        if (MsgReceiver.TYPE_DETAILS.equals(intent.getStringExtra(EXTRA_TYPE))) {
            target = getDetailClass();
        } else {
            target = getChatClass();
        }
        // asSubclass throws ClassCastException if the subclass names a class that is not an
        // Activity.
        ControllerFactory.getAppController().goTo(target.asSubclass(Activity.class), form, false, -1);
    }

    /**
     * Both getters must return Activity subclasses.
     */
    public abstract Class<?> getChatClass();

    public abstract Class<?> getDetailClass();
}
