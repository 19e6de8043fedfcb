package com.app.concernedwidget;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public interface IConcernedView extends IConcernedWidgetView {
    /** Newest first. */
    void dataChange(List<UserSimpleB> users);
}
