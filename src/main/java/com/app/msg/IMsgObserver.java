package com.app.msg;

import com.app.model.protocol.bean.NotifiesItemB;

/**
 * Receives the in-app notifications that the message service hands out through MsgReceiver.
 */
public interface IMsgObserver {

    void onNotify(NotifiesItemB notify);
}
