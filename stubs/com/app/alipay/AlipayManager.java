/*
 * Stand-in for the Alipay payment SDK wrapper, which no registry serves. It never takes a
 * payment: pay answers false (payment not started), so the user stays unpaid.
 */
package com.app.alipay;

import com.app.ui.BaseActivity;

public class AlipayManager {
    private static AlipayManager instance = null;

    public static synchronized AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    /** Always false: no payment starts. */
    public boolean pay(BaseActivity activity, String payType, String orderId) {
        return false;
    }
}
