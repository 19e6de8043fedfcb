package com.app.message.users;

import com.app.message.ConversationB;
import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public interface IMessageUsersView extends IMessageWidgetView {
    /** All pages loaded so far. */
    void dataChange(List<ConversationB> rows);

    void followsChange(List<UserSimpleB> users);
}
