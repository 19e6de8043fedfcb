/*
 * Adds the list refresh to the received-gift host callbacks.
 */
package com.app.giftreceive;

import com.app.giftwidget.GiftB;

import java.util.List;

public interface IGiftReceiveView extends IGiftReceiveWidgetView {
    /** Newest first. */
    void dataChange(List<GiftB> gifts);
}
