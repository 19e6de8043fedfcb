/*
 * Shows one notification as a scrolling line inside a widget that starts hidden, and forwards the
 * host's request-state callbacks to the IRollWidgetView given by setWidgetView. setRollItem stores
 * the item and fills the text. A tap on the text hides the widget again and routes by the item's
 * type to chat, user detail, a web page or the message list. setRollItem must run before any tap,
 * because open reads the stored item.
 */
package com.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.msg.MsgReceiver;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** A scrolling line of notification text; a tap hides it and opens what it is about. */
public class RollWidget extends BaseWidget {

    /**
     * Set by setWidgetView; every callback and route below goes through it, so that call must come
     * first.
     */
    private IRollWidgetView iview = null;
    private TextView txtTip = null;
    private NotifiesItemB notify = null;

    public RollWidget(Context context) {
        super(context);
    }

    public RollWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IRollWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        // No presenter, because the widget makes no requests of its own.
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.roll_tip);
    }

    @Override
    protected void onAfterCreate() {
        txtTip = (TextView) findViewById(R.id.txt_roll_tip);
        // Stays hidden until the host reveals it.
        setVisibility(GONE);
    }

    @Override
    protected void addViewAction() {
        txtTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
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

    public void setRollItem(NotifiesItemB notify) {
        // Kept for open, which routes by this item's type, uid and url; e.g. title "T" with an
        // empty desc shows "T", and with desc "D" shows "T D".
        this.notify = notify;
        // Who (the title) did what (the desc).
        txtTip.setText(TextUtils.isEmpty(notify.getDesc()) ? notify.getTitle() : notify.getTitle() + " " + notify.getDesc());
        // The marquee only runs on a selected view.
        txtTip.setSelected(true);
    }

    private void open() {
        // Hidden first, so the tip is gone whichever screen the route opens.
        setVisibility(GONE);
        String type = notify.getType();
        // Chat and detail both need only the sender's uid, so they share one form; a web item
        // passes its URL instead, and any other type, null included, falls back to the message
        // list.
        if (MsgReceiver.TYPE_CHAT.equals(type) || MsgReceiver.TYPE_DETAILS.equals(type)) {
            UIDForm form = new UIDForm();
            form.setUid(notify.getUid());
            if (MsgReceiver.TYPE_CHAT.equals(type)) {
                iview.toChat(form);
            } else {
                iview.toUserDetail(form);
            }
        } else if (MsgReceiver.TYPE_WEB.equals(type)) {
            iview.toLoveShow(notify.getUrl());
        } else {
            iview.toMessage();
        }
    }
}
