package com.app.giftreceive;

import com.app.ui.IView;

/**
 * What the received gifts list needs from its host screen.
 */
public interface IGiftReceiveWidgetView extends IView {
    /** Opens the gift shop for sending a gift to uid. */
    void goGiftShop(String uid);
}
