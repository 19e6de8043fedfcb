package com.app.ui;

/** What every screen and widget answers while it loads data from the server. */
public interface IView {

    /** Offers the network settings or shows the view's own panel. */
    void netUnable();

    /** Only tells the user. */
    void netUnablePrompt();

    void requestDataFail(String msg);

    /**
     * Comes before the result is checked, whether it passes or not.
     */
    void requestDataFinish();

    void startRequestData();
}
