package com.app.ui;

/**
 * What every screen and widget answers while it loads data from the server.
 */
public interface IView {

    /** The network is off: the view offers to open the network settings or shows its own panel. */
    void netUnable();

    /** A request failed for want of network: the view only tells the user. */
    void netUnablePrompt();

    void requestDataFail(String msg);

    void requestDataFinish();

    void startRequestData();
}
