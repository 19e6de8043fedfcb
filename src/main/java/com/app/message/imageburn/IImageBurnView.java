package com.app.message.imageburn;

/**
 * What ImageBurnPresenter calls on the widget.
 */
public interface IImageBurnView extends IImageBurnWidgetView {
    /** The picture may be seen once, now. */
    void showImage(String url);

    /** The picture can't be seen (any more); reason says why. */
    void burned(String reason);
}
