package com.app.giftwidget;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/** The catalogue or the received gifts, with this user's balance. */
public class GiftsP extends BaseProtocol {
    /**
     * Holds either the catalogue or the received gifts, depending on the request.
     */
    private List<GiftB> list;
    /**
     * This user's balance, sent with either list.
     */
    private int money;

    public List<GiftB> getList() {
        return list;
    }

    public int getMoney() {
        return money;
    }
}
