package com.app.widget;

import com.app.model.form.UIDForm;
import com.app.ui.IView;

/**
 * Where a tap on the roll tip leads, chosen by the notification's kind.
 */
public interface IRollWidgetView extends IView {

    /** Opens the message tab. */
    void toMessage();

    void toUserDetail(UIDForm form);

    void toChat(UIDForm form);

    /** Opens a web page. */
    void toLoveShow(String url);
}
