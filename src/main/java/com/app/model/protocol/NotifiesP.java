package com.app.model.protocol;

import java.util.List;

import com.app.model.protocol.bean.NotifiesItemB;

/** The message service's poll: the unread count and the new notices. */
public class NotifiesP extends BaseProtocol {
    private int unread_count;
    /**
     * Both fields come only from the reply; there are no setters.
     */
    private List<NotifiesItemB> notifies;

    public int getUnread_count() {
        return unread_count;
    }

    public List<NotifiesItemB> getNotifies() {
        return notifies;
    }
}
