package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** As tall as all its rows, for use inside a ScrollView (which would give it one row). */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * MAX_VALUE >> 2 is 536870911, which leaves the two top bits free for the mode that
     * MeasureSpec packs in.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size makes the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec changes; the parent's width spec passes through as given.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
