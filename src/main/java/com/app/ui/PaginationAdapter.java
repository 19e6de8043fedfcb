package com.app.ui;

import java.util.ArrayList;
import java.util.List;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Fed page by page; the subclass hands the whole list to notifyDataSetChanged(List, int). */
public abstract class PaginationAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<T>();
    /** How many the source holds in all; no further page is asked for once all are here. */
    private int total = 0;

    /** The caller attaches the adapter to listView. */
    public PaginationAdapter(AbsListView listView) {
    }

    public void notifyDataSetChanged(List<T> data, int total) {
        // Replaces the whole list, so the subclass passes every row so far, not only the new page.
        this.data.clear();
        this.data.addAll(data);
        this.total = total;
        notifyDataSetChanged();
    }

    public void getFirstPage() {
        firstPageData();
    }

    public void getNextPage() {
        // 0 means the total is not known yet, so a page is still asked for; 20 of 45 asks, 45 of
        // 45 does not.
        if (total == 0 || data.size() < total) {
            nextPageData();
        }
    }

    protected abstract void firstPageData();

    protected abstract void nextPageData();

    public T get(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
}
