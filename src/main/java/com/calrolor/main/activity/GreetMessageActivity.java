/*
 * Greeting-message screen: the title is set while the content is created, and the greet widget is
 * started with this activity as its view. Back and refresh buttons are added in addViewAction. The
 * widget reports through three callbacks, each of which shows a toast: the last item reached, or a
 * failed or successful greeting with its message.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.message.GreetMessageWidget;
import com.app.message.greet.IGreetMessageWidgetView;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class GreetMessageActivity extends YFBaseActivity implements IGreetMessageWidgetView {
    private GreetMessageWidget widget = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.greet_message_title);
    }

    @Override
    protected BaseWidget onCreateWidget() {
        widget = (GreetMessageWidget)findViewById(R.id.widget_greet_message);
        // Here the view goes straight into start rather than through setWidgetView.
        widget.start(this);
        return widget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh uses the widget field, so onCreateWidget must have filled it before the
                // button can be tapped.
                widget.refresh();
            }
        });
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public void alreadyLast() {
        showToast(R.string.greet_message_last);
    }

    @Override
    public void greetFail(String msg) {
        showToast(msg);
    }

    @Override
    public void greetSuccess(String msg) {
        showToast(msg);
    }
}
