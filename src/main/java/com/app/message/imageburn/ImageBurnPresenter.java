package com.app.message.imageburn;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.message.ChatMessageB;
import com.app.message.SendMessageP;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

/**
 * Reads a burn-after-reading picture once: the server answers its URL and burns it.
 */
public class ImageBurnPresenter extends Presenter {

    /** Temp data key under which the chat hands over the message (the screen gets no form). */
    public static final String TEMP_KEY = "burn_image";

    private IUserController userController;
    private IImageBurnView iview;

    public ImageBurnPresenter(IImageBurnView iview) {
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

    /** Takes the message the chat left and asks for its picture; it is taken only once. */
    public void readImage() {
        ChatMessageB message = (ChatMessageB) getAppController().getTempData(TEMP_KEY, true);
        if (message == null) {
            iview.burned("");
            return;
        }
        iview.startRequestData();
        userController.readBurnImage(message.getId(), new RequestDataCallback<SendMessageP>() {
            @Override
            public void dataCallback(SendMessageP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.showImage(obj.getMessage().getContent());
                    } else {
                        iview.burned(obj.getError_reason());
                    }
                }
            }
        });
    }
}
