/*
 * Stands in for the kankan Android wheel library (kankan.wheel.widget), which no package registry
 * serves. Only the members this app calls.
 */
package kankan.wheel.widget;

/**
 * Told when a drag on the wheel starts and when it ends.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
