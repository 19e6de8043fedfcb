/*
 * Sits between the radar view and the user controller. getNearbyUsers brackets one request with
 * startRequestData and requestDataFinish, then hands either the list or the error text to the
 * view. greet sends a greet and routes the outcome to greatFail, greatFirst or greatSuccess.
 * isGreetToday delegates to the controller and visit to the router. onCreate and onDestroy do no
 * work.
 */
package com.app.radar;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.ui.IView;

/** Sends this user's position, receives the users nearest to it, and greets them. */
public class RadarPresenter extends Presenter {
    /** The first GreetTimes successful greets go to greatFirst, later ones to greatSuccess. */
    public final int GreetTimes = 3;
    /**
     * Counts successful greets for this presenter instance and stops rising at GreetTimes; it is
     * never reset.
     */
    private int greetTimes = 0;
    private IUserController userController = null;
    private IRadarView iview = null;
    /**
     * Built on the first greet and reused afterwards, so all greets share one callback and one
     * greetTimes count.
     */
    private RequestDataCallback<GreetP> callbackGreet = null;

    public RadarPresenter(IRadarView iview) {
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

    public void getNearbyUsers(double latitude, double longitude) {
        iview.startRequestData();
        userController.getNearbyUsers(latitude, longitude, new RequestDataCallback<NearbyUsersP>() {
            @Override
            public void dataCallback(NearbyUsersP obj) {
                // Finish comes before the checks, so the loading state ends even for null or error
                // answers.
                iview.requestDataFinish();
                // Nothing reaches the view from here unless checkCallbackData accepts the answer.
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.showNearbyUsers(obj.getList());
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public boolean isGreetToday(String uid) {
        return userController.isGreetToday(uid);
    }

    public void greet(String uid) {
        if (callbackGreet == null) {
            callbackGreet = new RequestDataCallback<GreetP>() {
                @Override
                public void dataCallback(GreetP obj) {
                    if (obj == null) {
                        // No answer: a network failure when offline, a plain failure otherwise.
                        if (isNetAvailable()) {
                            iview.greatFail("");
                        } else {
                            iview.netUnablePrompt();
                        }
                    } else if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // With GreetTimes 3, the first three successes raise greetTimes to 3 and
                        // go to greatFirst; the fourth finds 3 < 3 false and goes to greatSuccess.
                        if (greetTimes < GreetTimes) {
                            greetTimes++;
                            iview.greatFirst(obj.getError_reason());
                        } else {
                            iview.greatSuccess(obj.getError_reason());
                        }
                    } else {
                        iview.greatFail(obj.getError_reason());
                    }
                }
            };
        }
        // Passes "nearby". Because one callback instance serves every uid, an outcome does not say
        // which user it belongs to.
        userController.greet(uid, "nearby", callbackGreet);
    }

    /** The screen has no visit callback, so the details open through the router. */
    public void visit(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        getAppController().getFunctionRouter().userDetails(form);
    }
}
