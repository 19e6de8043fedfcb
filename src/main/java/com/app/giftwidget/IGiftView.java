package com.app.giftwidget;

public interface IGiftView extends IGiftWidgetView {
    /**
     * Receives the gift list together with the balance.
     */
    void dataChange(GiftsP gifts);

    /** msg is the server's message. */
    void sendGiftSuccess(GiftB gift, String msg);

    void sendGiftFail(String msg);
}
