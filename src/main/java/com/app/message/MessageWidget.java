/*
 * Reuses GreetMessageWidget's list, footer and paging with a MessageUsersPresenter, so a row click
 * opens a chat and the empty text differs. showFollowers switches the same ListView to a
 * UserListAdapter of followed users without a footer. From then on, row clicks and refresh go to
 * the follower list. Results are drawn through dataChange and followsChange, and showIgnore is
 * forwarded to the host.
 */
package com.app.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.lookedmewidget.UserListAdapter;
import com.app.message.greet.GreetMessagePresenter;
import com.app.message.users.IMessageUsersView;
import com.app.message.users.IMessageWidgetView;
import com.app.message.users.MessageUsersPresenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.util.List;

/**
 * 私信: conversations, newest first, paged with a "more" row like the greetings. In show-only
 * mode it loads nothing by itself; showFollowers lists the users this user follows instead.
 */
public class MessageWidget extends GreetMessageWidget implements IMessageUsersView {

    private IMessageWidgetView iview;
    private MessageUsersPresenter presenter;
    /** Set by showFollowers: non-null while the followers are listed. */
    private UserListAdapter userAdapter;
    private boolean showOnlyMode = false;

    public MessageWidget(Context context) {
        super(context);
    }

    public MessageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected GreetMessagePresenter createPresenter() {
        // Keeps its own reference typed as MessageUsersPresenter; the base class stores the same
        // object from getPresenter.
        presenter = new MessageUsersPresenter(this);
        return presenter;
    }

    @Override
    protected int getEmptyText() {
        return R.string.message_list_empty;
    }

    @Override
    public void setWidgetView(IView view) {
        // Both fields must be set, because the base class forwards its own callbacks through its
        // own iview.
        super.setWidgetView(view);
        iview = (IMessageWidgetView) view;
    }

    /** Read in onAfterCreate, so it must be set before start(). */
    public void setShowOnlyMode(boolean showOnlyMode) {
        this.showOnlyMode = showOnlyMode;
    }

    @Override
    protected void onAfterCreate() {
        if (!showOnlyMode) {
            // Skipping the base call means no first page loads; refresh still loads one.
            super.onAfterCreate();
        }
    }

    @Override
    protected void onRowClick(int position) {
        if (userAdapter != null) {
            presenter.visit(userAdapter.getItem(position).getUid());
        } else {
            presenter.chatWith(adapter.getItem(position).getUid());
        }
    }

    public void showFollowers() {
        // The "more" row pages conversations only, so it is removed. Nothing here undoes
        // showFollowers, and the list stays on followers.
        lv_message.removeFooterView(txt_more);
        ((TextView) findViewById(R.id.txt_message_list_empty)).setText(R.string.my_concerned_empty);
        userAdapter = new UserListAdapter(getContext());
        lv_message.setAdapter(userAdapter);
        presenter.getFollows();
    }

    @Override
    public void refresh() {
        if (userAdapter != null) {
            presenter.getFollows();
        } else {
            super.refresh();
        }
    }

    public void ignoreMessage() {
        presenter.ignore();
    }

    @Override
    public void followsChange(List<UserSimpleB> users) {
        // userAdapter is set before getFollows is requested, so it is non-null when results
        // arrive.
        userAdapter.setData(users);
    }

    @Override
    public void showIgnore() {
        iview.showIgnore();
    }
}
