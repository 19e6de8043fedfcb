package com.app.widget;

import com.app.model.form.UIDForm;
import com.app.ui.IView;

/** Where a tap on the roll tip leads, by the notification's kind. */
public interface IRollWidgetView extends IView {

    /**
     * This is the fallback for every notification kind that has no route of its own.
     */
    void toMessage();

    void toUserDetail(UIDForm form);

    void toChat(UIDForm form);

    void toLoveShow(String url);
}
