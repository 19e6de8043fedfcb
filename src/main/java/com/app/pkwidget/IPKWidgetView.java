package com.app.pkwidget;

import com.app.ui.IView;

/** Only the IView callbacks. */
public interface IPKWidgetView extends IView {
}
