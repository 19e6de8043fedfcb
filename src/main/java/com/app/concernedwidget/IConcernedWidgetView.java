package com.app.concernedwidget;

import com.app.ui.IView;

/**
 * What the follower list needs from its host screen.
 */
public interface IConcernedWidgetView extends IView {
    /** A follower was tapped. */
    void visite(String uid);
}
