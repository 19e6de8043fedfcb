package com.app.model.bean;

import com.app.model.protocol.bean.UserSimpleB;

/** A recommended-list row: three users and the row layout (0: 111, 1: 112, 2: 211). */
public class UserGroupUIB {
    /**
     * Starts as three null slots; the array is handed out, not copied, so callers fill it in
     * place.
     */
    private UserSimpleB[] threes = new UserSimpleB[3];
    private int type = 0;

    public UserSimpleB[] getThrees() {
        return threes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
