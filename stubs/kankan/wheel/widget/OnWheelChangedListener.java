/*
 * Stands in for the kankan Android wheel library (kankan.wheel.widget), which no package registry
 * serves. Only the members this app calls.
 */
package kankan.wheel.widget;

/**
 * Told each time the wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
