/*
 * List screen of users: it shows what LookedPresenter loads in a ListView, with a text in place of
 * the list while it is empty, and opens a user's details on a row tap. The presenter is built
 * through the overridable createPresenter, so a subclass can load another list with the same
 * screen. Loading begins in onAfterCreate and can be repeated with refresh. Network and loading
 * callbacks go straight to the host view.
 */
package com.app.lookedmewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.util.List;

/** 谁看过我: the visitors of this user's details; ConcernedWidget reuses it for the followers. */
public class LookedWidget extends BaseWidget implements ILookedView {

    private ILookedWidgetView iview;
    private LookedPresenter presenter;
    private ListView lv_users;
    private TextView txt_empty;
    private UserListAdapter adapter;

    public LookedWidget(Context context) {
        super(context);
    }

    public LookedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LookedWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    /**
     * Override point for subclasses; getPresenter calls it once and keeps the result.
     */
    protected LookedPresenter createPresenter() {
        return new LookedPresenter(this);
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (ILookedWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.relation_user_widget);
        lv_users = (ListView) findViewById(R.id.lv_relation_user);
        txt_empty = (TextView) findViewById(R.id.txt_relation_user_empty);
        txt_empty.setText(R.string.looked_empty);
        adapter = new UserListAdapter(getContext());
        lv_users.setAdapter(adapter);
        // The empty view shows the looked_empty text whenever the adapter has no rows, including
        // before the first answer arrives.
        lv_users.setEmptyView(txt_empty);
    }

    @Override
    protected void onAfterCreate() {
        presenter.getUsers();
    }

    @Override
    protected void addViewAction() {
        lv_users.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current data, so the tapped row's uid is passed
                // on.
                visite(adapter.getItem(position).getUid());
            }
        });
    }

    public void visite(String uid) {
        presenter.visit(uid);
    }

    /**
     * Runs the same request as onAfterCreate; the new list replaces the old one in dataChange.
     */
    public void refresh() {
        presenter.getUsers();
    }

    @Override
    public void dataChange(List<UserSimpleB> users) {
        adapter.setData(users);
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
}
