/*
 * Host view that is also told which follower's uid was opened.
 */
package com.app.concernedwidget;

import com.app.lookedmewidget.ILookedWidgetView;

public interface IConcernedWidgetView extends ILookedWidgetView {
    void visite(String uid);
}
