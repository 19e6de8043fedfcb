/*
 * Adds nothing to IView; hosts of the user list implement it.
 */
package com.app.lookedmewidget;

import com.app.ui.IView;

public interface ILookedWidgetView extends IView {
}
