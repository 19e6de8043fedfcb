package com.app.radar;

import java.util.List;

/**
 * What RadarPresenter reports to its widget.
 */
public interface IRadarView extends IRadarWidgetView {
    /** The users nearest to the last position sent, nearest first. */
    void showNearbyUsers(List<NearbyUserB> users);
}
