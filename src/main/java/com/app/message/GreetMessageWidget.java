/*
 * Shows a paged list of conversation rows in a ListView with an empty-text view and a "more"
 * footer, and hands each user action to a GreetMessagePresenter. The presenter loads the pages and
 * answers through IGreetMessageView. Results the widget does not draw itself (end of list, greet
 * outcome, request and network states) go unchanged to the host view given in setWidgetView.
 * Subclasses change the list through createPresenter, getEmptyText and onRowClick, as
 * MessageWidget does for conversations.
 */
package com.app.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.message.greet.GreetMessagePresenter;
import com.app.message.greet.IGreetMessageView;
import com.app.message.greet.IGreetMessageWidgetView;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.util.List;

/**
 * Received greetings, paged with a "more" row; the button greets the sender back. MessageWidget
 * lists conversations the same way.
 */
public class GreetMessageWidget extends BaseWidget implements IGreetMessageView {

    private IGreetMessageWidgetView iview;
    private GreetMessagePresenter presenter;
    protected ListView lv_message;
    protected TextView txt_more;
    protected MessageListAdapter adapter;

    public GreetMessageWidget(Context context) {
        super(context);
    }

    public GreetMessageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreetMessageWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        // Built lazily through createPresenter so a subclass can supply its own presenter type.
        // The listeners and onAfterCreate read the presenter field directly, so this must have run
        // before any click or onAfterCreate.
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    protected GreetMessagePresenter createPresenter() {
        return new GreetMessagePresenter(this);
    }

    /** Shown while the list is empty. */
    protected int getEmptyText() {
        return R.string.greet_message_empty;
    }

    @Override
    public void setWidgetView(IView view) {
        // The cast throws ClassCastException unless the host implements IGreetMessageWidgetView.
        iview = (IGreetMessageWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.message_list_widget);
        lv_message = (ListView) findViewById(R.id.lv_message_list);
        TextView txt_empty = (TextView) findViewById(R.id.txt_message_list_empty);
        txt_empty.setText(getEmptyText());
        // The footer is inflated without a parent and added as a list footer, so it scrolls after
        // the last row; MessageWidget removes it in followers mode.
        txt_more = (TextView) View.inflate(getContext(), R.layout.list_more_footer, null);
        lv_message.addFooterView(txt_more);
        adapter = new MessageListAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's uid as the tag of its greet button, so the clicked
                // button yields whose greeting to return.
                presenter.greet((String) v.getTag());
            }
        });
        lv_message.setAdapter(adapter);
        lv_message.setEmptyView(txt_empty);
    }

    @Override
    protected void onAfterCreate() {
        presenter.firstPage();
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
                onRowClick(position);
            }
        });
    }

    /**
     * The position indexes the adapter directly, which matches because this list has a footer but
     * no header.
     */
    protected void onRowClick(int position) {
        presenter.visit(adapter.getItem(position).getUid());
    }

    public void refresh() {
        presenter.firstPage();
    }

    @Override
    public void dataChange(List<ConversationB> rows) {
        adapter.setData(rows);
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
