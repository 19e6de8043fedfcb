package com.app.hellovoice;

/**
 * What HelloVoicePresenter calls on the widget.
 */
public interface IHelloVoiceView extends IHelloVoiceWidgetView {
    /** A saved greeting exists; duration in seconds. */
    void has_ring_message(int duration);

    /** No greeting saved yet: show the record state. */
    void do_not_have_ring_message();
}
