package com.app.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.app.msg.MsgReceiver;

/**
 * Handles a tap on a status-bar notification of the message service: opens the sender's details
 * for a "details" notification and the chat with the sender otherwise. The app names the two
 * screens. The app's subclass must be registered in the manifest for ACTION_NOTIFY_CLICK.
 */
public abstract class Receiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFY_CLICK = "com.app.receiver.NOTIFY_CLICK";
    /** The sender's uid. */
    public static final String EXTRA_UID = "uid";
    /** The notification's kind (MsgReceiver.TYPE_*). */
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context ctx, Intent intent) {
        UIDForm form = new UIDForm();
        form.setUid(intent.getStringExtra(EXTRA_UID));
        Class<?> target;
        if (MsgReceiver.TYPE_DETAILS.equals(intent.getStringExtra(EXTRA_TYPE))) {
            target = getDetailClass();
        } else {
            target = getChatClass();
        }
        ControllerFactory.getAppController().goTo(target.asSubclass(Activity.class), form, false, -1);
    }

    public abstract Class<?> getChatClass();

    public abstract Class<?> getDetailClass();
}
