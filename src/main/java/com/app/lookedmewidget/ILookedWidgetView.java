package com.app.lookedmewidget;

import com.app.ui.IView;

/**
 * The visitor list needs only the request callbacks from its host.
 */
public interface ILookedWidgetView extends IView {
}
