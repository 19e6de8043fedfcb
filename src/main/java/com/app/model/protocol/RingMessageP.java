package com.app.model.protocol;

/** Voice greeting: content is the local file before upload, the server's URL in a reply. */
public class RingMessageP extends BaseProtocol {
    /**
     * The same field serves both directions, so know which side of the upload an object is on
     * before reading it.
     */
    private String content;
    /** Seconds. */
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
