package com.app.activity.presenter;

import android.content.Context;

import com.app.activity.iview.IMessageView;
import com.app.activity.persenter.Presenter;
import com.app.ui.IView;

/** The main screen shows in-app notifications through IMessageView. */
public class MessagePresenter extends Presenter {

    private IMessageView iview;

    public MessagePresenter(IMessageView view) {
        this.iview = view;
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
}
