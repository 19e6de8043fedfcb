/* Stands in for the kankan wheel library, which no registry serves; only what this app calls. */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
