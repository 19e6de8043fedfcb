package com.app.userinfowidget;

import com.app.ui.IView;

public interface IUserInfoWidgetView  extends IView {
	
	/**
	 * Indexes into the user-info field list; they are distinct from 0 to 21, so new fields should
	 * take 22 onward.
	 */
	static public final int MOBOLOGUE_INDEX=1;
	static public final int NICKNAME_INDEX=2;
	static public final int BIND_INDEX=0;
	static public final int BIRTHDAY_INDEX=3;
	static public final int PLACE_INDEX=4;
	static public final int HEIGH_INDEX=5;
	static public final int BLOOD_INDEX=6;
	static public final int WEIGHT_INDEX=7;
	static public final int EDU_INDEX=8;
	static public final int JOD_INDEX=9;
	static public final int INCOME_INDEX=10;
	static public final int CAR_INDEX=11;
	static public final int HOUSE_INDEX=12;
	static public final int WEDDING_STATE_INDEX=13;
	static public final int KID_INDEX=14;
	static public final int OTHER_SIDE_INDEX=15;
	static public final int TYPE_INDEX=16;
	static public final int SEX_INDEX=17;
	static public final int WITH_PARENTS_INDEX=18;
	static public final int CHARM_INDEX=19;
	static public final int POINT_INDEX=20;
	static public final int HOBBY_INDEX=21;

	public void finish();

	public void toastPersenter(String str);
	
	/*
	 * 跳转到设置昵称页面
	 */
	public void toSetNickname();

	/**
	 * 跳转到设置独白页面
	 */
	public void toSetMobologue();

	/**
	 * @param mobile
	 *            当前手机号
	 * @param qq
	 *            当前QQ
	 */
	void toMainChanger(int type, String mobile, String qq,
			boolean isAllowMobile);
	
	/**
	 * Variants differ by what is passed: a value list, a province list with per-province city
	 * lists, or the current date; type is one of UserInfoWidget's picker types.
	 */
	public void toMainChanger(String[] dataArray, int type,
					String title, String data);
	
	public void toMainChanger(String[] dataArray, String[][] cityArray,
					int type, String title);
	
	public void toMainChanger(String currentDate, int type,String title);
	
	public void toBindPhone();
	
	}
