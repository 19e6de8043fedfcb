package com.app.radar;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * The server's answer to a nearby request: the users nearest to the position sent.
 */
public class NearbyUsersP extends BaseProtocol {
    private List<NearbyUserB> list;

    public List<NearbyUserB> getList() {
        return list;
    }
}
