package com.app.ui;

import java.util.Locale;

import android.app.Activity;
import android.os.Bundle;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;

/** onCreate runs onCreateContent, onAfterCreate and addViewAction in that order. */
public abstract class BaseActivity extends Activity {

    private Presenter basePresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Got before the content is built, so the content hooks can use it; null skips every
        // presenter call below.
        basePresenter = getPresenter();
        if (basePresenter != null) {
            basePresenter.onCreate(this);
        }
        onCreateContent(savedInstanceState);
        onContentCreated();
        // Runs after content exists, so it may read the views; listeners come last in
        // addViewAction.
        onAfterCreate(savedInstanceState);
        addViewAction();
    }

    /** The layout: activity_ plus the class name without "Activity", lower-cased. */
    protected void onCreateContent(Bundle savedInstanceState) {
        String name = getClass().getSimpleName();
        if (name.endsWith("Activity")) {
            // "LoginActivity" becomes "Login", giving "activity_login"; a class without the suffix
            // uses its whole name.
            name = name.substring(0, name.length() - "Activity".length());
        }
        // Locale.US keeps the lower-casing the same on every device, e.g. "I" never turns into a
        // dotless i.
        setContentView(getResources().getIdentifier("activity_" + name.toLowerCase(Locale.US),
                "layout", getPackageName()));
    }

    /** Runs after the whole of onCreateContent, subclass part included, before onAfterCreate. */
    protected void onContentCreated() {
    }

    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    protected void addViewAction() {
    }

    /** null when the screen has none. */
    protected abstract Presenter getPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume, not on create: a screen being created still sees the one that
        // opened it as the current activity.
        ControllerFactory.getAppController().setCurrentActivity(this);
        if (basePresenter != null) {
            basePresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (basePresenter != null) {
            basePresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, while the activity is still alive.
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }
        // A closed screen is no longer current; a later screen is, if one has resumed since.
        IAppController appController = ControllerFactory.getAppController();
        if (appController.getCurrentActivity() == this) {
            appController.setCurrentActivity(null);
        }
        super.onDestroy();
    }
}
