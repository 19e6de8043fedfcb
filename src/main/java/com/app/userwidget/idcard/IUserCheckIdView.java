/*
 * Extends the ID-check view with showing the top-up panel and receiving saved ID-card status.
 */
package com.app.userwidget.idcard;

/**
 * 身份证认证界面
 */

public interface IUserCheckIdView extends IUserCheckIdWidgetView{

	
	
	/**显示充值界面*/
	public void showPay();




	public void getData(String idcard, int idcard_auth, String idcard_name);

}
