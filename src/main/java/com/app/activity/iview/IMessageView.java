package com.app.activity.iview;

import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.IView;

/**
 * The main screen as MessagePresenter sees it: where in-app notifications are shown.
 */
public interface IMessageView extends IView {

    /** A scrolling tip at the top of the screen. */
    void showRollTip(NotifiesItemB notify);

    /** A question popup. */
    void showQuestion(NotifiesItemB notify);

    /** A payment that failed. */
    void showPayFiald(NotifiesItemB notify);
}
