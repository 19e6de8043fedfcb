/*
 * Image-burn screen: it binds and starts the image-burn widget and wraps each data request in a
 * progress dialog. The dialog shows 数据加载中 when the request starts and is hidden when the request
 * fails or finishes.
 */
package com.calrolor.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.message.imageburn.IImageBurnWidgetView;
import com.app.message.imageburn.ImageBurnWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class ImgBurnActivity extends YFBaseActivity implements IImageBurnWidgetView {

    private ImageBurnWidget widget;

    @Override
    protected BaseWidget onCreateWidget() {
        widget = (ImageBurnWidget) findViewById(R.id.widget_imgburn);
        widget.setWidgetView(this);
        widget.start();
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }


    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress("数据加载中", true);
    }

    @Override
    public void requestDataFail(String error) {
        super.requestDataFail(error);
        // The fail path and the finish path both hide the dialog, so a failed request does not
        // leave it on screen.
        hideProgress();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }
}
