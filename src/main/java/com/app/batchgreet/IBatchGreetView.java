package com.app.batchgreet;

/**
 * The batch-greet screen adds list refresh and sex tips to the widget's view.
 */
public interface IBatchGreetView extends IBatchGreetWidgetView {
    void dataChange();

    /** sex tells which tip fits. */
    void mustSelectOne(int sex);

    void maleTip();

    void femaleTip();
}
