/*
 * Loads received greetings page by page through requestPage and gathers every loaded row in one
 * list, which goes to the view after each page. It also greets a user back or opens one. The last
 * answered page is kept in greets, so nextPage knows where to continue or that nothing is left.
 * Subclasses change the source and the greet origin through requestPage, getGreetFrom and
 * pageShown.
 */
package com.app.message.greet;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.message.ConversationB;
import com.app.message.ConversationsP;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * Received greetings (paged); greets a sender back or opens one. MessageUsersPresenter pages
 * conversations the same way.
 */
public class GreetMessagePresenter extends Presenter {

    private IUserController userController;
    private IGreetMessageView iview;
    /** null before the first load. */
    private ConversationsP greets;
    private List<ConversationB> rows = new ArrayList<ConversationB>();

    public GreetMessagePresenter(IGreetMessageView iview) {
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
        // Worked: after page 2 of 3, nextPage asks for page 3; after page 3 of 3 it reports
        // alreadyLast. Before any answer it asks for page 1.
        if (greets != null && greets.getCurrent_page() >= greets.getTotal_pages()) {
            iview.alreadyLast();
            return;
        }
        getPage(greets == null ? 1 : greets.getCurrent_page() + 1);
    }

    protected IUserController getUserController() {
        return userController;
    }

    /**
     * The live list that dataChange receives, not a copy.
     */
    protected List<ConversationB> getRows() {
        return rows;
    }

    protected void requestPage(int page, RequestDataCallback<ConversationsP> callback) {
        userController.getReceivedGreets(page, callback);
    }

    /** Called after each page is shown. */
    protected void pageShown() {
    }

    protected String getGreetFrom() {
        // Passed to userController.greet as the origin of the greeting.
        return "greet";
    }

    private void getPage(final int page) {
        iview.startRequestData();
        requestPage(page, new RequestDataCallback<ConversationsP>() {
            @Override
            public void dataCallback(ConversationsP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        greets = obj;
                        // Page 1 replaces the rows and later pages append, so a refresh drops
                        // every loaded page. greets records the new position only on success, so a
                        // failed page can be asked for again.
                        if (page == 1) {
                            rows.clear();
                        }
                        rows.addAll(obj.getList());
                        iview.dataChange(rows);
                        pageShown();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void greet(String uid) {
        // No startRequestData or requestDataFinish surrounds the greet, so the view shows no
        // progress for it.
        userController.greet(uid, getGreetFrom(), new RequestDataCallback<GreetP>() {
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

    public void visit(String uid) {
        // Opens the user's detail screen with a form that carries only the uid.
        UIDForm form = new UIDForm();
        form.setUid(uid);
        getAppController().getFunctionRouter().userDetails(form);
    }
}
