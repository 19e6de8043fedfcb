/*
 * Reads the burn message the chat put in the temp data and asks the server once for its picture.
 * The view then gets either the URL to show or a reason it cannot be shown.
 */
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

/** The server answers a burn picture's URL once and burns it. */
public class ImageBurnPresenter extends Presenter {

    /** The chat hands over the message here; the screen gets no form. */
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

    /** The message is taken only once. */
    public void readImage() {
        ChatMessageB message = (ChatMessageB) getAppController().getTempData(TEMP_KEY, true);
        if (message == null) {
            // Without a handed-over message, as when the screen is created again, the view shows
            // its default burned text.
            iview.burned("");
            return;
        }
        iview.startRequestData();
        // Only the message id is sent; the URL comes back as the content of the answer's message.
        userController.readBurnImage(message.getId(), new RequestDataCallback<SendMessageP>() {
            @Override
            public void dataCallback(SendMessageP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.showImage(obj.getMessage().getContent());
                    } else {
                        // A server error is shown as burned with its reason, not as a request
                        // failure.
                        iview.burned(obj.getError_reason());
                    }
                }
            }
        });
    }
}
