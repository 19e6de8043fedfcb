/*
 * Server answer for a page of conversation rows, with the error fields from BaseProtocol and the
 * page numbers needed for paging.
 */
package com.app.message;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/** Conversations or received greetings, newest first. */
public class ConversationsP extends BaseProtocol {
    private List<ConversationB> list;
    private int current_page;
    private int total_pages;

    public List<ConversationB> getList() {
        return list;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
