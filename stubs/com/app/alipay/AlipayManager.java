/* Stand-in for the Alipay SDK wrapper, which no registry serves; never takes a payment. */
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

    public boolean pay(BaseActivity activity, String payType, String orderId) {
        return false;
    }
}
