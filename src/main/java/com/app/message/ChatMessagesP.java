/*
 * Server answer for a page of chat messages, carrying the error fields inherited from
 * BaseProtocol.
 */
package com.app.message;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/** A page of messages, oldest first, with the other user's nickname. */
public class ChatMessagesP extends BaseProtocol {
    private String nickname;
    private List<ChatMessageB> list;
    /**
     * current_page and total_pages tell a caller whether more pages remain to be fetched.
     */
    private int current_page;
    private int total_pages;

    public String getNickname() {
        return nickname;
    }

    public List<ChatMessageB> getList() {
        return list;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
