/*
 * Adds to the widget contract the call that makes the widget post its current selection.
 */
package com.app.userinfowidget.changer;

public interface IUserInfoChangerView extends IUserInfoChangerWidgetView{

	void sendChxData();

}
