package com.app.giftreceive;

import com.app.giftwidget.GiftB;

import java.util.List;

/**
 * What GiftReceivePresenter calls on the widget.
 */
public interface IGiftReceiveView extends IGiftReceiveWidgetView {
    /** The received gifts arrived, newest first. */
    void dataChange(List<GiftB> gifts);
}
