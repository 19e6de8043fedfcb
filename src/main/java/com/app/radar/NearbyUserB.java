package com.app.radar;

import com.app.model.protocol.bean.UserSimpleB;

/** Field names are the JSON keys. */
public class NearbyUserB extends UserSimpleB {
    /** In metres. */
    private int distance;

    /**
     * Whole metres; formatDistance switches to kilometres from 1000.
     */
    public int getDistance() {
        return distance;
    }
}
