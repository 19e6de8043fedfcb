/*
 * Generic web page screen: the web widget loads the page described by the WebForm passed to this
 * activity, and it reports back the page title and load errors. On webError the page is swapped
 * for a network-error view. Both the error view's button and the top-right refresh call refresh,
 * which swaps the views back and reloads. The top-left back button first offers the back step to
 * the widget.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.WebForm;
import com.app.ui.BaseWidget;
import com.app.webwidget.IWebWidgetView;
import com.app.webwidget.WebWidget;
import com.calrolor.main.R;

public class WebActivity extends YFBaseActivity implements IWebWidgetView {

    private WebWidget webWidget = null;
    private View netErrorView = null;
    private Button btnRefresh = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        netErrorView = this.findViewById(R.id.network_error);
        btnRefresh = (Button) this.findViewById(R.id.btn_network_error);

    }

    @Override
    protected BaseWidget onCreateWidget() {
        webWidget = (WebWidget) this.findViewById(R.id.widget_web);
        webWidget.start(this, "", true);
        return webWidget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();

        // btnRefresh is looked up in onCreateContent; this call needs that lookup to have run
        // first, or btnRefresh is still null.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.refresh();
            }
        });



        this.showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The widget's answer decides: true means it handled the back step itself, and
                // false means it did not, so the activity closes.
                boolean result = webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null);
                if(!result){
                    WebActivity.this.finish();
                }
            }
        });

        this.showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.refresh();
            }
        });
    }

    private void refresh() {
        netErrorView.setVisibility(View.GONE);
        webWidget.setVisibility(View.VISIBLE);
        webWidget.refresh();
    }

    @Override
    public WebForm getForm() {
        return (WebForm) getParam();
    }

    @Override
    public void webError() {
        netErrorView.setVisibility(View.VISIBLE);
        webWidget.setVisibility(View.GONE);
    }

    @Override
    public void loadAlipay() {
    }

    @Override
    public void title(String title) {
        this.setTitle(title);
    }
}
