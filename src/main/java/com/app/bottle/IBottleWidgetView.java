package com.app.bottle;

import com.app.ui.IView;

/**
 * What BottleWidget forwards to its host.
 */
public interface IBottleWidgetView extends IView {
    /** The host decides whether to close. */
    void back();

    void backMsg(String msg);
}
