package com.app.batchgreet;

/**
 * What BatchGreetPresenter calls on the widget.
 */
public interface IBatchGreetView extends IBatchGreetWidgetView {
    /** The user list changed; redraw the visible adapter. */
    void dataChange();

    /** Nothing was picked; sex tells which tip fits. */
    void mustSelectOne(int sex);

    /** Submit text for a male user. */
    void maleTip();

    /** Submit text for a female user. */
    void femaleTip();
}
