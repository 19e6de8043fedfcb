package com.app.hellovoice;

import com.app.ui.IView;

/**
 * The host's side; HelloVoiceWidget forwards its request callbacks and finish here.
 */
public interface IHelloVoiceWidgetView extends IView {
    void skip();

    /** The title bar's right button. */
    void changeRightText(String text);

    /** Activity.finish satisfies it. */
    void finish();
}
