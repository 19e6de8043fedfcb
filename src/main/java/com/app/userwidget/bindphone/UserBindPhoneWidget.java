/*
 * Phone-binding screen widget that inflates its layout, wires the get-code and submit buttons to
 * UserBindPhonePresenter, and forwards request, network and toast callbacks to the host view given
 * through setWidgetView. The submit button starts disabled and is enabled only after a code
 * request succeeds. The get-code button shows the countdown that the presenter pushes through
 * changeBtn. Once the number is known to be bound, whether from the cached user at creation, from
 * getData after onResume, or from bindSuccess, the input layout is hidden and the bound number
 * shown. A TextWatcher on the phone field drops a just-typed non-digit.
 */
package com.app.userwidget.bindphone;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userchannelwidget.R;

/**
 * 绑定手机号控制类
 *
 */
public class UserBindPhoneWidget extends BaseWidget implements
		IUserBindPhoneView, View.OnClickListener,TextWatcher {
	/** 业务对象*/
	private UserBindPhonePresenter iPresenter; 
	/** 输入手机号 */
	private EditText edtTxt_user_bind_phone;
	/** 输入验证码 */
	private EditText edtTxt_user_verification_num;
	/** 获取验证码 */
	private Button btn_user_get_verification_num;
	/** 网络访问*/
	private IUserBindPhoneWidgetView iview;
	private Button btn_user_center;
	private View layout_content;
	private TextView txt_word;
	private View layout_normal_view;
	public UserBindPhoneWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserBindPhoneWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserBindPhoneWidget(Context context) {
		super(context);
	}

	@Override
	protected void addViewAction() {
		btn_user_get_verification_num.setOnClickListener(this);
		btn_user_center.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if (iPresenter == null) {
			// Created lazily; onCreateContent, onClick and onResume dereference iPresenter, so
			// getPresenter must have run before them.
			iPresenter = new UserBindPhonePresenter(this);
		}
		return iPresenter;
	}

	@Override
	protected void onAfterCreate() {
		// Submit stays disabled until setBtnClickable, which the presenter calls only after the
		// server accepts the code request.
		btn_user_center.setEnabled(false);
		edtTxt_user_bind_phone.addTextChangedListener(this);
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_center_update_mobileauth);
		edtTxt_user_bind_phone = (EditText) findViewById(R.id.edittext_user_mobileauth_phone);
		edtTxt_user_verification_num = (EditText) findViewById(R.id.edittext_user_mobileauth_verification);
		btn_user_get_verification_num = (Button) findViewById(R.id.btn_user_mobileauth_get_verification_num);
		btn_user_center = (Button) findViewById(R.id.btn_user_mobileauth_center);
		layout_content = findViewById(R.id.layout_has_rz);
		txt_word = (TextView) findViewById(R.id.txt_word);
		layout_normal_view = findViewById(R.id.layout_normal_view);
		// Uses the presenter's cached user, so a number already bound at creation skips the input
		// form at once.
		if(iPresenter.getCurrUser().getMobile_auth_status())
		{
			layout_normal_view.setVisibility(View.GONE);
			layout_content.setVisibility(View.VISIBLE);
			txt_word.setText(iPresenter.getCurrUser().getMobile());
		}
	}

	@Override
	public void setWidgetView(IView iview) {
		// The host must implement IUserBindPhoneWidgetView or this cast throws, and every
		// forwarding method below needs this call first.
		this.iview = (IUserBindPhoneWidgetView) iview;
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

	@Override
	public void onClick(View v) {
		String userPhone = edtTxt_user_bind_phone.getText().toString();
		// The phone text is read before the branch because both buttons send it to the presenter.
		if (v.getId() == R.id.btn_user_mobileauth_get_verification_num) {
			iPresenter.getCheckNum(userPhone);
		} else if (v.getId() == R.id.btn_user_mobileauth_center) {
			if (edtTxt_user_verification_num.getText().toString().equals("")|| edtTxt_user_verification_num.getText().toString()==null) {
				requestDataFail(getString(R.string.no_verification_code_user_bindphone));
			}else{
			iPresenter.checkVerificationNum(userPhone,edtTxt_user_verification_num.getText()
					.toString());}

		}
	}

	@Override
	public void toastTitle(boolean success) {
		iview.toastTitle(success);
	}

	/**改变倒计时*/
	public void changeBtn(int time) {
		// -2 is the presenter's "countdown over" value: the button becomes clickable again and
		// shows the re-verification text.
		if (time == -2) {
			btn_user_get_verification_num.setClickable(true);
			btn_user_get_verification_num.setText(getResources().getString(
					R.string.string_user_bind_phone_widget_reverification));
			return;
		}else{
			
		btn_user_get_verification_num.setClickable(false);
		// For example time 58 shows "58" followed by the seconds string, with the button
		// unclickable until -2 arrives.
		btn_user_get_verification_num.setText(new StringBuilder().append(time)
				.append(getString(R.string.seconed)).toString());
		}
	}

	public void setBtnClickable() {
		btn_user_center.setEnabled(true);

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only lengths 1 to 11 are filtered, and only the last character is checked: typing "138a"
		// leaves "138". At 12 or more characters no filtering happens.
		if (s.length()<12&&s.length()>0) {
			if (!checkWhetherNum((s.charAt(s.length()-1)))) {
				s.delete(s.length()-1, s.length());
			}
			return;
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}
	/**判断是否为数字**/
	private boolean checkWhetherNum(char s) {
		// '/' and ':' sit directly before '0' and after '9' in ASCII, so this is true only for '0'
		// to '9'.
		return (s > '/' && s < ':')? true:false;
	}

	@Override
	public void finish() {
		iview.finish();
		
	}

	@Override
	public void bindSuccess(String msg) {
		iview.bindSuccess(msg);
		layout_normal_view.setVisibility(View.GONE);
		layout_content.setVisibility(View.VISIBLE);
		// Shows the number the presenter saved in checkVerificationNum just before calling
		// bindSuccess.
		txt_word.setText(iPresenter.getM_icard().getMobile());
	}
	
	public void onResume() {
		super.onResume();
		//获取绑定信息
		iPresenter.getMoblieInfo();
	}

	@Override
	public void getData(int mobile_auth, String mobile) {		
			// Only a status of 1 switches to the bound view; any other value leaves the form as it
			// is.
			if (mobile_auth==1) {
				layout_normal_view.setVisibility(View.GONE);
				layout_content.setVisibility(View.VISIBLE);
				txt_word.setText(mobile);
			}
		
	}
}
