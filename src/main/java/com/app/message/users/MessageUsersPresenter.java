/*
 * The greeting presenter's paging is extended to the conversation list. requestPage fills the base
 * class's pages from the conversations request, and the pageShown hook offers the ignore action
 * when any loaded row is unread. ignore and getFollows each wrap one request in startRequestData
 * and requestDataFinish. On success each acts on the reply; on an error the server's reason goes
 * to requestDataFail. chatWith only wraps a uid in a form for the function router. The view is
 * held twice, by the superclass and here with its wider type.
 */
package com.app.message.users;

import com.app.controller.RequestDataCallback;
import com.app.message.ConversationB;
import com.app.message.ConversationsP;
import com.app.message.greet.GreetMessagePresenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UsersP;

/** Conversations, paged like the greetings; also ignores them all and lists my follows. */
public class MessageUsersPresenter extends GreetMessagePresenter {

    /**
     * This is the same object passed to super; it is kept here with the IMessageUsersView type so
     * showIgnore and followsChange can be called.
     */
    private IMessageUsersView iview;

    public MessageUsersPresenter(IMessageUsersView iview) {
        super(iview);
        this.iview = iview;
    }

    @Override
    protected void requestPage(int page, RequestDataCallback<ConversationsP> callback) {
        getUserController().getConversations(page, callback);
    }

    @Override
    protected void pageShown() {
        // An empty page, or one whose rows all have zero unread, leaves the ignore action hidden.
        if (hasUnread()) {
            iview.showIgnore();
        }
    }

    @Override
    protected String getGreetFrom() {
        return "message";
    }

    /**
     * Scans only the rows already loaded through getRows and returns at the first positive unread
     * count. With counts 0, 0, 3 it stops at the third row.
     */
    private boolean hasUnread() {
        for (ConversationB row : getRows()) {
            if (row.getUnread_count() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Also clears the unread count (the main badge follows) and reloads the list. */
    public void ignore() {
        iview.startRequestData();
        getUserController().ignoreMessages(new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                iview.requestDataFinish();
                // A reply that checkCallbackData rejects ends here, with no further call on the
                // view.
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The app-wide unread count is zeroed only after the server accepts.
                        // firstPage then reloads from the first page, so the rows show their new
                        // counts.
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
        getUserController().getFollows(new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The list goes to the view exactly as returned, with no filtering or
                        // copying here.
                        iview.followsChange(obj.getList());
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Only uid is set, so status stays false. The function router opens the chat from this form.
     */
    public void chatWith(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        getAppController().getFunctionRouter().chatWith(form);
    }
}
