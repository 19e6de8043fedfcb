/*
 * Joins the host-facing follower view with the visitor-list view.
 */
package com.app.concernedwidget;

import com.app.lookedmewidget.ILookedView;

public interface IConcernedView extends IConcernedWidgetView, ILookedView {
}
