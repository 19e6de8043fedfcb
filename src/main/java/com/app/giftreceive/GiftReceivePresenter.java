/*
 * Fetches the received-gift list through the user controller and pushes it to the view.
 * getReceivedGifts wraps the call in startRequestData and requestDataFinish. A reply that passes
 * checkCallbackData goes to dataChange on ErrorNone; otherwise its error reason goes to
 * requestDataFail.
 */
package com.app.giftreceive;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.giftwidget.GiftsP;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

public class GiftReceivePresenter extends Presenter {

    private IUserController userController;
    private IGiftReceiveView iview;

    public GiftReceivePresenter(IGiftReceiveView iview) {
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

    public void getReceivedGifts() {
        iview.startRequestData();
        userController.getReceivedGifts(new RequestDataCallback<GiftsP>() {
            @Override
            public void dataCallback(GiftsP gifts) {
                iview.requestDataFinish();
                // A reply rejected by checkCallbackData leaves the shown list as it was; only the
                // finish callback has fired.
                if (checkCallbackData(gifts, false)) {
                    if (gifts.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // Only the list is passed on; no other field of the reply is used here.
                        iview.dataChange(gifts.getList());
                    } else {
                        iview.requestDataFail(gifts.getError_reason());
                    }
                }
            }
        });
    }
}
