/*
 * A host for the message list that also receives my follows, on top of the widget and greeting
 * host calls.
 */
package com.app.message.users;

import com.app.message.greet.IGreetMessageView;
import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public interface IMessageUsersView extends IMessageWidgetView, IGreetMessageView {
    void followsChange(List<UserSimpleB> users);
}
