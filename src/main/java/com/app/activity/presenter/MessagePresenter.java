/*
 * Routes in-app notifications from a MsgReceiver to the message view, choosing the view method by
 * notification type. onCreate keeps the context and registers a receiver that calls back onNotify.
 * onDestroy unregisters with that same stored context, so onCreate must run first.
 */
package com.app.activity.presenter;

import android.content.Context;

import com.app.activity.iview.IMessageView;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.msg.IMsgObserver;
import com.app.msg.MsgReceiver;
import com.app.ui.IView;

/** The main screen shows in-app notifications through IMessageView. */
public class MessagePresenter extends Presenter implements IMsgObserver {

    private IMessageView iview;
    private Context context;
    private MsgReceiver receiver;

    public MessagePresenter(IMessageView view) {
        this.iview = view;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        // The presenter itself is the observer, so every notification the receiver delivers ends
        // up in onNotify.
        receiver = new MsgReceiver(this);
        receiver.register(context);
    }

    @Override
    public void onDestroy() {
        receiver.unregister(context);
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onNotify(NotifiesItemB notify) {
        // Question and failed-payment types each get their own display; any other type, including
        // an unknown one, falls back to the rolling tip.
        if (MsgReceiver.TYPE_QUESTION.equals(notify.getType())) {
            iview.showQuestion(notify);
        } else if (MsgReceiver.TYPE_PAYFAILD.equals(notify.getType())) {
            iview.showPayFiald(notify);
        } else {
            iview.showRollTip(notify);
        }
    }
}
