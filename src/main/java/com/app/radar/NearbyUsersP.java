/*
 * The nearby request's answer: NearbyUserB entries plus the base error fields.
 */
package com.app.radar;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class NearbyUsersP extends BaseProtocol {
    private List<NearbyUserB> list;

    public List<NearbyUserB> getList() {
        return list;
    }
}
