package com.app.concernedwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

public class ConcernedPresenter extends Presenter {

    private IUserController userController;
    private IConcernedView iview;

    public ConcernedPresenter(IConcernedView iview) {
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

    public void getFollowers() {
        iview.startRequestData();
        userController.getFollowers(new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP users) {
                iview.requestDataFinish();
                if (checkCallbackData(users, false)) {
                    if (users.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.dataChange(users.getList());
                    } else {
                        iview.requestDataFail(users.getError_reason());
                    }
                }
            }
        });
    }

    public void visit(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        getAppController().getFunctionRouter().userDetails(form);
    }
}
