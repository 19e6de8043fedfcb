/*
 * Turns a registration bean into a pre-registration request and sends the server's reply to the
 * view. registerMale and registerFemale set the sex to 1 or 0 and then call register. register
 * copies the filled-in fields into a UserDetailP, caches it in RuntimeData and calls pre_register
 * on the user controller, whose callback runs registerResult. registerResult acts only when
 * checkCallbackData accepts the reply, then branches on the error code. On success it finishes
 * login and starts the view's StartProcess; on a general or forbidden error it reports failure to
 * the view.
 */
package com.app.register;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.SoftVersionP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenter extends Presenter {

	IUserController userController = null;

	IRegisterView iview = null;

	/**
	 * The controller comes from the factory at construction, so every request from this presenter
	 * goes through that single controller instance.
	 */
	public RegisterPresenter(IRegisterView iview) {
		userController = ControllerFactory.getUserController();
		this.iview = iview;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	public void registerMale(RegisterB reg){
		reg.setSex(1);
		register(reg);

	}

	public void registerFemale(RegisterB reg){
		reg.setSex(0);
		register(reg);


	}

	/**
	 * An age of 0 counts as unset and is sent to the profile as the string "26"; any other value,
	 * e.g. 31, becomes "31". Empty text fields are skipped, so the profile keeps its own defaults
	 * for them.
	 */
	public void register(RegisterB reg) {
		UserDetailP uDetailP = new UserDetailP();
		if (reg.getAge() != 0) {
			uDetailP.setAge(String.valueOf(reg.getAge()));
		} else {
			uDetailP.setAge("26");
		}
		uDetailP.setSex(reg.getSex());
		if (!TextUtils.isEmpty(reg.getBirthday())) {
			uDetailP.setBirthday(reg.getBirthday());
		}
		if (!TextUtils.isEmpty(reg.getProvince())) {
			uDetailP.setProvince(reg.getProvince());
		}
		if (!TextUtils.isEmpty(reg.getCity())) {
			uDetailP.setCity(reg.getCity());
		}
		if (!TextUtils.isEmpty(reg.getNickName())) {
			uDetailP.setNickName(reg.getNickName());
		}
		// The local profile is cached before the request is sent, so it is stored whatever the
		// reply turns out to be.
		RuntimeData.getInstance().setPre_user(uDetailP);

		userController.pre_register(reg,
				new RequestDataCallback<UserDetailP>() {

					@Override
					public void dataCallback(UserDetailP user) {
						registerResult(user);
					}
				});
	}

	private void registerResult(UserDetailP user) {
		// Replies that checkCallbackData rejects, and error codes other than the three handled
		// here, produce no call on the view.
		if (checkCallbackData(user,true)) {
			if (user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
				StartProcess startProcess = iview.getStartProcess();
				if(TextUtils.isEmpty(user.getAuth())){
					userController.saveLoginUser(user, null);
					getAppController().bindPushCID();
					userController.loadGreetsToday();
					iview.regSuccess(user.getError_reason());
					getAppController().setStartProcess(startProcess);
					startProcess.start();
					iview.finish();
				}else if("mobile".equals(user.getAuth())){
					getAppController().setStartProcess(startProcess);
					startProcess.afterRegister(user.getSex());
					iview.finish();
				}else{
					userController.saveLoginUser(user, null);
					getAppController().bindPushCID();
					userController.loadGreetsToday();
					iview.regSuccess(user.getError_reason());
					getAppController().setStartProcess(startProcess);
					startProcess.start();
					iview.finish();
				}
			} else if (user.getError() == BaseProtocol.Error.ErrorGeneral.getValue()) {
				iview.regFail(user.getError_reason());
			}else if(user.getError()==BaseProtocol.Error.ErrorForbidden.getValue()){
				// A forbidden reply with a URL reuses the version dialog: the URL is the only
				// entry, the reason becomes the feature text, and the update is forced but not
				// direct. Failure is reported whether or not a URL is present.
				if (!TextUtils.isEmpty(user.getError_url())) {
					SoftVersionP version=new SoftVersionP();
					List<String> urls = new ArrayList<String>();
					urls.add(user.getError_url());
					version.setSofts(urls);
					version.setFeature(user.getError_reason());
					version.setForce_update(true);
					version.setUpdate_directly(false);
					DialogBuilder.Instance().showNewVersionTipDialog(getAppController(), version);
				}
				iview.regFail(user.getError_reason());
			}
		}
	}

	@Override
	public IView getIView() {
		return iview;
	}




	
}
