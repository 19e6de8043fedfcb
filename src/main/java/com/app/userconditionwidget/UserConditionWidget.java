/*
 * Shows five partner conditions and lets the user change each one with an AlertDialog list. A tap
 * on a row opens pickOne or pickRange. The chosen value goes into the presenter's user object, and
 * showConditions redraws every row from it. Ranges take two dialogs, and the second offers only
 * values from the chosen minimum on. The presenter must exist before onAfterCreate, because
 * showConditions reads through it. Presenter callbacks go straight to the host set by
 * setWidgetView.
 */
package com.app.userconditionwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.util.Arrays;

/** Partner conditions, each changed with a list picker; saved by the screen's right button. */
public class UserConditionWidget extends BaseWidget implements IUserConditionView,
        View.OnClickListener {
    private IUserConditionWidgetView iwidgetView = null;
    private UserConditionPresenter presenter = null;
    private TextView txtProvince = null;
    private TextView txtAge = null;
    private TextView txtHeight = null;
    private TextView txtEducation = null;
    private TextView txtIncome = null;
    /**
     * Localized "any" label, loaded in onCreateContent. It is both the first list item and the
     * value stored when the user picks no preference.
     */
    private String any = null;

    private interface OnPicked {
        void picked(String value);
    }

    /** Both are "any" for no range. */
    private interface OnRangePicked {
        void picked(String min, String max);
    }

    public UserConditionWidget(Context context) {
        super(context);
    }

    public UserConditionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserConditionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_condition_widget);
        txtProvince = (TextView) findViewById(R.id.txt_condition_province);
        txtAge = (TextView) findViewById(R.id.txt_condition_age);
        txtHeight = (TextView) findViewById(R.id.txt_condition_height);
        txtEducation = (TextView) findViewById(R.id.txt_condition_education);
        txtIncome = (TextView) findViewById(R.id.txt_condition_income);
        // Must be set before any picker or showConditions runs, since withAny, pickRange, orAny
        // and range all read it.
        any = getString(R.string.condition_any);
    }

    @Override
    protected void onAfterCreate() {
        showConditions();
    }

    @Override
    protected void addViewAction() {
        findViewById(R.id.layout_condition_province).setOnClickListener(this);
        findViewById(R.id.layout_condition_age).setOnClickListener(this);
        findViewById(R.id.layout_condition_height).setOnClickListener(this);
        findViewById(R.id.layout_condition_education).setOnClickListener(this);
        findViewById(R.id.layout_condition_income).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_condition_province) {
            // The list starts with "any", so picking it stores the label itself rather than
            // clearing the field.
            pickOne(getString(R.string.condition_province), withAny(R.array.province), new OnPicked() {
                @Override
                public void picked(String value) {
                    presenter.setProvince(value);
                    showConditions();
                }
            });
        } else if (v.getId() == R.id.layout_condition_age) {
            // Passes the raw array id, because pickRange adds "any" itself and needs the
            // unmodified values for the upper list.
            pickRange(getString(R.string.condition_age), R.array.array_user_info_age, new OnRangePicked() {
                @Override
                public void picked(String min, String max) {
                    presenter.setAge(min, max);
                    showConditions();
                }
            });
        } else if (v.getId() == R.id.layout_condition_height) {
            pickRange(getString(R.string.condition_height), R.array.array_user_info_height, new OnRangePicked() {
                @Override
                public void picked(String min, String max) {
                    presenter.setHeight(min, max);
                    showConditions();
                }
            });
        } else if (v.getId() == R.id.layout_condition_education) {
            pickOne(getString(R.string.condition_education), withAny(R.array.array_user_info_edu), new OnPicked() {
                @Override
                public void picked(String value) {
                    presenter.setEducation(value);
                    showConditions();
                }
            });
        } else if (v.getId() == R.id.layout_condition_income) {
            pickOne(getString(R.string.condition_income), withAny(R.array.array_user_info_income), new OnPicked() {
                @Override
                public void picked(String value) {
                    presenter.setIncome(value);
                    showConditions();
                }
            });
        }
    }

    /**
     * Returns a new array one longer than the resource: index 0 is "any" and resource item i moves
     * to i+1. For example, {A, B} becomes {any, A, B}.
     */
    private String[] withAny(int arrayId) {
        String[] values = getResources().getStringArray(arrayId);
        String[] items = new String[values.length + 1];
        items[0] = any;
        System.arraycopy(values, 0, items, 1, values.length);
        return items;
    }

    /**
     * A tap closes the dialog and hands items[which] to the listener. Dismissing without a choice
     * calls nothing, so the field stays unchanged.
     */
    private void pickOne(String title, final String[] items, final OnPicked listener) {
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.picked(items[which]);
                    }
                }).show();
    }

    /** The upper value is picked from the values not below the lower one. */
    private void pickRange(final String title, int arrayId, final OnRangePicked listener) {
        final String[] values = getResources().getStringArray(arrayId);
        pickOne(title, withAny(arrayId), new OnPicked() {
            @Override
            public void picked(final String min) {
                // Choosing "any" as the minimum skips the second dialog and stores "any" for both
                // ends.
                if (any.equals(min)) {
                    listener.picked(any, any);
                    return;
                }
                // The upper list starts at the chosen minimum itself, so min equal to max is
                // allowed. For example, values {18, 19, 20} with min 19 give {19, 20}.
                String[] upper = Arrays.copyOfRange(values, Arrays.asList(values).indexOf(min), values.length);
                pickOne(title, upper, new OnPicked() {
                    @Override
                    public void picked(String max) {
                        listener.picked(min, max);
                    }
                });
            }
        });
    }

    /**
     * Runs after every pick, so the rows always show what the user object holds.
     */
    private void showConditions() {
        UserDetailP user = presenter.getCurrUser();
        txtProvince.setText(orAny(user.getRe_province()));
        // Age and height show as a min-max pair with a unit suffix, built by range.
        txtAge.setText(range(user.getRe_min_age(), user.getRe_max_age(), "岁"));
        txtHeight.setText(range(user.getRe_min_height(), user.getRe_max_height(), "cm"));
        txtEducation.setText(orAny(user.getRe_education()));
        txtIncome.setText(orAny(user.getRe_income()));
    }

    private String orAny(String value) {
        // A null or empty value shows as "any". A stored "any" also shows as itself.
        return TextUtils.isEmpty(value) ? any : value;
    }

    private String range(String min, String max, String unit) {
        // An unset or "any" minimum shows just "any", whatever the maximum holds. Otherwise min
        // 160, max 175 and unit cm give "160-175cm".
        if (TextUtils.isEmpty(min) || any.equals(min)) {
            return any;
        }
        return min + "-" + max + unit;
    }

    @Override
    public Presenter getPresenter() {
        // Created on first call and reused, so every handler works on one presenter and its user
        // object.
        if (presenter == null) {
            presenter = new UserConditionPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IUserConditionWidgetView, or the cast throws ClassCastException.
        iwidgetView = (IUserConditionWidgetView) view;
    }

    @Override
    public void saveSuccess() {
        // Success is only reported as a toast; nothing here closes the widget.
        iwidgetView.toastMsg(getString(R.string.condition_save_success));
    }

    @Override
    public void toastMsg(String message) {
        iwidgetView.toastMsg(message);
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
