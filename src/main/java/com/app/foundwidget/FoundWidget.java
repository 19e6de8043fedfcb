/*
 * Shows the found tab's menu of seven entries and turns each tap into the matching navigation call
 * on the host view. addViewAction registers this widget as the click listener on all seven
 * layouts, and onClick dispatches by view id. Every interface method, including the network and
 * request callbacks, forwards to the host set by setWidgetView.
 */
package com.app.foundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** The found tab: a fixed menu handing each tap to the host; loads nothing, so no presenter. */
public class FoundWidget extends BaseWidget implements IFoundWidgetView, View.OnClickListener {

    private IFoundWidgetView iview;

    public FoundWidget(Context context) {
        super(context);
    }

    public FoundWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoundWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No presenter is built; nothing in this widget starts a request.
     */
    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IFoundWidgetView; each navigation method forwards to it, so it
        // has to be set before the first tap.
        iview = (IFoundWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.found_widget);
    }

    @Override
    protected void onAfterCreate() {
    }

    /**
     * Each id here must exist in the found_widget layout and must also have a branch in onClick,
     * or taps on that layout do nothing.
     */
    @Override
    protected void addViewAction() {
        findViewById(R.id.layout_found_shake).setOnClickListener(this);
        findViewById(R.id.layout_found_bottle).setOnClickListener(this);
        findViewById(R.id.layout_found_online).setOnClickListener(this);
        findViewById(R.id.layout_found_charm).setOnClickListener(this);
        findViewById(R.id.layout_found_wealth).setOnClickListener(this);
        findViewById(R.id.layout_found_lawd).setOnClickListener(this);
        findViewById(R.id.layout_found_gift).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the seven branches falls through and is ignored.
        int id = v.getId();
        if (id == R.id.layout_found_shake) {
            toShake();
        } else if (id == R.id.layout_found_bottle) {
            toBottle();
        } else if (id == R.id.layout_found_online) {
            toOnline();
        } else if (id == R.id.layout_found_charm) {
            toCharm();
        } else if (id == R.id.layout_found_wealth) {
            toWealth();
        } else if (id == R.id.layout_found_lawd) {
            toLAWD();
        } else if (id == R.id.layout_found_gift) {
            toMyGift();
        }
    }

    /**
     * These seven methods add nothing of their own; the host decides which screen opens.
     */
    @Override
    public void toShake() {
        iview.toShake();
    }

    @Override
    public void toBottle() {
        iview.toBottle();
    }

    @Override
    public void toOnline() {
        iview.toOnline();
    }

    @Override
    public void toCharm() {
        iview.toCharm();
    }

    @Override
    public void toWealth() {
        iview.toWealth();
    }

    @Override
    public void toLAWD() {
        iview.toLAWD();
    }

    @Override
    public void toMyGift() {
        iview.toMyGift();
    }

    /**
     * Network and request callbacks pass straight to the host unchanged.
     */
    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
}
