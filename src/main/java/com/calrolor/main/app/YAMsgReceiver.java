/*
 * Exposes MsgReceiver's two constructors, with and without an IMsgObserver, and adds no behaviour
 * of its own.
 */
package com.calrolor.main.app;

import com.app.msg.IMsgObserver;
import com.app.msg.MsgReceiver;

public class YAMsgReceiver extends MsgReceiver {

    public YAMsgReceiver(IMsgObserver msgObserver) {
        super(msgObserver);
    }

    public YAMsgReceiver() {
        super();
    }
}
