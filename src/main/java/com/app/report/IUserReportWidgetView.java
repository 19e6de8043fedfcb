package com.app.report;

import com.app.ui.IView;

/**
 * What the report widget needs from its host screen.
 */
public interface IUserReportWidgetView extends IView {
    /** The uid of the reported user. */
    String getReportUid();

    void reportUserFail(String msg);

    void reportUserSuccess(String msg);

    /** The tips below refuse a form before anything is sent. */
    void reportReasonMustTip();

    void reportPhoneNeedTip();

    void reportReasonLengthTip();

    void reportTypeMustTip();
}
