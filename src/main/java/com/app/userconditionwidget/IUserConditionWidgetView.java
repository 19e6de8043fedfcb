package com.app.userconditionwidget;

import com.app.ui.IView;

/**
 * What the partner conditions screen offers its widget.
 */
public interface IUserConditionWidgetView extends IView {
    void toastMsg(String message);
}
