package com.app.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.lookedmewidget.UserListAdapter;
import com.app.message.users.IMessageUsersView;
import com.app.message.users.IMessageWidgetView;
import com.app.message.users.MessageUsersPresenter;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.util.List;

/**
 * 私信: conversations, newest first, paged with a "more" row. In show-only mode it loads nothing
 * by itself; showFollowers lists the users this user follows instead.
 */
public class MessageWidget extends BaseWidget implements IMessageUsersView {

    private IMessageWidgetView iview;
    private MessageUsersPresenter presenter;
    private ListView lv_message;
    private TextView txt_more;
    private MessageListAdapter adapter;
    private UserListAdapter userAdapter;
    private boolean showOnlyMode = false;
    private boolean followersMode = false;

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
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MessageUsersPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IMessageWidgetView) view;
    }

    /** Read in onAfterCreate, so it must be set before start(). */
    public void setShowOnlyMode(boolean showOnlyMode) {
        this.showOnlyMode = showOnlyMode;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.message_list_widget);
        lv_message = (ListView) findViewById(R.id.lv_message_list);
        txt_more = (TextView) View.inflate(getContext(), R.layout.list_more_footer, null);
        lv_message.addFooterView(txt_more);
        adapter = new MessageListAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.greet((String) v.getTag());
            }
        });
        lv_message.setAdapter(adapter);
        lv_message.setEmptyView(findViewById(R.id.txt_message_list_empty));
    }

    @Override
    protected void onAfterCreate() {
        if (!showOnlyMode) {
            presenter.firstPage();
        }
    }

    @Override
    protected void addViewAction() {
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextPage();
            }
        });
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (followersMode) {
                    presenter.visit(userAdapter.getItem(position).getUid());
                } else {
                    presenter.chatWith(adapter.getItem(position).getUid());
                }
            }
        });
    }

    public void showFollowers() {
        followersMode = true;
        lv_message.removeFooterView(txt_more);
        ((TextView) findViewById(R.id.txt_message_list_empty)).setText(R.string.my_concerned_empty);
        userAdapter = new UserListAdapter(getContext());
        lv_message.setAdapter(userAdapter);
        presenter.getFollows();
    }

    public void refresh() {
        if (followersMode) {
            presenter.getFollows();
        } else {
            presenter.firstPage();
        }
    }

    public void ignoreMessage() {
        presenter.ignore();
    }

    @Override
    public void dataChange(List<ConversationB> rows) {
        adapter.setData(rows);
    }

    @Override
    public void followsChange(List<UserSimpleB> users) {
        userAdapter.setData(users);
    }

    @Override
    public void alreadyLast() {
        iview.alreadyLast();
    }

    @Override
    public void greetFail(String msg) {
        iview.greetFail(msg);
    }

    @Override
    public void greetSuccess(String msg) {
        iview.greetSuccess(msg);
    }

    @Override
    public void showIgnore() {
        iview.showIgnore();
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
