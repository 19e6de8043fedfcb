/*
 * One chat message as read from the server; every field has only a getter except burned.
 */
package com.app.message;

/** uid is the sender; type "text", "image" or "burn" (content empty until read). */
public class ChatMessageB {
    private String id;
    private String uid;
    private String type;
    private String content;
    private String created_at;
    /**
     * The only mutable field: setBurned lets the app mark a partner's burn message read, which
     * ChatAdapter then shows as burned.
     */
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
