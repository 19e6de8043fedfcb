/*
 * Drives the gift shop: loading the catalogue with the user's balance, sending one gift to a user,
 * and routing to the pay page. Both requests wrap their work in startRequestData and
 * requestDataFinish. checkCallbackData then screens each reply before ErrorNone chooses the
 * success path. No state is kept beyond the view and the controller.
 */
package com.app.giftwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

public class GiftShopPresenter extends Presenter {

    private IUserController userController;
    private IGiftView iview;

    public GiftShopPresenter(IGiftView iview) {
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

    public void getGifts() {
        iview.startRequestData();
        userController.getGifts(new RequestDataCallback<GiftsP>() {
            @Override
            public void dataCallback(GiftsP gifts) {
                iview.requestDataFinish();
                if (checkCallbackData(gifts, false)) {
                    if (gifts.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // dataChange runs before getDataSuccess, so the host hears of success only
                        // after the balance and list are shown.
                        iview.dataChange(gifts);
                        iview.getDataSuccess();
                    } else {
                        iview.requestDataFail(gifts.getError_reason());
                    }
                }
            }
        });
    }

    /** The caller has checked the balance; the server checks it again. */
    public void sendGift(String uid, final GiftB gift) {
        iview.startRequestData();
        // gift is final so the callback can hand it back; the server receives only its id.
        userController.sendGift(uid, gift.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                iview.requestDataFinish();
                if (checkCallbackData(result, false)) {
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // Passing the gift back lets the view subtract its price without
                        // reloading.
                        iview.sendGiftSuccess(gift, result.getError_reason());
                    } else {
                        iview.sendGiftFail(result.getError_reason());
                    }
                }
            }
        });
    }

    public void toPay() {
        // Opens the product page through the app controller's function router; no request is made
        // here.
        getAppController().getFunctionRouter().productPage();
    }
}
