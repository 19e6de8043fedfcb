package com.app.userconditionwidget;

/**
 * What UserConditionPresenter reports to its widget.
 */
public interface IUserConditionView extends IUserConditionWidgetView {
    /** The conditions are stored on the server. */
    void saveSuccess();
}
