/*
 * Reuses MessageWidget to list followed users: the widget is put in show-only mode and switched to
 * its followers view before it goes to the base class. Refresh reloads the widget, and both the
 * back arrow and the back key simply finish. showIgnore is left empty, so this screen never gets
 * the ignore button that MessageActivity adds.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.message.MessageWidget;
import com.app.message.users.IMessageWidgetView;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * @ClassName: MyConcernedActivity
 * @Description: 我的关注界面
 */
public class MyConcernedActivity extends YFBaseActivity implements IMessageWidgetView {
    private MessageWidget messageWidget = null;

    @Override
    protected BaseWidget onCreateWidget() {
        messageWidget = (MessageWidget) findViewById(R.id.widget_message);
        // Unlike MessageActivity, this activity is passed to start() rather than set through
        // setWidgetView.
        messageWidget.setShowOnlyMode(true);
        messageWidget.start(this);
        messageWidget.showFollowers();
        return messageWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.my_concerned_title);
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
        showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageWidget.refresh();
            }
        });
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showIgnore() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Consumes back on key down and finishes, with no other navigation; other keys go to the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
