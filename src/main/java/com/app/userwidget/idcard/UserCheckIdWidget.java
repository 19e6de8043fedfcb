/*
 * ID-card verification screen widget that inflates the form and routes submit to
 * UserCheckIdPresenter.registerID. The pay button opens a web product page carrying the user's
 * sid. Error, network and finish callbacks go to the host view given through setWidgetView.
 * showPay swaps the form for the top-up panel when the balance check fails. On each onResume it
 * asks the presenter for saved ID-card status, and getData locks the form with the saved values
 * once the ID is verified. A TextWatcher on the name field limits it to 8 characters and drops a
 * just-typed space or ASCII punctuation character.
 */
package com.app.userwidget.idcard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.userchannelwidget.R;

public class UserCheckIdWidget extends BaseWidget implements
		IUserCheckIdView, View.OnClickListener, TextWatcher {
	/** 表单提交 */
	private LinearLayout layout_user_center_check_id;
	/** id */
	private EditText edittext_user_center_idcard_number;
	/** 名字 */
	private EditText edittext_user_center_idcard_name;
	/** 提交按钮 */
	private Button btn_user_center_idcard_submit;
	private LinearLayout layout_user_center_idcard_pay;
	/** 业务对象 */
	private UserCheckIdPresenter presenter;
	/** 网络访问 */
	private IUserCheckIdWidgetView iview;
	private Button btn_user_center_idcard_pay;
	private TextView txt_idcard_hint;
	private TextView txt_need_redbean;
	private LinearLayout layout_idcard_content;

	public UserCheckIdWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserCheckIdWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserCheckIdWidget(Context context) {
		super(context);
	}

	@Override
	protected void addViewAction() {
		btn_user_center_idcard_submit.setOnClickListener(this);
		btn_user_center_idcard_pay.setOnClickListener(this);
		edittext_user_center_idcard_name.addTextChangedListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			// Created lazily; onClick, buyBeans and onResume dereference presenter, so
			// getPresenter must have run before them.
			presenter = new UserCheckIdPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {
		

	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.user_center_idcard_auth);
		layout_user_center_idcard_pay = (LinearLayout) findViewById(R.id.layout_user_center_idcard_pay);
		layout_user_center_check_id = (LinearLayout) findViewById(R.id.user_center_idcard_post_layout);
		edittext_user_center_idcard_number = (EditText) findViewById(R.id.edittext_user_center_idcard_number);
		edittext_user_center_idcard_name = (EditText) findViewById(R.id.edittxt_user_center_idcard_name);
		btn_user_center_idcard_submit = (Button) findViewById(R.id.btn_user_center_idcard_submit);
		btn_user_center_idcard_pay = (Button) findViewById(R.id.btn_user_center_idcard_pay);
		txt_idcard_hint = (TextView) findViewById(R.id.txt_hasword);
		txt_need_redbean = (TextView) findViewById(R.id.txt_need_redbean);
		
	}

	@Override
	public void setWidgetView(IView iview) {
		// The host must implement IUserCheckIdWidgetView or this cast throws, and every forwarding
		// method below needs this call first.
		this.iview = (IUserCheckIdWidgetView) iview;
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
		if (v.getId() == R.id.btn_user_center_idcard_submit) {
			// The number field is passed first to match registerID(idNumber, userName).
			presenter.registerID(edittext_user_center_idcard_number.getText()
					.toString(), edittext_user_center_idcard_name.getText()
					.toString());
		} else if (v.getId() == R.id.btn_user_center_idcard_pay) {
			// The sid comes from the user snapshot the presenter took at construction.
			buyBeans(presenter.getSid());
		}
	}

	@Override
	public void checkSuccess() {
		iview.checkSuccess();

	}

	@Override
	public void showPay() {
		layout_user_center_idcard_pay.setVisibility(View.VISIBLE);
		layout_user_center_check_id.setVisibility(View.GONE);
	}

	@Override
	public void showNameWrong() {
		iview.showNameWrong();
	}

	@Override
	public void showIDWrong() {
		iview.showIDWrong();
	}

	@Override
	public void buyBeans(String sid) {
		// The sid is appended as the query value, and the resulting path is handed to the router's
		// web view.
		presenter.getAppController().getFunctionRouter()
		.openWebView("/m/products?fee_type=money&sid=" +sid);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A 9th character is removed whatever it is, so the name never exceeds 8. Below that, only
		// the newest character is checked: typing "ab," leaves "ab".
		if (s.length()>0) {
			if (s.length()>8) {
				s.delete(s.length()-1, s.length());
			}else{
			if (!checkInput(s.charAt(s.length()-1))) {
				s.delete(s.length()-1, s.length());
			}}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}

	/**判断输入是否不是数字或ASCII符号*/
	private boolean checkInput(char ch) {
		// Returns false for codes 32–47, 58–64, 91–96 and 123–126: space and ASCII punctuation.
		// Letters, digits 48–57, control codes and non-ASCII characters such as Chinese all return
		// true and are kept.
		if ((ch < 32 || ch > 47) && (ch < 58 || ch > 64)
				&& (ch < 91 || ch > 96) && (ch < 123 || ch > 126)) {
			return true;
		}
		return false;
	}
	
	public void onResume() {
		super.onResume();
		//获取认证信息
		presenter.getCardInfo();
	}

	@Override
	public void getData(String idcard, int idcard_auth, String idcard_name) {
		// Either the cached user's flag or a server status of 1 locks the form; otherwise nothing
		// on screen changes.
		if (presenter.getCurrUser().getidCard_auth_status()||idcard_auth==1) {			
			btn_user_center_idcard_submit.setVisibility(View.GONE);
			txt_need_redbean.setVisibility(View.GONE);
			txt_idcard_hint.setVisibility(View.VISIBLE);
			edittext_user_center_idcard_name.setEnabled(false);
			edittext_user_center_idcard_number.setEnabled(false);
			// Fills the disabled fields with the server's saved number and name so the user sees
			// what was verified.
			edittext_user_center_idcard_number.setText(idcard);
			edittext_user_center_idcard_name.setText(idcard_name);
		}
		
	}

	@Override
	public void finish() {
		iview.finish();
		
	}
}
