package com.app.message.users;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.message.ConversationB;
import com.app.message.ConversationsP;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

public class MessageUsersPresenter extends Presenter {

    private IUserController userController;
    private IMessageUsersView iview;
    /** null before the first load. */
    private ConversationsP conversations;
    private List<ConversationB> rows = new ArrayList<ConversationB>();

    public MessageUsersPresenter(IMessageUsersView iview) {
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

    public void firstPage() {
        getPage(1);
    }

    public void nextPage() {
        if (conversations != null
                && conversations.getCurrent_page() >= conversations.getTotal_pages()) {
            iview.alreadyLast();
            return;
        }
        getPage(conversations == null ? 1 : conversations.getCurrent_page() + 1);
    }

    private void getPage(final int page) {
        iview.startRequestData();
        userController.getConversations(page, new RequestDataCallback<ConversationsP>() {
            @Override
            public void dataCallback(ConversationsP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        conversations = obj;
                        if (page == 1) {
                            rows.clear();
                        }
                        rows.addAll(obj.getList());
                        iview.dataChange(rows);
                        if (hasUnread()) {
                            iview.showIgnore();
                        }
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    private boolean hasUnread() {
        for (ConversationB row : rows) {
            if (row.getUnread_count() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Also clears the unread count (the main badge follows) and reloads the list. */
    public void ignore() {
        iview.startRequestData();
        userController.ignoreMessages(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        getAppController().setUnReadMessageCount(0);
                        firstPage();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void getFollows() {
        iview.startRequestData();
        userController.getFollows(new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.followsChange(obj.getList());
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void greet(String uid) {
        userController.greet(uid, "message", new RequestDataCallback<GreetP>() {
            @Override
            public void dataCallback(GreetP obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.greetSuccess(obj.getError_reason());
                    } else {
                        iview.greetFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void chatWith(String uid) {
        getAppController().getFunctionRouter().chatWith(uidForm(uid));
    }

    public void visit(String uid) {
        getAppController().getFunctionRouter().userDetails(uidForm(uid));
    }

    private UIDForm uidForm(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        return form;
    }
}
