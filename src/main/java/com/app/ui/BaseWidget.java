package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.app.activity.persenter.Presenter;

/**
 * A part of a screen declared in the activity's layout. The constructor builds nothing; start()
 * inflates the content, so the host can hand over its view first.
 */
public abstract class BaseWidget extends LinearLayout implements IView {

    /** Kept so onDestroy releases the same one. */
    private Presenter widgetPresenter = null;

    public BaseWidget(Context context) {
        super(context);
        // Vertical, so the inflated content stacks in the order of the layout file.
        setOrientation(VERTICAL);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /** The presenter comes first because the content hooks use it. */
    public void start() {
        // Asked before the content hooks, which call into the presenter.
        widgetPresenter = getPresenter();
        if (widgetPresenter != null) {
            widgetPresenter.onCreate(getContext());
        }
        onCreateContent();
        onAfterCreate();
        addViewAction();
    }

    public void start(IView view) {
        // Set before start(), since the first load in onAfterCreate may call back at once.
        setWidgetView(view);
        start();
    }

    public abstract void setWidgetView(IView view);

    public abstract Presenter getPresenter();

    /** Calls loadLayout first. */
    protected abstract void onCreateContent();

    protected abstract void onAfterCreate();

    protected abstract void addViewAction();

    protected void loadLayout(int layoutResId) {
        // attachToRoot true: the layout's views become children of this widget.
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (widgetPresenter != null) {
            widgetPresenter.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
    }
}
