package com.app.msg;

import com.app.model.protocol.bean.NotifiesItemB;

/** In-app notifications the message service hands out through MsgReceiver. */
public interface IMsgObserver {

    /**
     * Called from MsgReceiver.onReceive, on the main thread as LocalBroadcastManager delivers.
     */
    void onNotify(NotifiesItemB notify);
}
