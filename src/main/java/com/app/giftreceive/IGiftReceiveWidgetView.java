package com.app.giftreceive;

import com.app.ui.IView;

/**
 * The host side of the received-gifts widget: navigation and request state only.
 */
public interface IGiftReceiveWidgetView extends IView {
    /** For sending a gift to uid. */
    void goGiftShop(String uid);
}
