/*
 * Delivers a fetched user list from the presenter to the widget.
 */
package com.app.lookedmewidget;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public interface ILookedView extends ILookedWidgetView {
    /** Newest first. */
    void dataChange(List<UserSimpleB> users);
}
