package com.app.lookedmewidget;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * What LookedPresenter calls on the widget.
 */
public interface ILookedView extends ILookedWidgetView {
    /** The visitors arrived, newest first. */
    void dataChange(List<UserSimpleB> users);
}
