/*
 * Nickname edit screen. onAfterCreate shows the current nickname, and the save button passes the
 * raw text to saveNickname. skip calls next directly, moving on without saving. Presenter
 * callbacks such as toastWarn and finish are forwarded unchanged to the host set by setWidgetView.
 */
package com.app.userinfowidget.nickname;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Nickname edit; skip() goes on without saving. */
public class UserNickNameWidget extends BaseWidget implements IUserNickNameWidgetView {
    private IUserNickNameWidgetView iwidgetView = null;
    private UserNickNamePresenter presenter = null;
    private EditText edtNickname = null;
    private Button btnSave = null;

    public UserNickNameWidget(Context context) {
        super(context);
    }

    public UserNickNameWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserNickNameWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_nickname_widget);
        edtNickname = (EditText) findViewById(R.id.edttxt_user_nickname);
        btnSave = (Button) findViewById(R.id.btn_user_nickname_save);
    }

    @Override
    protected void onAfterCreate() {
        // Uses presenter, which exists only after getPresenter has run.
        edtNickname.setText(presenter.getNickname());
    }

    @Override
    protected void addViewAction() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw text. The presenter trims it, rejects a blank name, and restores
                // the old nickname if the save fails.
                presenter.saveNickname(edtNickname.getText().toString());
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created once and reused, so skip and save share one presenter.
            presenter = new UserNickNamePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IUserNickNameWidgetView, or the cast throws ClassCastException.
        iwidgetView = (IUserNickNameWidgetView) view;
    }

    /** The back arrow and the back key. */
    public void skip() {
        // Leads to the same next step as a successful save, so the start process goes on whether
        // or not the name changed.
        presenter.next();
    }

    @Override
    public void toastWarn() {
        iwidgetView.toastWarn();
    }

    @Override
    public void finish() {
        iwidgetView.finish();
    }

    @Override
    public void netUnable() {
        iwidgetView.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iwidgetView.netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        iwidgetView.startRequestData();
    }

    @Override
    public void requestDataFinish() {
        iwidgetView.requestDataFinish();
    }

    @Override
    public void requestDataFail(String msg) {
        iwidgetView.requestDataFail(msg);
    }
}
