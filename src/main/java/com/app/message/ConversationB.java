package com.app.message;

/** A row of the message or greeting list: the other user, the last message, the unread count. */
public class ConversationB {
    /**
     * uid, nickname and small_avatar describe the other user; content and created_at are the last
     * message's.
     */
    private String uid;
    private String nickname;
    private String small_avatar;
    private String content;
    private String created_at;
    /**
     * Messages from this user that have not been read yet.
     */
    private int unread_count;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getUnread_count() {
        return unread_count;
    }
}
