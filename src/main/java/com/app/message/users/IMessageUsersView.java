package com.app.message.users;

import com.app.message.ConversationB;
import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * What MessageUsersPresenter calls on the widget.
 */
public interface IMessageUsersView extends IMessageWidgetView {
    /** The conversations to show, all pages loaded so far. */
    void dataChange(List<ConversationB> rows);

    /** The users this user follows. */
    void followsChange(List<UserSimpleB> users);
}
