/*
 * Runs ID-card verification for the current user. registerID checks, in order, that name and
 * number are non-empty, that the number has an ID shape, and that the cached balance is at least
 * 60. Only when all three pass does it call the server; otherwise the view is told to show the
 * name or ID error or the top-up panel. getCardInfo fetches saved ID-card status and passes it to
 * the view's getData. The user is read once in the constructor, so balance and sid come from that
 * snapshot.
 */
package com.app.userwidget.idcard;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserMobileIdcardP;
import com.app.ui.IView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCheckIdPresenter extends Presenter {
	private IUserController userController;
	private IUserCheckIdView iview;
	private UserDetailP currUser;
	private UserMobileIdcardP idcardP;

	public UserCheckIdPresenter(IUserCheckIdView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		currUser = userController.getCurrentLocalUser();
		idcardP = new UserMobileIdcardP();
	}

	public UserDetailP getCurrUser() {
		return currUser;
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
	}

	/** 提交审核信息
	 * @param idNumber  */
	public void registerID(final String idNumber, final String userName) {
		if (checkElementRight(userName, idNumber)) {// 检测id和姓名
			if (checkIsID(idNumber)) {// 检测身份证是否合法
				// Compared against the constructor's snapshot: a balance of 59 shows the top-up
				// panel and sends no request.
				if (currUser.getMoney() >= 60) {// 判断用户余额
					iview.startRequestData();
					userController.idcardAuth(idNumber, userName,
							new RequestDataCallback<GeneralResultP>() {

								@Override
								public void dataCallback(GeneralResultP result) {
									iview.requestDataFinish();
									if (checkCallbackData(result, false)) {
										if (result.getError() == BaseProtocol.Error.ErrorNone
												.getValue()) {
											idcardP.setIdcard(idNumber);
											idcardP.setIdcard_name(userName);
											iview.requestDataFail(result
													.getError_reason());
										} else {
											iview.requestDataFail(result
													.getError_reason());
										}
										// Reached for both outcomes once checkCallbackData passes,
										// so the screen is finished whether or not the server
										// accepted the ID.
										iview.finish();
									}
								}
							});
				} else {
					iview.showPay();
				}
			} else {
				iview.showIDWrong();
			}
		}

	}

	/** 判断 */
	private boolean checkElementRight(String userName, String idNumber) {
		boolean isRight = false;
		// The name is checked before the number, so an attempt with both empty shows only the name
		// error.
		if (userName.equals("")) {
			iview.showNameWrong();
		} else if (idNumber.equals("")) {
			iview.showIDWrong();
		} else {
			isRight = true;
		}
		return isRight;
	}

	/** 判断身份证是否合法 */
	public boolean checkIsID(String idNum) {
		// Matches 17 digits followed by a digit or uppercase X, or exactly 15 digits; a lowercase
		// x is rejected.
		String regExp = "([0-9]{17}([0-9]|X))|([0-9]{15})";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(idNum);
		// The whole input must match, so longer input or extra characters fail.
		return m.matches();
	}

	public String getSid() {
		return currUser.getSid();
	}

	public UserMobileIdcardP getIdcard(){
		return idcardP;
	}
	public void getCardInfo() {
		userController.get_mobile_idcard(new RequestDataCallback<UserMobileIdcardP>() {
			
			@Override
			public void dataCallback(UserMobileIdcardP obj) {
				if (checkCallbackData(obj, false)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						// Unlike registerID, a server error here leads to no view callback, and
						// the form keeps its current state.
						iview.getData(obj.getIdcard(),obj.getIdcard_auth(),obj.getIdcard_name());
					} 
				}
			}
		});
		
	}
}
