/*
 * Drift-bottle screen part that throws typed text or picks up a bottle, passing both actions to a
 * lazily created BottlePresenter. The presenter reports back through this widget's IBottleView
 * methods. throwSuccess and showBottle update the widget's own views, while messages, back and
 * loading state are forwarded to the host view given to setWidgetView. Clicks use the presenter
 * field directly, so getPresenter must have run before them, and the host view must be set before
 * any forwarded call.
 */
package com.app.bottle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Drift bottle: throw a text, or pick up one another user threw. */
public class BottleWidget extends BaseWidget implements IBottleView, View.OnClickListener {

    private IBottleWidgetView iview;
    private BottlePresenter presenter;
    private EditText edt_content;
    private Button btn_throw;
    private Button btn_pick;
    private View layout_picked;
    private TextView txt_picked_from;
    private TextView txt_picked_content;

    public BottleWidget(Context context) {
        super(context);
    }

    public BottleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        // Created once and reused, so repeated calls return the same presenter.
        if (presenter == null) {
            presenter = new BottlePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IBottleWidgetView; any other view fails this cast.
        iview = (IBottleWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.bottle_widget);
        edt_content = (EditText) findViewById(R.id.edt_bottle_content);
        btn_throw = (Button) findViewById(R.id.btn_bottle_throw);
        btn_pick = (Button) findViewById(R.id.btn_bottle_pick);
        layout_picked = findViewById(R.id.layout_bottle_picked);
        txt_picked_from = (TextView) findViewById(R.id.txt_bottle_picked_from);
        txt_picked_content = (TextView) findViewById(R.id.txt_bottle_picked_content);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        btn_throw.setOnClickListener(this);
        btn_pick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottle_throw) {
            // Surrounding spaces are trimmed, so text made only of spaces counts as empty and is
            // refused before any request is sent.
            String content = edt_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                // Goes through this widget's backMsg, so the host shows the empty-text message the
                // same way as server messages.
                backMsg(getString(R.string.bottle_empty));
            } else {
                presenter.throwBottle(content);
            }
        } else if (v.getId() == R.id.btn_bottle_pick) {
            presenter.pickBottle();
        }
    }

    @Override
    public void throwSuccess() {
        // Clears the input only after the server accepted the bottle; a failed throw keeps the
        // text for another try.
        edt_content.setText("");
    }

    @Override
    public void showBottle(BottleP bottle) {
        txt_picked_from.setText(getContext().getString(R.string.bottle_from, bottle.getNickname()));
        txt_picked_content.setText(bottle.getContent());
        // The panel stays hidden until the first successful pick, then shows the latest bottle.
        layout_picked.setVisibility(View.VISIBLE);
    }

    @Override
    public void back() {
        iview.back();
    }

    @Override
    public void backMsg(String msg) {
        iview.backMsg(msg);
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
