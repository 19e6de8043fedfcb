package com.app.message.chat;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.message.ChatMessageB;
import com.app.message.ChatMessagesP;
import com.app.message.SendMessageP;
import com.app.message.imageburn.ImageBurnPresenter;
import com.app.model.StartProcess;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/** Chat with one user: history pages, sending behind the male chat gate, burn pictures. */
public class MessageChatPresenter extends Presenter {

    /**
     * Also kept in the temp data "yf_uid": screens opened from the chat without a form (the score,
     * the quiz) read it there, and a chat reopened from the score without a form takes it back.
     */
    private String uid = "";

    private IUserController userController;
    private IChatView iview;
    /** null before the first load. */
    private ChatMessagesP history;
    private List<ChatMessageB> messages = new ArrayList<ChatMessageB>();
    /** With no current activity the screen was opened on its own, so back goes to the main one. */
    private boolean singleStart = false;

    public MessageChatPresenter(IChatView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        // Decided once, at construction.
        if (getAppController().getCurrentActivity() == null) {
            singleStart = true;
        }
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

    public void start() {
        UIDForm form = iview.getParamForm();
        // A form with an empty uid also falls back to the temp data. With neither, uid stays "".
        if (form != null && !TextUtils.isEmpty(form.getUid())) {
            uid = form.getUid();
        } else {
            // It is read without being taken, so later screens still find it.
            String last = (String) getAppController().getTempData("yf_uid", false);
            uid = last == null ? "" : last;
        }
        // The love quiz screens opened from here read the partner from the temp data.
        getAppController().setTempData("yf_uid", uid);
        firstPage();
    }

    public String getUid() {
        return uid;
    }

    public void firstPage() {
        getPage(1);
    }

    public void olderPage() {
        // Stops once the current page reaches the total. Example: after page 3 of 3, alreadyLast.
        // After page 2 of 3, page 3 loads. Before any load, history is null and page 1 loads.
        if (history != null && history.getCurrent_page() >= history.getTotal_pages()) {
            iview.alreadyLast();
            return;
        }
        getPage(history == null ? 1 : history.getCurrent_page() + 1);
    }

    private void getPage(final int page) {
        iview.startRequestData();
        userController.getChatMessages(uid, page, new RequestDataCallback<ChatMessagesP>() {
            @Override
            public void dataCallback(ChatMessagesP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        history = obj;
                        iview.nickName(obj.getNickname());
                        // Older pages go in front, so the list stays oldest first.
                        if (page == 1) {
                            // A reload of page 1 drops everything, including messages appended by
                            // sends.
                            messages.clear();
                        }
                        messages.addAll(0, obj.getList());
                        // Only page 1 scrolls to the newest. Older pages keep the position.
                        iview.dataChange(messages, page == 1);
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * The male chat gate. Set as the start process before it runs so that a nickname edit it opens
     * continues it; when it opens nothing the previous process is put back.
     */
    public boolean canSend() {
        StartProcess process = iview.getMaleGuideProcess();
        StartProcess previous = getAppController().getStartProcess();
        getAppController().setStartProcess(process);
        // true means the process took over, for example by opening a screen, so nothing is sent
        // and the user has to send again.
        if (process.start()) {
            return false;
        }
        getAppController().setStartProcess(previous);
        // The gate passed without a screen but messaging isn't allowed.
        if (!process.canMessage()) {
            iview.needPay();
            return false;
        }
        return true;
    }

    /** The caller has refused empty text and run the gate. */
    public void sendMessage(String content) {
        iview.startRequestData();
        userController.sendMessage(uid, content, sendCallback);
    }

    /** The caller has run the gate. */
    public void sendImage(String filePath, boolean burn) {
        iview.startRequestData();
        userController.sendImage(uid, filePath, burn, sendCallback);
    }

    private RequestDataCallback<SendMessageP> sendCallback = new RequestDataCallback<SendMessageP>() {
        @Override
        public void dataCallback(SendMessageP obj) {
            iview.requestDataFinish();
            if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                // Appended at the end, because the newest message goes last.
                messages.add(obj.getMessage());
                iview.dataChange(messages, true);
                iview.sendMsgSuccess(obj.getError_reason());
            } else {
                // No answer has no reason; the host then shows its own text.
                iview.sendMsgFail(obj == null ? "" : obj.getError_reason());
            }
        }
    };

    /** Marks the picture seen here, since the viewer burns it on the server. */
    public void openBurnImage(ChatMessageB message) {
        // Handed over before the screen opens, since that screen gets no form and reads this key.
        getAppController().setTempData(ImageBurnPresenter.TEMP_KEY, message);
        // The local flag stops a second open from this list.
        message.setBurned(true);
        iview.dataChange(messages, false);
        iview.openBurnImg();
    }

    public void back() {
        if (singleStart) {
            getAppController().getFunctionRouter().mainActivity();
        } else {
            iview.finish();
        }
    }
}
