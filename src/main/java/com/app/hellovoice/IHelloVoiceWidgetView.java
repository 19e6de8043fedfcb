package com.app.hellovoice;

import com.app.ui.IView;

/**
 * What the voice greeting widget needs from its host screen.
 */
public interface IHelloVoiceWidgetView extends IView {
    void skip();

    /** Relabels the title bar's right button. */
    void changeRightText(String text);

    /** Closes the screen; Activity.finish satisfies it. */
    void finish();
}
