package com.app.usercenterphoto;

/**
 * What UserCenterPhotoPresenter calls on the widget.
 */
public interface IUserCenterPhotoView extends IUserCenterphotoWidgetView {
    /** The album changed; redraw the grid from the presenter's list. */
    void dataChange();
}
