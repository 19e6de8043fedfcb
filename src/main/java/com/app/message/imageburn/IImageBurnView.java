package com.app.message.imageburn;

/**
 * Both calls answer ImageBurnPresenter.readImage; burned also ends the countdown.
 */
public interface IImageBurnView extends IImageBurnWidgetView {
    /** Seen once, now. */
    void showImage(String url);

    /** Can't be seen (any more); reason says why. */
    void burned(String reason);
}
