package com.app.webwidget;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.impl.ServerApi;
import com.app.model.RuntimeData;
import com.app.ui.IView;

import org.apache.http.Header;

import java.util.HashMap;
import java.util.Map;

/** A page's address and headers; passes what a page says to the function router. */
public class WebPresenter extends Presenter {
    private IWebWidgetView iview;

    public WebPresenter(IWebWidgetView iview) {
        this.iview = iview;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    /** Empty url: the form's. A relative address ("/m/...") is a page of the app's server. */
    public String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = iview.getForm().getUrl();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // "/m/pay" and "m/pay" both become the server url + "/m/pay"; exactly one slash joins
        // them.
        return ServerApi.getServerUrl() + (url.startsWith("/") ? url : "/" + url);
    }

    public Map<String, String> getSessionHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        for (Header header : RuntimeData.getInstance().getServerHeader()) {
            // With two headers of the same name, the later one wins.
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    /** The router closes the page when the content carries its marker. */
    public void webViewContent(String content) {
        getAppController().getFunctionRouter().webViewContent(content);
    }

    public void startAlipay(String payType, String orderId) {
        iview.loadAlipay();
        getAppController().getFunctionRouter().startAlipay(payType, orderId);
    }
}
