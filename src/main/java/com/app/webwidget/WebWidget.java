/*
 * Hosts a WebView that loads either a given address or the host form's page, optionally with
 * session headers. It reports page progress, titles and errors to the host view and page content
 * to the presenter. start stores the address and session choice, onCreateContent sets up the view
 * and JavaScript bridge, addViewAction attaches the clients, and onAfterCreate loads the page from
 * the stored fields. After each page finishes, its HTML is read out and handed to the presenter,
 * and a page's payment call crosses the bridge onto the UI thread.
 */
package com.app.webwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.activity.persenter.Presenter;
import com.app.model.form.WebForm;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/**
 * In-app browser: the title goes to the host's title bar, every loaded page's content to the
 * function router (which closes the screen on its marker).
 */
public class WebWidget extends BaseWidget implements IWebWidgetView {

    private WebView webView;
    private IWebWidgetView iview;
    private WebPresenter presenter;
    /** Empty means the form's page. */
    private String url = "";
    /**
     * Read only by onAfterCreate, so it governs just that first loadUrl.
     */
    private boolean withSession = false;

    public WebWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebWidget(Context context) {
        super(context);
    }

    /** Empty url: the form's page; withSession sends session headers with the first request. */
    public void start(IWebWidgetView view, String url, boolean withSession) {
        // Stored first, because onAfterCreate reads both fields for the load.
        this.url = url;
        this.withSession = withSession;
        start(view);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.web_widget);
        webView = (WebView) findViewById(R.id.web_widget_view);
        // JavaScript must be on for both the bridge below and the outerHTML read in
        // onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages start a payment with app.alipay(payType, orderId).
        webView.addJavascriptInterface(new PayBridge(), "app");
    }

    @Override
    protected void onAfterCreate() {
        // getUrl turns an empty value into the form's address and a relative path into a server
        // one. For example, "m/pay" becomes the server URL followed by "/m/pay".
        String pageUrl = presenter.getUrl(url);
        if (withSession) {
            // The headers come from the runtime session as name-value pairs.
            webView.loadUrl(pageUrl, presenter.getSessionHeaders());
        } else {
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    protected void addViewAction() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                title(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted and onPageFinished switch the host's loading state on and off for
                // each page.
                startRequestData();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                requestDataFinish();
                // The script's result arrives JSON-encoded, so the HTML comes as a quoted string
                // with quotes and line breaks escaped.
                view.evaluateJavascript("document.documentElement.outerHTML", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String content) {
                        // Runs for every finished page, so the router sees each page in turn.
                        presenter.webViewContent(content);
                    }
                });
            }

            /** The newer callback hands main-frame errors on to this one. */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webError();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                // HTTP errors on subresources, such as an image, are ignored, and only a failing
                // page shows the error panel.
                if (request.isForMainFrame()) {
                    webError();
                }
            }
        });
    }

    public void refresh() {
        // Reloads the current page, which after in-page navigation may not be the first one
        // loaded.
        webView.reload();
    }

    /** Back goes back inside the page history first; the host calls it with a null event. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // event is never read, so a null event works. Back with no history, or any other key,
        // returns false and leaves the key to the host.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created once, and onAfterCreate, onPageFinished and the bridge all use this
            // instance.
            presenter = new WebPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IWebWidgetView for this cast to succeed.
        this.iview = (IWebWidgetView) view;
    }

    @Override
    public WebForm getForm() {
        // The form comes from the host, so getUrl with an empty address works only after
        // setWidgetView has run.
        return iview.getForm();
    }

    @Override
    public void webError() {
        // Forwards to the host unchanged.
        iview.webError();
    }

    @Override
    public void loadAlipay() {
        iview.loadAlipay();
    }

    @Override
    public void title(String title) {
        iview.title(title);
    }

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

    /** Called on a WebView thread, so it posts to the UI. */
    private class PayBridge {
        @JavascriptInterface
        public void alipay(final String payType, final String orderId) {
            // post queues the call on the view's UI thread. presenter.startAlipay then tells the
            // host through loadAlipay before asking the router.
            post(new Runnable() {
                @Override
                public void run() {
                    presenter.startAlipay(payType, orderId);
                }
            });
        }
    }
}
