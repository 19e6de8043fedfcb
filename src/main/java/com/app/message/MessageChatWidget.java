/*
 * Shows one conversation as a ListView with an "older" header row, a text input, a burn check box
 * and buttons for pictures, gifts and the love quiz screens. User actions go to a
 * MessageChatPresenter. Sending text and opening the album or camera first pass presenter.canSend,
 * the male chat gate. The presenter answers through IChatView to redraw the list or ask for
 * payment. Everything else, from picking pictures to closing the screen, is forwarded to the host
 * IChatWidgetView set in setWidgetView.
 */
package com.app.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.message.chat.IChatView;
import com.app.message.chat.IChatWidgetView;
import com.app.message.chat.MessageChatPresenter;
import com.app.model.StartProcess;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;
import com.calrolor.main.R;

import java.util.List;

/** 聊天: messages with one user; text and pictures go out after the male chat gate. */
public class MessageChatWidget extends BaseWidget implements IChatView, View.OnClickListener {

    private IChatWidgetView iview;
    private MessageChatPresenter presenter;
    private ListView lv_chat;
    private TextView txt_older;
    private EditText edt_input;
    private CheckBox cb_burn;
    private ChatAdapter adapter;

    public MessageChatWidget(Context context) {
        super(context);
    }

    public MessageChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageChatWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created once; onAfterCreate, onClick and the callbacks use the field directly, so
            // this must run before them.
            presenter = new MessageChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IChatWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.message_chat_widget);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        edt_input = (EditText) findViewById(R.id.edt_chat_input);
        cb_burn = (CheckBox) findViewById(R.id.cb_chat_burn);
        // The header is inflated here rather than found by id, so onClick recognises it by
        // reference, not by view id.
        txt_older = (TextView) View.inflate(getContext(), R.layout.list_more_footer, null);
        txt_older.setText(R.string.chat_older);
        // As a header it sits above the oldest message, where older pages are prepended.
        lv_chat.addHeaderView(txt_older);
        adapter = new ChatAdapter(getContext());
        lv_chat.setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
        // start resolves whose chat this is, then loads the first page.
        presenter.start();
    }

    @Override
    protected void addViewAction() {
        txt_older.setOnClickListener(this);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        findViewById(R.id.btn_chat_album).setOnClickListener(this);
        findViewById(R.id.btn_chat_camera).setOnClickListener(this);
        findViewById(R.id.btn_chat_gift).setOnClickListener(this);
        findViewById(R.id.btn_chat_score).setOnClickListener(this);
        findViewById(R.id.btn_chat_answer).setOnClickListener(this);
        findViewById(R.id.btn_chat_question).setOnClickListener(this);
        lv_chat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row, which the list adapter accounts for.
                ChatMessageB message = (ChatMessageB) parent.getItemAtPosition(position);
                // Plain pictures open full size whoever sent them. Burn pictures open only when
                // the partner sent them and they are not yet marked burned, so the user's own burn
                // pictures and ones already seen do nothing.
                if (ChatAdapter.TYPE_IMAGE.equals(message.getType())) {
                    openBigimg(message.getContent());
                } else if (ChatAdapter.TYPE_BURN.equals(message.getType())
                        && adapter.isFromPartner(message) && !message.isBurned()) {
                    presenter.openBurnImage(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == txt_older) {
            presenter.olderPage();
        } else if (id == R.id.btn_chat_send) {
            String content = edt_input.getText().toString().trim();
            // Emptiness is checked first, so the gate (which may open another screen or the pay
            // dialog) runs only for real text. The input is cleared before the request, so the
            // text is gone even if sending fails.
            if (!TextUtils.isEmpty(content) && presenter.canSend()) {
                edt_input.setText("");
                presenter.sendMessage(content);
            }
        } else if (id == R.id.btn_chat_album) {
            // The gate runs before the picker opens, so a refused user never picks a picture.
            if (presenter.canSend()) {
                toAlbum(imageCallback);
            }
        } else if (id == R.id.btn_chat_camera) {
            if (presenter.canSend()) {
                toTakePhoto(imageCallback);
            }
        } else if (id == R.id.btn_chat_gift) {
            // The gift, score and quiz buttons are not gated.
            visitGiftShop(presenter.getUid());
        } else if (id == R.id.btn_chat_score) {
            showYfScore();
        } else if (id == R.id.btn_chat_answer) {
            answerYfQuestion();
        } else if (id == R.id.btn_chat_question) {
            setYfQuestion();
        }
    }

    /** Sent as a burn picture when the box is ticked. */
    private RequestDataCallback<String> imageCallback = new RequestDataCallback<String>() {
        @Override
        public void dataCallback(String path) {
            // null: the user left the picker without a picture.
            if (path != null) {
                // The burn box is read when the picture comes back, not when the picker opened, so
                // ticking it in between counts.
                presenter.sendImage(path, cb_burn.isChecked());
            }
        }
    };

    /** To the main screen when the chat was opened on its own, else closes. */
    public void back() {
        presenter.back();
    }

    public void refresh() {
        presenter.firstPage();
    }

    @Override
    public void dataChange(List<ChatMessageB> messages, boolean toBottom) {
        adapter.setData(presenter.getUid(), messages);
        if (toBottom) {
            // getCount includes the header row, so the last index is the newest message: 20
            // messages give a count of 21 and select position 20.
            lv_chat.setSelection(lv_chat.getCount() - 1);
        }
    }

    @Override
    public void needPay() {
        // Called by the presenter when the gate says the user may not message yet.
        DialogBuilder.Instance().showPay(getContext(), true);
    }

    @Override
    public UIDForm getParamForm() {
        // May be null; the presenter then falls back to the uid kept in the temp data.
        return iview.getParamForm();
    }

    @Override
    public void alreadyLast() {
        iview.alreadyLast();
    }

    @Override
    public void nickName(String nickName) {
        iview.nickName(nickName);
    }

    @Override
    public void sendMsgSuccess(String msg) {
        iview.sendMsgSuccess(msg);
    }

    @Override
    public void sendMsgFail(String msg) {
        iview.sendMsgFail(msg);
    }

    @Override
    public StartProcess getMaleGuideProcess() {
        return iview.getMaleGuideProcess();
    }

    @Override
    public void answerYfQuestion() {
        iview.answerYfQuestion();
    }

    @Override
    public void showYfScore() {
        iview.showYfScore();
    }

    @Override
    public void setYfQuestion() {
        iview.setYfQuestion();
    }

    @Override
    public void toAlbum(RequestDataCallback<String> callBack) {
        iview.toAlbum(callBack);
    }

    @Override
    public void toTakePhoto(RequestDataCallback<String> callBack) {
        iview.toTakePhoto(callBack);
    }

    @Override
    public void toLookAvatar(UserDetailP usDetailP) {
        iview.toLookAvatar(usDetailP);
    }

    @Override
    public void openBigimg(String url) {
        iview.openBigimg(url);
    }

    @Override
    public void openBurnImg() {
        // Before this is called, the presenter has put the message in the temp data under
        // ImageBurnPresenter.TEMP_KEY.
        iview.openBurnImg();
    }

    @Override
    public void visitGiftShop(String uid) {
        iview.visitGiftShop(uid);
    }

    @Override
    public void finish() {
        iview.finish();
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
