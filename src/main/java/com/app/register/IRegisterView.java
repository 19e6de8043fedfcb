package com.app.register;

/**
 * What RegisterPresenter calls on the widget: the same callbacks the widget passes on.
 */
public interface IRegisterView extends IRegisterWidgetView {
}
