/*
 * Sends drift-bottle throw and pick requests through the user controller and reports the results
 * to the bottle view. Each request shows loading first and ends it when the callback arrives. A
 * result that passes checkCallbackData has its success step applied, and then its error_reason is
 * passed to backMsg whether or not the error code was none.
 */
package com.app.bottle;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

/** Every result goes to backMsg. */
public class BottlePresenter extends Presenter {

    private IUserController userController;
    private IBottleView iview;

    public BottlePresenter(IBottleView iview) {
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

    public void throwBottle(String content) {
        iview.startRequestData();
        userController.throwBottle(content, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                iview.requestDataFinish();
                // Only results that pass the base check are handled; for any other result nothing
                // more is shown here.
                if (checkCallbackData(result, false)) {
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.throwSuccess();
                    }
                    // Sent after throwSuccess, so the cleared input and the server's message
                    // appear together; on failure it is the only feedback.
                    iview.backMsg(result.getError_reason());
                }
            }
        });
    }

    public void pickBottle() {
        iview.startRequestData();
        userController.pickBottle(new RequestDataCallback<BottleP>() {
            @Override
            public void dataCallback(BottleP bottle) {
                iview.requestDataFinish();
                if (checkCallbackData(bottle, false)) {
                    if (bottle.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // Only a successful pick fills the picked-bottle panel; the reason is
                        // shown either way.
                        iview.showBottle(bottle);
                    }
                    iview.backMsg(bottle.getError_reason());
                }
            }
        });
    }
}
