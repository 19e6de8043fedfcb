/* Stand-in for the WeChat Pay SDK wrapper, which no registry serves; never takes a payment. */
package com.app.wxpay;

import com.app.ui.BaseActivity;

public class WXPayManager {
    private static WXPayManager instance = null;

    public static synchronized WXPayManager getInstance() {
        if (instance == null) {
            instance = new WXPayManager();
        }
        return instance;
    }

    public boolean pay(BaseActivity activity, String payType, String orderId) {
        return false;
    }
}
