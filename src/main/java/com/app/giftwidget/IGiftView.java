package com.app.giftwidget;

/**
 * What GiftShopPresenter calls on the widget.
 */
public interface IGiftView extends IGiftWidgetView {
    /** The catalogue and the balance arrived. */
    void dataChange(GiftsP gifts);

    /** The gift was delivered; msg is the server's message. */
    void sendGiftSuccess(GiftB gift, String msg);

    /** The server refused the gift; msg is its reason. */
    void sendGiftFail(String msg);
}
