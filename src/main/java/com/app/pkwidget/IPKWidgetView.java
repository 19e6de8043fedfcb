package com.app.pkwidget;

import com.app.ui.IView;

/**
 * What the PK widgets need from their host screen: only the IView callbacks.
 */
public interface IPKWidgetView extends IView {
}
