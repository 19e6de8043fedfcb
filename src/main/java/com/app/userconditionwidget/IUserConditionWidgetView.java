/*
 * Host-screen contract for the condition widget, which forwards the presenter's messages here as
 * toasts.
 */
package com.app.userconditionwidget;

import com.app.ui.IView;

public interface IUserConditionWidgetView extends IView {
    void toastMsg(String message);
}
