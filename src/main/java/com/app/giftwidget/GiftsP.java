package com.app.giftwidget;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A list of gifts (the catalogue or the received ones) with this user's balance.
 */
public class GiftsP extends BaseProtocol {
    private List<GiftB> list;
    private int money;

    public List<GiftB> getList() {
        return list;
    }

    public int getMoney() {
        return money;
    }
}
