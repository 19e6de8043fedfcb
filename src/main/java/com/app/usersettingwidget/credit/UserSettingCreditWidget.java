/*
 * Shows the credit page's four rows: profile completeness, album count, bound phone and ID card
 * state. It routes taps and loading callbacks to the host view set through setWidgetView. The
 * presenter is made lazily in getPresenter, and after refresh it fills the rows through
 * showProfile and showAuth. Each row's tap is passed straight up to the host, which decides where
 * to go.
 */
package com.app.usersettingwidget.credit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Credit page: completeness, album, phone and ID card; each row opens where it is improved. */
public class UserSettingCreditWidget extends BaseWidget implements IUserSettingCreditView,
        View.OnClickListener {
    /**
     * This is the host, set by setWidgetView. Every callback forwards to it, so it must be set
     * before any tap or request.
     */
    private IUserSettingCreditWidgetView iwidgetView = null;
    private UserSettingCreditPresenter presenter = null;
    private TextView txtInfo = null;
    private TextView txtPhoto = null;
    private TextView txtPhone = null;
    private TextView txtIdcard = null;

    public UserSettingCreditWidget(Context context) {
        super(context);
    }

    public UserSettingCreditWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSettingCreditWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        // The text views are found once here, and showProfile and showAuth write to them later.
        loadLayout(R.layout.user_setting_credit_widget);
        txtInfo = (TextView) findViewById(R.id.txt_credit_info);
        txtPhoto = (TextView) findViewById(R.id.txt_credit_photo);
        txtPhone = (TextView) findViewById(R.id.txt_credit_phone);
        txtIdcard = (TextView) findViewById(R.id.txt_credit_idcard);
    }

    /** The screen calls refresh() on every resume, the first included. */
    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        // The whole row layout, not just its text, is the tap target.
        findViewById(R.id.layout_credit_info).setOnClickListener(this);
        findViewById(R.id.layout_credit_photo).setOnClickListener(this);
        findViewById(R.id.layout_credit_phone).setOnClickListener(this);
        findViewById(R.id.layout_credit_idcard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in turn, and a view with none of the four ids does nothing.
        if (v.getId() == R.id.layout_credit_info) {
            toAddInfo();
        } else if (v.getId() == R.id.layout_credit_photo) {
            toPostPhoto();
        } else if (v.getId() == R.id.layout_credit_phone) {
            toBindPhone();
        } else if (v.getId() == R.id.layout_credit_idcard) {
            toCheckID();
        }
    }

    public void refresh() {
        // This needs getPresenter to have run first, because presenter is created only there.
        presenter.refresh();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created once and kept, so every refresh goes through the same presenter.
            presenter = new UserSettingCreditPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IUserSettingCreditWidgetView, or this cast throws
        // ClassCastException.
        iwidgetView = (IUserSettingCreditWidgetView) view;
    }

    @Override
    public void showProfile(int integrity, int totalAlbums) {
        // Values go in as format arguments of the string resources; for example, integrity 80
        // fills credit_info_value.
        txtInfo.setText(getContext().getString(R.string.credit_info_value, integrity));
        txtPhoto.setText(getContext().getString(R.string.credit_photo_value, totalAlbums));
    }

    @Override
    public void showAuth(String mobile, int idcardAuth, String idcard) {
        // null means no bound phone, because the presenter passes null whenever mobile_auth isn't
        // 1.
        if (mobile == null) {
            txtPhone.setText(R.string.credit_phone_unbound);
        } else {
            txtPhone.setText(getContext().getString(R.string.credit_phone_bound, mobile));
        }
        // A number sent but not yet verified is waiting for the check.
        if (idcardAuth == 1) {
            // Verified wins even when idcard is empty. For example, idcardAuth 1 shows verified, 0
            // with a number shows waiting, and 0 with an empty or null number shows none.
            txtIdcard.setText(R.string.credit_idcard_verified);
        } else if (!TextUtils.isEmpty(idcard)) {
            txtIdcard.setText(R.string.credit_idcard_waiting);
        } else {
            txtIdcard.setText(R.string.credit_idcard_none);
        }
    }

    @Override
    public void toAddInfo() {
        // Tap navigation is passed to the host without checks.
        iwidgetView.toAddInfo();
    }

    @Override
    public void toPostPhoto() {
        iwidgetView.toPostPhoto();
    }

    @Override
    public void toBindPhone() {
        iwidgetView.toBindPhone();
    }

    @Override
    public void toCheckID() {
        iwidgetView.toCheckID();
    }

    @Override
    public void netUnable() {
        // Network and loading callbacks from the presenter go to the host unchanged.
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
