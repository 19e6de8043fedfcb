/*
 * Shows an ad banner for a position, taken from ADControllerImpl's cache rather than requested
 * here. The widget starts hidden once its layout is built. getAD loads the image and shows the
 * banner only when an ad exists and the user has not closed it. Tapping the image opens the ad's
 * URL in the web view through the function router, and the close button sets a flag that keeps
 * later getAD calls hidden.
 */
package com.app.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.impl.ADControllerImpl;
import com.app.model.protocol.bean.ADB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** A banner with the ad ADControllerImpl cached for a position; closing hides it here. */
public class ADWidget extends BaseWidget {

    private ImageView imgAD = null;
    private View btnClose = null;
    private ADB ad = null;
    /** So later getAD calls (e.g. on resume) keep it hidden. */
    private boolean skipped = false;

    public ADWidget(Context context) {
        super(context);
    }

    public ADWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The banner reports nothing to a view; hosts start it without one. */
    @Override
    public void setWidgetView(IView view) {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.ad_widget);
    }

    @Override
    protected void onAfterCreate() {
        imgAD = (ImageView) findViewById(R.id.img_ad);
        btnClose = findViewById(R.id.btn_ad_close);
        // Hidden until getAD finds an ad, so an empty banner never takes up space.
        setVisibility(GONE);
    }

    @Override
    protected void addViewAction() {
        imgAD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the ad stored by the last getAD; the image is only visible after one was
                // found.
                ControllerFactory.getAppController().getFunctionRouter().openWebView(ad.getUrl());
            }
        });
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });
    }

    @Override
    public void netUnable() {
    }

    @Override
    public void netUnablePrompt() {
    }

    @Override
    public void requestDataFail(String msg) {
    }

    @Override
    public void requestDataFinish() {
    }

    @Override
    public void startRequestData() {
    }

    /** With no cached ad the banner stays hidden. */
    public void getAD(ADB.ADPosition position) {
        // The field is set before the skip check, so it always holds the latest lookup, even while
        // the banner is hidden.
        ad = ADControllerImpl.getInstance().getAD(position);
        if (ad == null || skipped) {
            setVisibility(GONE);
            return;
        }
        // The default drawable stands in while the image loads or if it fails to load.
        new ImagePresenter(R.drawable.ad_default).displayImageWithCacheable(ad.getImage(), imgAD);
        setVisibility(VISIBLE);
    }

    public void skip() {
        skipped = true;
        setVisibility(GONE);
    }
}
