package com.app.bottle;

public interface IBottleView extends IBottleWidgetView {
    /** The input is cleared. */
    void throwSuccess();

    /**
     * Fills and shows the picked bottle.
     */
    void showBottle(BottleP bottle);
}
