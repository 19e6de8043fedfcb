/*
 * Host contract for the changer widget: it supplies the parameter form and closes the screen.
 */
package com.app.userinfowidget.changer;

import com.app.ui.IView;
import com.app.userinfowidget.StringArrayForm;

public interface IUserInfoChangerWidgetView extends IView {

	public void finish();

	public StringArrayForm getParamForm();
	
	
}
