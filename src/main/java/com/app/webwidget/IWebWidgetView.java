package com.app.webwidget;

import com.app.model.form.WebForm;
import com.app.ui.IView;

/**
 * What the web page widget needs from its host screen.
 */
public interface IWebWidgetView extends IView {
    /** The page to open. */
    WebForm getForm();

    /** The page failed to load; the host shows its error panel. */
    void webError();

    /** The page started an Alipay payment. */
    void loadAlipay();

    /** The page's title, for the title bar. */
    void title(String title);
}
