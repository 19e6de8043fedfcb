package com.app.bottle;

/**
 * What BottlePresenter calls on the widget.
 */
public interface IBottleView extends IBottleWidgetView {
    /** A bottle was thrown; the input is cleared. */
    void throwSuccess();

    /** A bottle was picked up; its text and sender are shown. */
    void showBottle(BottleP bottle);
}
