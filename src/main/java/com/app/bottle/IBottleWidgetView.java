package com.app.bottle;

import com.app.ui.IView;

/**
 * What the drift bottle widget needs from its host screen.
 */
public interface IBottleWidgetView extends IView {
    /** The widget is done; the host decides whether to close. */
    void back();

    /** The result of a throw or a pick, as text for the user. */
    void backMsg(String msg);
}
