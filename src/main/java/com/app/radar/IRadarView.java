/*
 * Adds the nearby-users list callback to the radar screen's view callbacks.
 */
package com.app.radar;

import java.util.List;

public interface IRadarView extends IRadarWidgetView {
    /** Nearest first. */
    void showNearbyUsers(List<NearbyUserB> users);
}
