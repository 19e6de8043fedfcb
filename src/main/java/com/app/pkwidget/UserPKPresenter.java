/*
 * Holds the loaded user list and a round counter for either PK widget, and drives that widget's
 * flow. getPKListAndrefresh fetches the list, then calls dataChange on the view or ends the flow
 * on an error code. Pair rounds use pkNext and pkWoman to show users two at a time and greet each
 * pick, for up to six rounds; pkMan instead greets the first six users in one batch. Finishing
 * goes through pkFinish, which hands the current user's sex to the app's start process.
 */
package com.app.pkwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

public class UserPKPresenter extends Presenter {
	private IPKView iview;
	private IUserController iUserController;
	private UsersP users = null;
	private final int pkWomanNum = 6;
	/**
	 * Number of rounds already shown; it grows by one each time a pair is shown, from 0 to 6.
	 */
	private int pkStep = 0;

	public UserPKPresenter(IPKView iview) {
		super();
		this.iview = iview;
		iUserController  = ControllerFactory.getUserController();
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
	
	public void pkWoman(String uid) {
		// The greet's result is ignored, and pkNext runs at once without waiting for the reply.
		iUserController.greet(uid, null,
				new RequestDataCallback<GreetP>() {

					@Override
					public void dataCallback(GreetP result) {
					}
				});
		pkNext();
	}
	
	// each step shows the next pair of users from the list
	public void pkNext() {
		if(pkStep == pkWomanNum) {
			pkFinish();
		}else {
			// Needs at least 12 users, two per round; with fewer, no pair is shown and the step
			// does not advance. For example, step 2 shows positions 4 and 5.
			if(null !=users && null != users.getList() && (users.getList().size() > pkWomanNum*2 -1)) {
			UserSimpleB user1 = users.getList().get(pkStep * 2);
			UserSimpleB user2 = users.getList().get(pkStep * 2 + 1);
			iview.pkNext(user1,user2);
			pkStep++;
			}
		}
	}
	
	public void getPKListAndrefresh() {
		iview.startRequestData();
		iUserController.getPK( new RequestDataCallback<UsersP>() {
			@Override
			public void dataCallback(UsersP result) {
				// Loading ends before the result is checked, so it also ends on failure.
				iview.requestDataFinish();
				// When this check fails, neither dataChange nor skip runs.
				if(checkCallbackData(result, false)) {
					if (result.getError() ==  BaseProtocol.Error.ErrorNone.getValue()) {
						users = result;
						iview.dataChange();
					} else {
						skip();
					}
				}
			}
		});
	}
	
	public void pkMan() {
		// Needs at least six users; with fewer, no greet is sent and no loading is shown.
		if(null !=users && null != users.getList() && (users.getList().size() > pkWomanNum -1)) {
			iview.startRequestData();
			List<String> uids = new ArrayList<String>();
			for (int i = 0; i < pkWomanNum; i++) {
				uids.add(users.getList().get(i).getUid());
			}
			 iUserController.batchGreet( uids, new RequestDataCallback<GeneralResultP>(){
				 @Override
				public void dataCallback(GeneralResultP result) {
					 iview.requestDataFinish();
				}
			 });
		}
		// Runs right after the batch request is sent, so the flow moves on whether or not the
		// greet succeeds.
		pkFinish();
	}

	public int getRemainSteps() {
		return pkWomanNum - pkStep;
	}

	public void pkFinish() {
		StartProcess process = getAppController().getStartProcess();
		if (null != process) {
			process.afterPK(iUserController.getCurrentLocalUser().getSex());
		}
	}

	/**
	 * Checks for the same start process that pkFinish checks again, so it acts exactly as
	 * pkFinish.
	 */
	public void skip() {
		StartProcess process = getAppController().getStartProcess();
		if (null != process) {
			this.pkFinish();
		}
	}

	public UserSimpleB getUser(int position) {
		UserSimpleB user=null;
		// Returns null when no list is loaded or the position is past its end; dataChange relies
		// on this to stop.
		if(null !=users && null != users.getList() && position < users.getList().size()) {
			user = users.getList().get(position);
		}
		return user;
	}
}
