/*
 * View contract for the condition widget, adding a callback that fires once a save succeeds.
 */
package com.app.userconditionwidget;

public interface IUserConditionView extends IUserConditionWidgetView {
    void saveSuccess();
}
