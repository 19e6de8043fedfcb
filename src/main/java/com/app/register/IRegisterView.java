/*
 * Names the registration screen's view; it adds nothing to IRegisterWidgetView.
 */
package com.app.register;

public interface IRegisterView extends IRegisterWidgetView {
}
