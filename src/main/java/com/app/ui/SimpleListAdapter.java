package com.app.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import com.app.activity.persenter.ImagePresenter;
import com.calrolor.main.R;

import java.util.ArrayList;
import java.util.List;

/** Rows held in a plain list, with an avatar-style image loader; subclasses only draw a row. */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected ImagePresenter imagePresenter;
    private List<T> rows = new ArrayList<T>();

    public SimpleListAdapter(Context context) {
        this.context = context;
        // Every subclass shares this loader, with avatar_default as its placeholder image.
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    /** A null list shows none. */
    public void setData(List<T> list) {
        // The entries are copied, so later changes to the caller's list show only after another
        // setData.
        rows.clear();
        if (list != null) {
            rows.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public T getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a row when the data changes.
        return position;
    }
}
