package com.app.message;

/**
 * One chat message. uid is its sender; type is "text", "image" or "burn" (a burn-after-reading
 * picture, whose content stays empty until it is read).
 */
public class ChatMessageB {
    private String id;
    private String uid;
    private String type;
    private String content;
    private String created_at;
    private boolean burned;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public boolean isBurned() {
        return burned;
    }

    public void setBurned(boolean burned) {
        this.burned = burned;
    }
}
