package com.app.hellovoice;

/**
 * Adds the widget's own greeting-state callbacks to the host interface.
 */
public interface IHelloVoiceView extends IHelloVoiceWidgetView {
    /** duration in seconds. */
    void has_ring_message(int duration);

    /** Shows the record state. */
    void do_not_have_ring_message();
}
