package com.app.model.protocol;

/**
 * The user's voice greeting. Before upload content is the local file path; in a reply it is the
 * server's address of the recording.
 */
public class RingMessageP extends BaseProtocol {
    private String content;
    /** Length in seconds. */
    private int duration;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
