/*
 * Drives the phone-binding flow between the view and the user controller. getCheckNum checks the
 * number locally and asks the server to send a code. On success it starts a one-second countdown
 * on the Handler and enables the submit button. checkVerificationNum sends the number and code,
 * and on success stores the number in m_iCard so the view can show it after bindSuccess.
 * getMoblieInfo fetches the current binding status for the view's getData. The countdown state
 * `time` lives across Handler messages, and onDestroy removes pending message 0 so no tick reaches
 * a destroyed view.
 */
package com.app.userwidget.bindphone;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserMobileIdcardP;
import com.app.ui.IView;

public class UserBindPhonePresenter extends Presenter {
	/** 业务接口 */
	private IUserController userController;

	private IUserBindPhoneView iview;

	public UserBindPhonePresenter(IUserBindPhoneView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		// The user is read once here, and getCurrUser returns this snapshot rather than a fresh
		// lookup.
		currUser=userController.getCurrentLocalUser();
		 m_iCard=new UserMobileIdcardP();
	}

	@Override
	public IView getIView() {
		return iview;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
		handler.removeMessages(0);
	}

	/**
	 * 点击验证按钮
	 * 
	 * @param phone
	 */
	public void getCheckNum(String phone) {
		if (isPhoneNum(phone)) {
			iview.startRequestData();
			userController.phoneAuth(phone,
					new RequestDataCallback<GeneralResultP>() {

						public void dataCallback(GeneralResultP result) {
							iview.requestDataFinish();
							if (checkCallbackData(result, false)) {
								if (result.getError() == BaseProtocol.Error.ErrorNone
										.getValue()) {
									// Message 0 starts the countdown: changeBtn shows the
									// seconds left each second, then restores the button.
									handler.sendEmptyMessage(0);
									iview.toastTitle(true);
									iview.setBtnClickable();
								} else {
									iview.requestDataFail(result
											.getError_reason());
								}
							}
						}
					});
		} else {
			iview.toastTitle(false);
		}
	}
	
	
	
	/** 提交验证码 
	 * @param phoneNum 
	 * @param verificationNum */
	public void checkVerificationNum(final String phoneNum,String verificationNum){
		iview.startRequestData();
		userController.phoneAuthVerify(phoneNum,verificationNum,new RequestDataCallback<GeneralResultP>() {
			
			@Override
			public void dataCallback(GeneralResultP result) {
				iview.requestDataFinish();
                 if (checkCallbackData(result, false)) {
                	 if(result.getError()==BaseProtocol.Error.ErrorNone.getValue()){
     					// phoneNum is final so the anonymous callback can capture it; the saved
     					// value is what the widget shows after bindSuccess.
     					m_iCard.setMobile(phoneNum);
     					iview.bindSuccess(result.getError_reason());
     				}else {
     					iview.requestDataFail(result.getError_reason());
     				}
				}
			}
		});
		}
	 

	
    /**
     * Seconds left before a new code may be asked for; the handler counts it down.
     */
    int time =120;//你所需要的时间
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// With time at 120, the first message shows 120, and each later tick shows one less
			// down to 1. The tick after that finds 0, resets time to 120 and sends -2, which the
			// view treats as "restore the button": 120 visible ticks in all.
			if (time > 0) {
				iview.changeBtn(time--);
				sendEmptyMessageDelayed(0, 1000);
				return;
			}
			// 恢复获取验证码按钮
			time = 120;
			iview.changeBtn(-2);
		}
	};

	/** 判断是否是电话号码或者其他 */
	public boolean isPhoneNum(String userPhone) {
		// Accepts exactly 11 digits, or landline forms such as 7–8 digits, a 3–4 digit area code
		// plus a hyphen and 7–8 digits, optionally with a 1–4 digit extension. For example
		// "010-12345678" matches and "12345" does not; String.matches requires the whole input to
		// match.
		String pnExpression = "(\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$";
		return userPhone.matches(pnExpression);
	}
	private UserDetailP currUser;
	 private UserMobileIdcardP m_iCard;
	 public UserMobileIdcardP setM_icard(){
		 return m_iCard;
	 }
	 public UserMobileIdcardP getM_icard(){
		 return m_iCard;
	 }
	
	public  UserDetailP getCurrUser() {
		return currUser;
	}
	//获取绑定信息
	public void getMoblieInfo() {
		userController.get_mobile_idcard(new RequestDataCallback<UserMobileIdcardP>() {
			
			@Override
			public void dataCallback(UserMobileIdcardP obj) {
				if (checkCallbackData(obj, false)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						iview.getData(obj.getMobile_auth(),obj.getMobile());
					} else {
						iview.requestDataFail(obj.getError_reason());
					}
				}
			}
		});
		
	}
	
}
