/* Stands in for the kankan wheel library, which no registry serves; only what this app calls. */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Rows of a WheelView, inflated from an item layout; the text view gets getItemText(index). */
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
     * Unlike the library, this does not give null outside the item range and does not style the
     * text.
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
