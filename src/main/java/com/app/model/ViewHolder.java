package com.app.model;

import android.util.SparseArray;
import android.view.View;

/** Caches a row's child views in its tag, so a recycled row is searched once per id. */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unused or this cache; any other tag object fails the cast.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        // An id that finds no view is cached as null, so it is searched again on every call.
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        // T is not checked; a wrong type fails where the result is used.
        return (T) child;
    }
}
