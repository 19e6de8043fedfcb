package com.app.giftwidget;

import com.app.model.form.UIDForm;
import com.app.ui.IView;

/**
 * The host's side of the gift widget; IGiftView adds the widget's own callbacks.
 */
public interface IGiftWidgetView extends IView {
    /** null when opened without one; the screen then closes. */
    UIDForm getParamForm();

    void getDataSuccess();
}
