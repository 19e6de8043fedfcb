package com.app.onlinewidget;

import com.app.controller.RequestDataCallback;
import com.app.model.protocol.UsersP;
import com.app.souyuan.IUserListView;
import com.app.souyuan.SouyuanPresenter;

/** The search list's paging and greeting, fed with the users active in the last minutes. */
public class OnlinePresenter extends SouyuanPresenter {

    public OnlinePresenter(IUserListView iview) {
        super(iview);
    }

    @Override
    protected void requestPage(UsersP current, RequestDataCallback<UsersP> callback) {
        // Only the source differs from the search list; paging and display stay in
        // SouyuanPresenter.
        getUserController().getOnlineUsers(current, callback);
    }

    @Override
    protected String getGreetFrom() {
        // Tag for greets from this list, like "nearby" and "question" elsewhere.
        return "online";
    }
}
