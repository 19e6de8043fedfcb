package com.app.concernedwidget;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * What ConcernedPresenter calls on the widget.
 */
public interface IConcernedView extends IConcernedWidgetView {
    /** The followers arrived, newest first. */
    void dataChange(List<UserSimpleB> users);
}
