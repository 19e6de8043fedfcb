/*
 * Drives a user-details screen. It copies the target uid from the view's parameter form into the
 * static uid, requests that user's details, and on success stores the result as the current user
 * and passes it to the view. Follow, block and report return without effect until a load has
 * stored a user. Photo browsing and greeting also act on that stored user. Each request type uses
 * one callback, created on first use and then reused, which routes the server's error code to a
 * success or failure method on the view.
 */
package com.app.details;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * 浏览详情相关逻辑处理
 *
 */
public class DetailsPresenter extends Presenter {

	/**
	 * The uid is read at once. When the app controller has no current activity, the screen is
	 * marked as started on its own, so back() opens the main activity instead of only finishing.
	 */
	public DetailsPresenter(IDetailsView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		getUid();
		if (getAppController().getCurrentActivity() == null) {
			singleStart = true;
		}
	}

	/**
	 * Static, so the last uid read is shared by every instance and kept between screens. A missing
	 * form or an empty form uid leaves the previous value in place.
	 */
	public static String uid = "";

	/**
	 * Requires the local user's integrity score to be at least 50: a score of 50 passes and 49
	 * fails.
	 */
	public boolean canLookDetails() {
		UserDetailP currDetailP = userController.getCurrentLocalUser();
		return currDetailP.getIntegrity() >= 50;
	}
	
	@Override
	public void onCreate(Context ctx) {

	}

	@Override
	public void onDestroy() {

	}
	
	/**
	 * Reads the loaded user's flag, so a successful detail load must come first.
	 */
	public boolean isCanViewContact() {
		return currUser.isCan_view_contact();
	}
	private void getUid() {
		UIDForm form = iview.getParamForm();
		if (form != null && !TextUtils.isEmpty(form.getUid())) {
			uid = form.getUid();
		}
	}

	public boolean isGreat(String uid) {
		return userController.isGreetToday(uid);
	}
	public void getData() {
		getUid();
		// No request is made while uid is empty, so in that case the view gets neither a start
		// call nor a finish call.
		if (!TextUtils.isEmpty(uid)) {
			iview.startRequestData();
			initDetailCallback();
			userController.getUserDetails(uid, detailCallback);
		}
	}
	
	/**
	 * Copied from the loaded user's contact permission on each successful detail load; it is false
	 * until then.
	 */
	private boolean isVip;
	public boolean selfIsVip() {
		return isVip;
	}

	private void initDetailCallback() {
		if (detailCallback == null) {
			detailCallback = new RequestDataCallback<UserDetailP>() {

				@Override
				public void dataCallback(UserDetailP obj) {
					// The view's loading state ends before the response is checked, so it also
					// ends when the request fails.
					iview.requestDataFinish();
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							currUser = obj;
							isVip = obj.isCan_view_contact();
							iview.dataChange(obj);
						} else {
							iview.requestDataFail(obj.getError_reason());
						}
					}
				}
			};
		}
	}

	public void report() {
		if (currUser == null || TextUtils.isEmpty(currUser.getUid()))
			return;
		iview.report(currUser.getUid());
	}

	public void black() {
		if (currUser == null || TextUtils.isEmpty(currUser.getUid()))
			return;
		initBlackCallback();
		userController.blackUser(currUser.getUid(), blackCallback);
	}

	private void initBlackCallback() {
		if (blackCallback == null) {
			blackCallback = new RequestDataCallback<GeneralResultP>() {

				@Override
				public void dataCallback(GeneralResultP obj) {
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							iview.blackSuccess(obj.getError_reason());
						} else {
							iview.blackFail(obj.getError_reason());
						}
					}
				}
			};
		}
	}

	public void follow() {
		if (currUser == null || TextUtils.isEmpty(currUser.getUid()))
			return;
		initFollowCallback();
		userController.followUser(currUser.getUid(), followCallback);
	}

	private void initFollowCallback() {
		if (followCallback == null) {
			followCallback = new RequestDataCallback<GeneralResultP>() {

				@Override
				public void dataCallback(GeneralResultP obj) {
					if (checkCallbackData(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							iview.followSuccess(obj.getError_reason());
						} else {
							iview.followFail(obj.getError_reason());
						}
					} else {
						iview.followFail("");
					}
				}
			};
		}
	}

	/**
	 * Reuses detailCallback, so a random user replaces currUser just as a normal detail load does.
	 * That callback is created in getData, so getData must have run first.
	 */
	public void next() {
		iview.startRequestData();
		userController.nextRandomUser(detailCallback);
	}

	/**
	 * Sends an empty greeting text to the stored user. currUser is not checked here, so a user
	 * must already be loaded.
	 */
	public void greet() {
		initGreetCallback();
		userController.greet(currUser.getUid(), "", greetCallback);
	}

	public UserDetailP getCurrUser() {
		return currUser;
	}

	public void setCurrUser(UserDetailP currUser) {
		this.currUser = currUser;
	}

	/**
	 * False when no user is loaded or the loaded uid is empty; otherwise it returns the server's
	 * followed flag.
	 */
	public boolean isLove() {
		return (currUser != null && !TextUtils.isEmpty(currUser.getUid())) ? currUser.isFollowed() : false;
	}

	public boolean isSend(String uid) {
		return false;
	}

	private void initGreetCallback() {
		if (greetCallback == null) {
			greetCallback = new RequestDataCallback<GreetP>() {

				@Override
				public void dataCallback(GreetP obj) {
					if (checkCallbackData(obj, true)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							iview.greetSuccess(obj.getError_reason());
						} else {
							iview.greetFail(obj.getError_reason());
						}
					}
				}
			};
		}
	}

	@Override
	public IView getIView() {
		return iview;
	}
	
	/**
	 * The current user's albums are handed to the app controller first, then a form carries the
	 * nickname, uid and tapped index. For example, tapping the third grid cell passes 2.
	 */
	public void toMorePhotos(int index) {
		setTempData();
		PhotoForm form = new PhotoForm();
		form.setCurrIndex(0);
		form.setNickName(currUser.getNickname());
		form.setUid(currUser.getUid());
		form.setCurrIndex(index);
		iview.toMorePhotos(form);
	}
	
	private void setTempData() {
		if(currUser != null) {
			getAppController().setTempData(currUser.getUid(), currUser.getAlbums());
		}
	}
	
	public void message(UserDetailP uDetailP){
	}

	public void toEditInfo() {
		getAppController().getFunctionRouter().profileEidt();
	}
	
	public void back() {
		if(singleStart) {
			getAppController().getFunctionRouter().mainActivity();
		} else {
			iview.finish();
		}
	}

	/**
	 * Set only by a successful detail load or by setCurrUser, and null before that.
	 */
	private UserDetailP currUser = null;
	private IDetailsView iview = null;
	private IUserController userController = null;
	/**
	 * Each callback is built once and then reused, and each one calls back into iview.
	 */
	private RequestDataCallback<UserDetailP> detailCallback = null;
	private RequestDataCallback<GreetP> greetCallback = null;
	private RequestDataCallback<GeneralResultP> followCallback = null;
	private RequestDataCallback<GeneralResultP> blackCallback = null;
	private boolean singleStart = false;
}
