/*
 * The widget is the phone registration form. It checks the input, hands requests to its presenter
 * and relays every view callback to the host set by setWidgetView. Both buttons first require a
 * non-empty trimmed phone, and confirm also requires a code. When the presenter reports codeSent,
 * a Handler runnable redraws the get-code button once a second, counting down from CODE_WAIT, and
 * re-enables it at zero. onDestroy removes the pending tick, so the runnable stops touching the
 * button after the widget is destroyed.
 */
package com.app.moblieregist;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Phone registration form: phone, "get code" with a countdown, code and confirm. */
public class MobileRegistWidget extends BaseWidget implements IMobileRegistView, View.OnClickListener {

    /** Seconds before another code may be asked for. */
    private static final int CODE_WAIT = 60;

    /**
     * Every IView call made on this widget is forwarded to this host, so setWidgetView must run
     * before any request or toast.
     */
    private IUserBindPhoneView iview;
    /**
     * Created lazily by getPresenter. onClick reads the field directly, so getPresenter must have
     * been called before the first click.
     */
    private MobileRegistPresenter presenter;
    private EditText edt_phone;
    private EditText edt_code;
    private Button btn_get_code;
    private Button btn_confirm;
    /**
     * A no-argument Handler posts to the looper of the thread that builds the widget, so each
     * countdown tick runs there.
     */
    private Handler handler = new Handler();
    /**
     * The seconds still to show. codeSent sets it to CODE_WAIT and each tick lowers it by one.
     */
    private int secondsLeft;

    public MobileRegistWidget(Context context) {
        super(context);
    }

    public MobileRegistWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileRegistWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MobileRegistPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IUserBindPhoneView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.mobile_regist_widget);
        edt_phone = (EditText) findViewById(R.id.edt_mobileregist_phone);
        edt_code = (EditText) findViewById(R.id.edt_mobileregist_code);
        btn_get_code = (Button) findViewById(R.id.btn_mobileregist_get_code);
        btn_confirm = (Button) findViewById(R.id.btn_mobileregist_confirm);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        btn_get_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is checked before the button is told apart, so an empty phone blocks both
        // buttons with the same toast.
        String phone = edt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toastTitle(getString(R.string.mobileregist_phone_empty));
            return;
        }
        if (v.getId() == R.id.btn_mobileregist_get_code) {
            presenter.getCode(phone);
        } else if (v.getId() == R.id.btn_mobileregist_confirm) {
            // A code is needed only for confirm. Asking for a code needs just the phone.
            String code = edt_code.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toastTitle(getString(R.string.mobileregist_code_empty));
            } else {
                presenter.register(phone, code);
            }
        }
    }

    @Override
    public void codeSent() {
        secondsLeft = CODE_WAIT;
        // The button stays disabled for the whole countdown, so no new code can be asked for until
        // it ends.
        btn_get_code.setEnabled(false);
        handler.post(countdown);
    }

    private Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Example with 60: the ticks show 60, 59 and so on down to 1, one second apart. The
            // tick after 1 finds 0, sets the "get again" text and re-enables the button.
            if (secondsLeft > 0) {
                btn_get_code.setText(getContext().getString(R.string.mobileregist_wait, secondsLeft));
                secondsLeft--;
                // The runnable re-posts itself, so the chain ends only when the count reaches zero
                // or onDestroy removes it.
                handler.postDelayed(this, 1000);
            } else {
                btn_get_code.setText(R.string.mobileregist_get_again);
                btn_get_code.setEnabled(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued tick, so the countdown does not run on a destroyed widget.
        handler.removeCallbacks(countdown);
    }

    @Override
    public void toastTitle(String message) {
        // This method and those below pass their call straight to the host view, unchanged.
        iview.toastTitle(message);
    }

    @Override
    public void bindSuccess(String msg) {
        iview.bindSuccess(msg);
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
