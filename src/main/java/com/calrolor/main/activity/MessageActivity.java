/*
 * Shows the message list by hosting a MessageWidget inside the YFBaseActivity frame.
 * onCreateWidget binds this activity as the widget's view and starts it. The title-bar buttons
 * call back into the widget: refresh reloads it, and the left ignore button is added only when the
 * widget calls showIgnore. Widget callbacks, such as greeting results and reaching the end of the
 * list, appear as toasts.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.message.MessageWidget;
import com.app.message.users.IMessageWidgetView;
import com.app.model.ActivityManager;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * @ClassName: MessageActivity
 * @Description: 消息界面
 */
public class MessageActivity extends YFBaseActivity implements IMessageWidgetView {
    /**
     * Assigned in onCreateWidget; the click listeners read it only when they are clicked.
     */
    private MessageWidget messageWidget = null;

    @Override
    protected BaseWidget onCreateWidget() {
        messageWidget = (MessageWidget) findViewById(R.id.widget_message);
        messageWidget.setWidgetView(this);
        messageWidget.start();
        return messageWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.message_title);
        ActivityManager.getInstance().addActivity(this);

    }

    @Override
    protected Presenter getPresenter() {

        return null;
    }

    @Override
    public void alreadyLast() {
        showToast(R.string.message_last);
    }

    @Override
    public void greetFail(String msg) {
        showToast(msg);
    }

    @Override
    public void greetSuccess(String msg) {
        showToast(msg);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        // Refresh is delegated to the widget; this activity keeps no list state of its own.
        showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageWidget.refresh();
            }
        });
    }

    @Override
    public void showIgnore() {
        setLeftText(R.string.message_ignore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageWidget.ignoreMessage();
            }
        });
    }
}
