/*
 * Loads the match score for the partner uid that was read from temp data at construction. A
 * success reply goes to showScore and an error reason goes to requestDataFail. Progress starts
 * before the request and ends as soon as any reply arrives.
 */
package com.app.yfscore;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;
import com.app.yuanfenzhishu.YfScoreP;

public class YfScorePresenter extends Presenter {
    private IYfScoreView iview;
    private IUserController userController;
    /** The chat screen leaves the uid in the temp store, as no form is passed. */
    private String uid;

    public YfScorePresenter(IYfScoreView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        // Read only once, here, so a uid stored after this presenter is built is not seen.
        uid = (String) getAppController().getTempData("yf_uid", false);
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

    public void getScoreData() {
        iview.startRequestData();
        userController.getMatchScore(uid, new RequestDataCallback<YfScoreP>() {

            @Override
            public void dataCallback(YfScoreP obj) {
                // Finished before the checks, so the progress state also ends on errors.
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.showScore(obj);
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }
}
