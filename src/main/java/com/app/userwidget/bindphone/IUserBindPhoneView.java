/*
 * Callbacks the phone-binding presenter drives on its view: countdown text, enabling submit, and
 * fetched binding status.
 */
package com.app.userwidget.bindphone;

/**
 * 
 * 绑定手机号
 * 
 */
public interface IUserBindPhoneView extends IUserBindPhoneWidgetView{
    /**改变按钮*/
    public void changeBtn(int time);
    /**设置按钮可点击*/
    public void setBtnClickable();
    public void getData(int mobile_auth,String mobile);
}
