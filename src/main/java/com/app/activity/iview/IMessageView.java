package com.app.activity.iview;

import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.IView;

/** The main screen as MessagePresenter sees it: where in-app notifications are shown. */
public interface IMessageView extends IView {

    void showRollTip(NotifiesItemB notify);

    void showQuestion(NotifiesItemB notify);

    void showPayFiald(NotifiesItemB notify);
}
