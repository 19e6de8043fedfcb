/* Stands in for the kankan wheel library, which no registry serves; only what this app calls. */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/** A vertical picker: the current item's neighbours faded; each row height dragged moves one. */
public class WheelView extends LinearLayout {

    /** Alpha of the rows that are not the current item. */
    private static final float FADED = 0.4f;

    private AbstractWheelTextAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /** Y of the touch at which the current item last changed, or of the touch-down. */
    private float lastY;
    private boolean scrolling = false;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    /** Keeps the current index, so callers reset it when the new list can be shorter. */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the list is ignored. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        int first = Math.max(0, Math.min(currentItem - visibleItems / 2, count - visibleItems));
        int last = Math.min(count, first + visibleItems);
        for (int i = first; i < last; i++) {
            View row = adapter.getItem(i, null, this);
            // The library shades the ends of the wheel with gradient drawables instead of fading
            // rows.
            row.setAlpha(i == currentItem ? 1f : FADED);
            addView(row);
        }
    }

    /**
     * This moves one item per row height dragged and stops when released; the library's wheel
     * keeps flinging and animates onto an item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                float step = rowHeight();
                // Dragging up (finger moving to smaller y) goes to later items.
                int rows = (int) ((lastY - event.getY()) / step);
                if (rows != 0 && adapter != null) {
                    int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + rows));
                    setCurrentItem(target);
                    lastY -= rows * step;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Height of one row; before layout, an equal share of the wheel (at least one pixel). */
    private float rowHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }
}
