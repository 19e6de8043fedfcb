package com.app.controller.impl;

import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.ADB;

import java.util.HashMap;
import java.util.Map;

/** Caches the server's adverts per position, so an ad widget shows its ad without waiting. */
public class ADControllerImpl {

    /**
     * Shape of the /ads answer: Gson fills ads from the JSON field of that name.
     */
    private static class ADsP extends BaseProtocol {
        Map<ADB.ADPosition, ADB> ads;
    }

    private static ADControllerImpl instance = null;
    private Map<ADB.ADPosition, ADB> ads = new HashMap<ADB.ADPosition, ADB>();

    public static synchronized ADControllerImpl getInstance() {
        if (instance == null) {
            instance = new ADControllerImpl();
        }
        return instance;
    }

    /** The cache keeps the old ads when that fails. */
    public void loadADFromServer() {
        ServerApi.get("/ads", ServerApi.params(), ADsP.class, new RequestDataCallback<ADsP>() {
            @Override
            public void dataCallback(ADsP obj) {
                if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue() && obj.ads != null) {
                    // Replaces the whole map, so a position missing from a good answer loses its
                    // old ad.
                    ads = obj.ads;
                }
            }
        });
    }

    public ADB getAD(ADB.ADPosition position) {
        // Null until an ad for that position has loaded.
        return ads.get(position);
    }
}
