/*
 * Keeps the current user's details, taken from the user controller at construction. The edit
 * screen changes them field by field through plain setters, and they go to the server only after
 * isWhetherChange has raised the change flag. A successful save replaces the held object with the
 * server's reply, stores it as the local user, redraws the view and posts a refresh event. A
 * failed save ends the request state and passes on the error reason.
 */
package com.app.userinfowidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

import de.greenrobot.event.EventBus;

public class UserInfoPresenter  extends Presenter {
	
	private IUserInfoView iview;
	private UserDetailP currUser;
	private IUserController userController = null;
	/**
	 * Raised by isWhetherChange; while it is false, saveUserInfo only ends the request state and
	 * never contacts the server.
	 */
	boolean whetherChange=false;
	
	public UserInfoPresenter(IUserInfoView iview) {
		super();
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		// Read once here; the setters below change this object in place, and nothing is sent until
		// saveUserInfo.
		currUser=userController.getCurrentLocalUser();
	}


	public UserDetailP getCurrUser() {
		return currUser;
	}

	@Override
	public void onCreate(Context context) {
		
	}
	
	@Override
	public void onDestroy() {
		
	}
	
	@Override
	public IView getIView() {
		return iview;
	}

	public void setHeight(String height) {
		 currUser.setHeight(height);
	}

	public void setBloodType(String bloodType) {
		currUser.setBlood_type(bloodType);
	}

	public void setWeight(String weight) {
		currUser.setWeight(weight);
	}
	
	
	public void setEducation(String education) {
		currUser.setEducation(education);
	}
	
	public void setOccupation(String occupation) {
		currUser.setOccupation(occupation);
	}
	
	public void setIncome(String income) {
		currUser.setIncome(income);
	}
	
	public void setCar(String car) {
		currUser.setCar(car);
	}
	
	public void setHouse(String house) {
		currUser.setHouse(house);
	}
	
	public void setMarriage(String marriage) {
		 currUser.setMarriage(marriage);
	}
	

	public void setWillChild(String willChild) {
		currUser.setWill_child(willChild);
	}
	
	public void setWillLongDistance(String willLongDistance) {
		currUser.setWill_long_distance(willLongDistance);
	}
	
	
	public void setLoveType(String loveType) {
		currUser.setLove_type(loveType);
	}

	public void setWillPremaritalSex(String willPremaritalSex) {
		currUser.setWill_premarital_sex(willPremaritalSex);
	}
	
	
	public void setWillParent(String willParent) {
		currUser.setWill_parent(willParent);
	}
	
	
	public void setCharmPosition(String charmPosition) {
		currUser.setCharm_position(charmPosition);
	}
	
	public void setSex_point(String sex_point) {
		currUser.setSex_point(sex_point);
	}
	
	public void setDating_goal(String dating_goal) {
		currUser.setDating_goal(dating_goal);
	}
	
	public void setLove_point(String love_point) {
		currUser.setLove_point(love_point);
	}

	public void setBirthday(String day) {
	    currUser.setBirthday(day);
	}
	
	public void setPersonalities(String personalities) {
		     currUser.setPersonalities(personalities);
		}
	
	public void setInterests(String interests) {
			currUser.setInterests(interests);
	}
	
	public void setCity(String city) {
		currUser.setCity(city);
	}
	
	public void setProvince(String province) {
		currUser.setProvince(province);
	}
	
	public void refreshUserInfo(){
		
		iview.setCurrUserData(currUser);
	}
	
	public void setOpen(boolean isOpen){
		currUser.setAllow_mobile_show(isOpen);
	}
	
	public boolean isOldEnough(int age){
		return true;
	}
	
	public boolean isMan(){
		    // Sex code 1 counts as male; any other code returns false.
		    return currUser.getSex()==1;
	}
	
	public void infoDataPicker(int currentFlag){
		iview.dataPicker(currentFlag, currUser);
    }
	
	public void setMobile(String mobile){
		    currUser.setMobile(mobile);
	}
	
	public void setQq(String qq){
		 currUser.setQq(qq);
	}

	public void  setAllowMobile(String allowMobile){
		// Boolean.valueOf gives true only for the text true in any letter case, so "1" or "yes"
		// give false.
		currUser.setAllow_mobile_show(Boolean.valueOf(allowMobile));
	}
	
	public void  saveUserInfo(){
		if (!whetherChange) {
			iview.requestDataFinish();
			return;
		}
		// Puts the view into its loading state before the asynchronous update; both result
		// branches below end it with requestDataFinish.
		iview.startRequestData();
		userController.updateDetails(currUser, new RequestDataCallback<UserDetailP>() {

			@Override
			public void dataCallback(UserDetailP result) {
				if (checkCallbackData(result, false)) {
					if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						// The server's reply becomes the held user, so later edits start from what
						// the server stored.
						currUser=result;
						userController.setCurrentLocalUser(currUser);
						iview.setCurrUserData(currUser);
						iview.requestDataFinish();
						// Screens listening on the default EventBus for the string refreshDetails
						// reload their data.
						EventBus.getDefault().post("refreshDetails");
						// The reply's integrity value is shown as a toast, turned into text by
						// joining it to an empty string.
						iview.toastPersenter("" + result.getIntegrity());
					} else {
						iview.requestDataFinish();
						iview.requestDataFail(result.getError_reason());
					}
				}
				
			}
		});
		
	}
	
	/**
	 * Must be called with true before saveUserInfo, or no edit is sent.
	 */
	public void isWhetherChange(boolean ischange){
		this.whetherChange=ischange;
	}
	

}
