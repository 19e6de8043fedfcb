/*
 * Stands in for the kankan Android wheel library (kankan.wheel.widget.adapters), which no package
 * registry serves. Only the members this app calls.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies the rows of a WheelView: each row is inflated from an item layout and its text view
 * gets getItemText(index).
 */
public abstract class AbstractWheelTextAdapter {

    /** Means "no text view id": the item layout's root is itself the TextView. */
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The row view of one item, reusing cachedView when given.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = inflater.inflate(itemResourceId, parent, false);
        }
        TextView text;
        if (itemTextResourceId == NO_RESOURCE) {
            text = (TextView) view;
        } else {
            text = (TextView) view.findViewById(itemTextResourceId);
        }
        text.setText(getItemText(index));
        return view;
    }
}
