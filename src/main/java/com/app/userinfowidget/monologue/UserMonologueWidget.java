/*
 * Edit screen for the monologue. onAfterCreate fills the text box from the presenter. The save
 * button passes the raw box text to saveMonologue, which does the length check and the request.
 * Every presenter callback, including showDialog and finish, is forwarded unchanged to the host
 * set by setWidgetView.
 */
package com.app.userinfowidget.monologue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** 独白: prefilled from the local user, with its own save button. */
public class UserMonologueWidget extends BaseWidget implements IUserMonologueWidgetView {

    private EditText edtMonologue;
    private Button btnSave;
    private IUserMonologueWidgetView iview;
    private UserMonologuePresenter presenter;

    public UserMonologueWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserMonologueWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserMonologueWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_monologue_widget);
        edtMonologue = (EditText) findViewById(R.id.edt_user_monologue);
        btnSave = (Button) findViewById(R.id.btn_user_monologue_save);
    }

    @Override
    protected void onAfterCreate() {
        // Reads through presenter, which only getPresenter sets, so getPresenter must run first.
        String monologue = presenter.getMonologue();
        // The server may send the text "null" for an empty field.
        if (monologue != null && !"null".equals(monologue)) {
            edtMonologue.setText(monologue);
            // Puts the cursor after the last character, so typing continues the existing text.
            edtMonologue.setSelection(monologue.length());
        }
    }

    @Override
    protected void addViewAction() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes untrimmed; trim is only applied for the length check.
                presenter.saveMonologue(edtMonologue.getText().toString());
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created on the first call and reused after that.
            presenter = new UserMonologuePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IUserMonologueWidgetView, or the cast throws ClassCastException.
        this.iview = (IUserMonologueWidgetView) view;
    }

    @Override
    public void showDialog() {
        iview.showDialog();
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
