/*
 * Stand-in for the WeChat Pay SDK wrapper, which no registry serves. It never takes a payment:
 * pay answers false (payment not started), so the user stays unpaid.
 */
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

    /** Always false: no payment starts. */
    public boolean pay(BaseActivity activity, String payType, String orderId) {
        return false;
    }
}
