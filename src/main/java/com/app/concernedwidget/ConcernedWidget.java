/*
 * Follower list built on the visitor-list widget, with its own presenter, empty text and host
 * view. createPresenter supplies the follower presenter. setWidgetView also keeps the host as an
 * IConcernedWidgetView, and visite tells the host before the inherited handling runs.
 */
package com.app.concernedwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.lookedmewidget.LookedPresenter;
import com.app.lookedmewidget.LookedWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** 朋友关注: the users who follow this user. */
public class ConcernedWidget extends LookedWidget implements IConcernedView {

    private IConcernedWidgetView iview;

    public ConcernedWidget(Context context) {
        super(context);
    }

    public ConcernedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConcernedWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LookedPresenter createPresenter() {
        return new ConcernedPresenter(this);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        // The parent keeps the view first; the host must implement IConcernedWidgetView or this
        // cast fails.
        iview = (IConcernedWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        // The parent layout is loaded first, so the empty-text view exists before its text is
        // replaced.
        super.onCreateContent();
        ((TextView) findViewById(R.id.txt_relation_user_empty)).setText(R.string.concerned_empty);
    }

    /** Opens the user here, since the host does nothing with it. */
    @Override
    public void visite(String uid) {
        // The host hears of the uid before the inherited visit runs.
        iview.visite(uid);
        super.visite(uid);
    }
}
