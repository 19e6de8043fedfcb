package com.app.usercenterphoto;

/**
 * The album screen: the widget's callbacks plus a redraw.
 */
public interface IUserCenterPhotoView extends IUserCenterphotoWidgetView {
    /** Redraw the grid from the presenter's list. */
    void dataChange();
}
