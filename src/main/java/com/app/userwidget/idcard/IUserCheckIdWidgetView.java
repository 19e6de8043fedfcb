package com.app.userwidget.idcard;

import com.app.ui.IView;

/**
 * 身份证认证界面
 */

public interface IUserCheckIdWidgetView extends IView{

	
	
    /**显示姓名错误*/
	public void showNameWrong();
	/**显示id错误*/
	public void showIDWrong();



	/**充值蛋卷*/
	public void buyBeans(String sid);



	/**退出*/
	public void finish();



	/**check id successed*/
	public void checkSuccess();

}
