package com.app.uploadavatar;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/** Uploads the chosen avatar, then hands over to the start process, or closes with none. */
public class UploadavatarPresenter extends Presenter {
    private IUserController userController = null;
    private IUploadavatarWidgetView iview = null;

    public UploadavatarPresenter(IUploadavatarWidgetView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IView getIView() {
        return iview;
    }

    public void uploadAvatar(String filePath) {
        // Paired with requestDataFinish(), which the callback calls before it checks the result.
        iview.startRequestData();
        userController.uploadAvatar(filePath, new RequestDataCallback<AvatarUploadResultP>() {
            @Override
            public void dataCallback(AvatarUploadResultP obj) {
                iview.requestDataFinish();
                // A result that fails checkCallbackData is not read further here.
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The local user follows the server: the new avatar now waits for checking.
                        userController.getCurrentLocalUser().setAvatar_auth(obj.getAvatar_auth());
                        // The message comes before next(), so it shows before the screen changes.
                        iview.updateSuccess(obj.getError_reason());
                        next();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        }, null);
    }

    /** Also after an upload: the start process decides the next screen; with none, it closes. */
    public void next() {
        StartProcess process = getAppController().getStartProcess();
        if (process != null) {
            // The start process is given the local user's sex to choose what follows.
            process.afterUploadAvatar(userController.getCurrentLocalUser().getSex());
        } else {
            iview.finish();
        }
    }
}
