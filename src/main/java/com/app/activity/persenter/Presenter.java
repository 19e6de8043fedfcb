package com.app.activity.persenter;

import android.content.Context;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/** Base of the presenters: the logic behind a screen or widget, reporting to its IView. */
public abstract class Presenter {

    public Presenter() {
    }

    public abstract void onCreate(Context context);

    public abstract void onDestroy();

    public abstract IView getIView();

    public void onResume() {
    }

    public void onPause() {
    }

    public IAppController getAppController() {
        return ControllerFactory.getAppController();
    }

    /**
     * Accepts any reply, error codes included. A null reply is reported and rejected: offline as
     * netUnable when flag is set, else netUnablePrompt; online as requestDataFail.
     */
    protected boolean checkCallbackData(BaseProtocol data, boolean flag) {
        if (data != null) {
            return true;
        }
        // A null reply while online means the request failed for another reason.
        if (!isNetAvailable()) {
            if (flag) {
                getIView().netUnable();
            } else {
                getIView().netUnablePrompt();
            }
        } else {
            // An empty message; the base activity's handler only hides the progress.
            getIView().requestDataFail("");
        }
        return false;
    }

    protected boolean isNetAvailable() {
        return getAppController().isNetAvailable();
    }
}
