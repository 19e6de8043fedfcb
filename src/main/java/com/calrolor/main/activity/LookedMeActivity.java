/*
 * Screen listing who looked at me: it binds and starts the looked widget. After creation it sets a
 * back arrow, a refresh icon and the title. It shows a progress dialog from the start of each data
 * request until the request finishes, and gives the base class no presenter.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.lookedmewidget.ILookedWidgetView;
import com.app.lookedmewidget.LookedWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class LookedMeActivity extends YFBaseActivity implements ILookedWidgetView {
    /**
     * This field is public, so code outside the activity can reach the widget too. It stays null
     * until onCreateWidget runs.
     */
    public LookedWidget iwidget;

    @Override
    protected BaseWidget onCreateWidget() {
        iwidget = (LookedWidget) findViewById(R.id.looked_widget);
        iwidget.setWidgetView(this);
        iwidget.start();
        return iwidget;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }


    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightPic(R.drawable.refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh icon calls into the widget set in onCreateWidget. It works only
                // after that method has run.
                iwidget.refresh();
            }
        });
        setTitle(R.string.looked_title);
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        // The dialog text comes from the string resource string_user_get_phone_check_num.
        showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public void requestDataFail(String error) {
        // On failure only the base handler runs; this method does not hide the progress dialog
        // itself.
        super.requestDataFail(error);
    }


}
