package com.app.ui;

import java.util.ArrayList;
import java.util.List;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * A list adapter fed page by page. The subclass loads a page in firstPageData/nextPageData and
 * hands the whole list back through notifyDataSetChanged(List, int).
 */
public abstract class PaginationAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<T>();
    /**
     * How many items the source holds in all, as last reported; 0 until the first page arrives.
     * No further page is asked for once all of them are here.
     */
    private int total = 0;

    /** listView is the list this adapter feeds; the caller attaches the adapter to it. */
    public PaginationAdapter(AbsListView listView) {
    }

    /** Replaces the shown items with data; total is how many the source holds in all. */
    public void notifyDataSetChanged(List<T> data, int total) {
        this.data.clear();
        this.data.addAll(data);
        this.total = total;
        notifyDataSetChanged();
    }

    public void getFirstPage() {
        firstPageData();
    }

    public void getNextPage() {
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
