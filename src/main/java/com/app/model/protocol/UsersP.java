/*
 * One page of UserSimpleB entries with current_page and total_pages, all exposed through getters
 * only.
 */
package com.app.model.protocol;

import java.util.List;

import com.app.model.protocol.bean.UserSimpleB;

public class UsersP extends BaseProtocol {
    private List<UserSimpleB> list;
    private int current_page;
    private int total_pages;

    public List<UserSimpleB> getList() {
        return list;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
