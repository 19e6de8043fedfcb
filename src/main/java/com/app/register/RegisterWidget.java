/*
 * A registration form that collects age, province and city, height and sex into a single RegisterB
 * and submits it through a lazily created RegisterPresenter. onCreateContent inflates the layout,
 * looks up the views and creates the bean; addViewAction uses those fields, so it must run after
 * them. Each picker dialog writes its choice both to a label and to the bean. The register button
 * shows progress and submits according to the checked radio button. View callbacks from the
 * presenter are forwarded to the IRegisterWidgetView passed to setWidgetView.
 */
package com.app.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userinfowidget.ActionSheet;
import com.app.userinfowidget.Constants;

public class RegisterWidget extends BaseWidget implements IRegisterView,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private TextView tv_age;
	private TextView tv_sex;
	private View layout_register_age;
	private View layout_register_area;
	private TextView txt_register_area;
	private TextView txt_register_height;
	private Button btn_regist;

	private View view_click_male, view_click_female;

	private RadioGroup rgp_control;
	private RadioButton rbtn_boy;
	private RadioButton rbtn_girl;
	private TextView txt_login_has;
	private TextView txtView_xieyi;
	private ImageView iv_chebox_reg;

	/**
	 * Host view that receives every forwarded call. It is null until setWidgetView runs, and its
	 * cast requires the host to implement IRegisterWidgetView.
	 */
	private IRegisterWidgetView iview;

	/**
	 * The single bean filled in by all pickers. It is created once in onCreateContent and reused
	 * on every register press, so earlier selections stay in it.
	 */
	private RegisterB reg;
	private RegisterPresenter presenter;
	/**
	 * The string array most recently loaded by the age or height dialog. Each dialog callback
	 * indexes into it by the tapped position.
	 */
	private String[] data;

	private boolean isMan = true;

	public RegisterWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RegisterWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegisterWidget(Context context) {
		super(context);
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
	public void requestDataFail(String error) {
		iview.requestDataFail(error);
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	protected void addViewAction() {
		// 选择年龄
		layout_register_age.setOnClickListener(this);
		layout_register_area.setOnClickListener(this);
		findViewById(R.id.layout_register_height).setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		tv_age.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		txtView_xieyi.setOnClickListener(this);
		txt_login_has.setOnClickListener(this);
		rgp_control.setOnCheckedChangeListener(this);

		iv_chebox_reg.setOnClickListener(this);
		// Tapping the area beside a radio button checks that button, which also fires
		// onCheckedChanged through the group listener.
		view_click_male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				rbtn_boy.setChecked(true);
			}
		});

		view_click_female.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				rbtn_girl.setChecked(true);
			}
		});
	}

	/**
	 * Created on first request with this widget as its IRegisterView, so the presenter's view
	 * calls come back here.
	 */
	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new RegisterPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {

	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.register_layout);
		tv_age = (TextView) findViewById(R.id.txt_register_age);
		tv_sex = (TextView) findViewById(R.id.et_regist_sex);
		btn_regist = (Button) findViewById(R.id.btn_regist);
		layout_register_age = findViewById(R.id.layout_register_age);
		layout_register_area = findViewById(R.id.layout_register_area);
		txt_register_area = (TextView) findViewById(R.id.txt_register_area);
		txt_register_height = (TextView) findViewById(R.id.txt_register_height);

		rgp_control = (RadioGroup) findViewById(R.id.rgroup_reg_sex);
		rbtn_boy = (RadioButton) findViewById(R.id.rdbtn_reg_boy);
		rbtn_girl = (RadioButton) findViewById(R.id.rdbtn_reg_gril);
		txt_login_has = (TextView) findViewById(R.id.txt_has_login);
		txtView_xieyi = (TextView) findViewById(R.id.txtView_xieyi);
		iv_chebox_reg = (ImageView) findViewById(R.id.iv_reg_txt);
		view_click_male = findViewById(R.id.view_click_male);
		view_click_female = findViewById(R.id.view_click_female);

		reg = new RegisterB();
	}

	@Override
	public void setWidgetView(IView view) {
		this.iview = (IRegisterWidgetView) view;
	}

	@Override
	public void regSuccess(String msg) {
		iview.regSuccess(msg);
	}

	@Override
	public void regFail(String msg) {
		iview.regFail(msg);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();

		// The row and the label both open the age list. Picking "20" shows the item with a suffix
		// and stores 20 via parseInt, so every array item must parse as an integer or a
		// NumberFormatException is thrown.
		if (vid == R.id.layout_register_age || vid == R.id.txt_register_age) {
			data = getResources().getStringArray(R.array.array_user_info_age);

			new AlertDialog.Builder(getContext()).setItems(data,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							tv_age.setText(data[which] + "岁");
							reg.setAge(Integer.parseInt(data[which]));
						}
					}).create().show();
		} else if (vid == R.id.layout_register_area) {
			// The wheel returns province and city separately. Both go into the bean, and the label
			// shows them joined by three spaces.
			new ActionSheet().showWheel(getContext(),
					new ActionSheet.OnActionWheelSelected() {

						@Override
						public void select(String s1, String s2) {
							txt_register_area.setText(s1 + "   " + s2);
							reg.setProvince(s1);
							reg.setCity(s2);
						}
					}, getResources()
							.getString(R.string.string_user_info_city),
					Constants._provinces, Constants._cities).show();
		} else if (vid == R.id.layout_register_height) {
			// Height is stored as the raw array string, with no parsing.
			data = getResources().getStringArray(R.array.array_user_info_height);

			new AlertDialog.Builder(getContext()).setItems(data,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							txt_register_height.setText(data[which]);
							reg.setHeight(data[which]);
						}
					}).create().show();
		} else if (vid == R.id.btn_regist) {
			// This relies on presenter having already been created by getPresenter, since the
			// field is used directly here.
			showProgress(getString(R.string.reg_being));

			// A checked boy button sends sex 1. Otherwise, including when neither button is
			// checked, sex 0 is sent.
			if (rbtn_boy.isChecked()) {
				presenter.registerMale(reg);
			} else {
				presenter.registerFemale(reg);
			}
		} else if (R.id.txt_has_login == vid) {
			toLogin();
		} else if (R.id.txtView_xieyi == vid) {
			presenter.getAppController().getFunctionRouter()
					.registerAgreement();
		} else if (R.id.iv_reg_txt == vid) {
			// The image is chosen from the flag's value before it is flipped, and the flag
			// alternates on every tap.
			if (isClick) {
				iv_chebox_reg.setImageResource(R.drawable.checked_regist_answer);
			} else {
				iv_chebox_reg.setImageResource(R.drawable.unchecked_regist_answer);
			}
			isClick = !isClick;

		}

	}

	@Override
	public void toLogin() {
		iview.toLogin();
	}

	@Override
	public void showProgress(String text) {
		iview.showProgress(text);
	}

	@Override
	public StartProcess getStartProcess() {
		return iview.getStartProcess();
	}

	/**
	 * Starts false and is flipped only by taps on the agreement image.
	 */
	boolean isClick = false;

	/**
	 * Shows a dialog whose non-empty input is written into the given view.
	 */
	public void initInputDialog(final TextView tv) {
		final Dialog dialog = new Dialog(getContext(), R.style.dialog);
		View view = View.inflate(getContext(), R.layout.nickname_dialog_input,
				null);
		final EditText et = (EditText) view
				.findViewById(R.id.et_dialog_input_nickname);

		Button btn = (Button) view.findViewById(R.id.btn_input_ok);
		// The soft keyboard stays hidden when the dialog opens.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(et.getText().toString())) {
					tv.setText(et.getText().toString());
				}

				dialog.cancel();
			}
		});

		dialog.setContentView(view);
		// The dialog cannot be cancelled with back or an outside tap, so the OK button is the only
		// way to close it.
		dialog.setCancelable(false);
		dialog.show();
	}

	public void exit() {
		presenter.getAppController().exit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checked ids that match neither button leave isMan as it was.
		if (checkedId == rbtn_boy.getId()) {
			isMan = true;
		} else if (checkedId == rbtn_girl.getId()) {
			isMan = false;
		}
	}

	@Override
	public void finish() {
		iview.finish();
	}

	
}
