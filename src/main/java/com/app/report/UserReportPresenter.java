/*
 * Validates a user report and sends it. report checks the type, the trimmed reason and the trimmed
 * phone in turn, and stops at the first failing check with the matching tip on the view. Only when
 * all checks pass does it start the wait state and call the user controller's reportUser with the
 * uid the view supplies. The answer ends the wait state, then reports success or failure with the
 * server's reason text.
 */
package com.app.report;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

import java.util.regex.Pattern;

public class UserReportPresenter extends Presenter {
    /**
     * Counted after trimming: a 200-character reason passes, and one of 201 characters shows the
     * length tip.
     */
    private static final int REASON_MAX_LENGTH = 200;
    /**
     * Eleven digits starting with 1 and nothing else: "10000000000" matches, while "+10000000000"
     * or a ten-digit number does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private IUserReportWidgetView iview;
    private IUserController userController;

    public UserReportPresenter(IUserReportWidgetView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    /** type is null when none is picked. Checks stop at the first tip, in the form's order. */
    public void report(String type, String reason, String phone) {
        if (type == null) {
            iview.reportTypeMustTip();
            return;
        }
        reason = reason.trim();
        if (TextUtils.isEmpty(reason)) {
            iview.reportReasonMustTip();
            return;
        }
        if (reason.length() > REASON_MAX_LENGTH) {
            iview.reportReasonLengthTip();
            return;
        }
        phone = phone.trim();
        if (!PHONE.matcher(phone).matches()) {
            iview.reportPhoneNeedTip();
            return;
        }
        iview.startRequestData();
        userController.reportUser(iview.getReportUid(), type, reason, phone,
                new RequestDataCallback<GeneralResultP>() {

                    @Override
                    public void dataCallback(GeneralResultP obj) {
                        // Ends the wait before any check, so the view leaves its waiting state
                        // whatever the answer is.
                        iview.requestDataFinish();
                        if (checkCallbackData(obj, false)) {
                            if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                                iview.reportUserSuccess(obj.getError_reason());
                            } else {
                                iview.reportUserFail(obj.getError_reason());
                            }
                        }
                    }
                });
    }
}
