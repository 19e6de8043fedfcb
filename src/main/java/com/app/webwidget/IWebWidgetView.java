package com.app.webwidget;

import com.app.model.form.WebForm;
import com.app.ui.IView;

public interface IWebWidgetView extends IView {
    /**
     * Supplies the page address when the widget is given an empty url.
     */
    WebForm getForm();

    /** The host shows its error panel. */
    void webError();

    /**
     * Called before the router starts the payment, so the host can show its own state first.
     */
    void loadAlipay();

    void title(String title);
}
