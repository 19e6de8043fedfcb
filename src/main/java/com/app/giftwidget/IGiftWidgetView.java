package com.app.giftwidget;

import com.app.model.form.UIDForm;
import com.app.ui.IView;

/**
 * What the gift shop needs from its host screen.
 */
public interface IGiftWidgetView extends IView {
    /** The receiver of the gift; null when the screen was opened without one (it then closes). */
    UIDForm getParamForm();

    /** The catalogue was loaded. */
    void getDataSuccess();
}
