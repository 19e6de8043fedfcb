package com.app.onlinewidget;

import com.app.ui.IView;

/**
 * What the online users screen offers its widget.
 */
public interface OnlineWidgetView extends IView {
    /** msg is never null; an empty one stands for the generic failure text. */
    void getDataFail(String msg);

    void getDataSuccess();

    void greetSuccess(String msg);

    void greetFail(String msg);

    /** One of the first greets of this screen. */
    void greetFirst(String msg);

    /** Opens the details of uid. */
    void visite(String uid);
}
