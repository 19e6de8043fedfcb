/*
 * Runs a registration question-and-answer flow. It loads the current local user and that user's
 * question list, lets the widget read each question's title and answer choices, and writes each
 * chosen answer into the user object. At the end it sends the user details for update and moves on
 * to the next start step. Question ids are turned into UserDataType values by the shared
 * UserRegisterManager, which also supplies the answer arrays. Methods that take an index expect 0
 * <= index < getQuestionsLength().
 */
package com.app.reganswerwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.RegisterQuestionB;
import com.app.reganswerwidget.UserRegisterManager.UserDataType;
import com.app.ui.IView;

import java.util.List;

/**
 * 
 * 注册问答的业务层
 * 
 */
public class RegAnswerPresenter extends Presenter {

	/**
	 * View that receives error messages and finish requests from this presenter.
	 */
	private IRegAnswerView iview;

	private IUserController iUserController;

	private UserRegisterManager registerManager;

	/**
	 * Questions read once in the constructor from the current local user; may be null, which
	 * getQuestionsLength reports as 0.
	 */
	private List<RegisterQuestionB> questions;

	/**
	 * User object that gathers every answer in memory until saveData sends it.
	 */
	private UserDetailP currUser;

	public RegAnswerPresenter(IRegAnswerView iview) {
		this.iview = iview;
		iUserController = ControllerFactory.getUserController();
		// The current local user is read once here, and all later setter calls in saveLoaclData go
		// to this same object.
		currUser = iUserController.getCurrentLocalUser();
		questions = currUser.getQuestions();
		registerManager = UserRegisterManager.Instance();
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public IView getIView() {
		return this.iview;
	}

	/**
	 * 保存到本地数据 注册类型
	 * 
	 * @param position
	 *            对应的问题position
	 * @param txt
	 *            传递的参数
	 */
	public void saveLoaclData(int position, String txt) {
		// The question's id picks the target field. For example, id 16 maps to HEIGHT_WOMAN, so
		// txt goes to setHeight. Any id outside 1 to 23 maps to INCOME and sets income.
		UserDataType type = registerManager.getTypes(questions.get(position)
				.getId());
		if (type == UserDataType.INCOME) {
			currUser.setIncome(txt);
		} else if (type == UserDataType.INTEREST) {
			currUser.setInterests(txt);
		} else if (type == UserDataType.PERSONALITY) {
			currUser.setPersonalities(txt);
		} else if (type == UserDataType.OCCUPATION) {
			currUser.setOccupation(txt);
		} else if (type == UserDataType.EDUCATION) {
			currUser.setEducation(txt);
		} else if (type == UserDataType.BLOOD_TYPE) {
			currUser.setBlood_type(txt);
		} else if (type == UserDataType.HOUSE) {
			currUser.setHouse(txt);
		} else if (type == UserDataType.CAR) {
			currUser.setCar(txt);
		} else if (type == UserDataType.MARRIAGE) {
			currUser.setMarriage(txt);
		} else if (type == UserDataType.WILL_CHILD) {
			currUser.setWill_child(txt);
		} else if (type == UserDataType.WILL_PREMARITAL_SEX) {
			currUser.setWill_premarital_sex(txt);
		} else if (type == UserDataType.CHARM_POSITION) {
			currUser.setCharm_position(txt);
		} else if (type == UserDataType.WILL_PARENT) {
			currUser.setWill_parent(txt);
		} else if (type == UserDataType.WILL_LONG_DISTANCE) {
			currUser.setWill_long_distance(txt);
		} else if (type == UserDataType.HEIGHT_MAN) {
			currUser.setHeight(txt);
		} else if (type == UserDataType.HEIGHT_WOMAN) {
			currUser.setHeight(txt);
		} else if (type == UserDataType.WEIGHT_MAN) {
			currUser.setWeight(txt);
		} else if (type == UserDataType.WEIGHT_WOMAN) {
			currUser.setWeight(txt);
		} else if (type == UserDataType.MALE_LOVE_TYPE) {
			currUser.setLove_type(txt);
		} else if (type == UserDataType.FEMAILE_LOVE_TYPE) {
			currUser.setLove_type(txt);
		} else if (type == UserDataType.CONSTELLATION) {
			currUser.setConstellation(txt);
		} else if (type == UserDataType.NICKNAME) {
			currUser.setNickname(txt);
		} else if (type == UserDataType.PERSONALITY_MAN) {
			currUser.setPersonalities(txt);
		} else if (type == UserDataType.PERSONALITY_WOMAN) {
			currUser.setPersonalities(txt);
		}

	}

	/**
	 * @param index
	 * @return 获取问题
	 */
	public String getQuestionTitle(int index) {
		return questions.get(index).getQuestion();
	}

	/**
	 * @return 获取列表的长度
	 */
	public int getQuestionsLength() {
		// Null-safe count, so the widget can treat a missing list as zero questions.
		return questions == null ? 0 : questions.size();
	}

	public String[] getAnswerArray(int index, Context context) {
		// The choices come from a string-array resource picked by the question id; types without a
		// matching array give null.
		return registerManager.getAnswers(
				questions.get(index).getId(), context);
	}

	public int getLength(int index, Context context) {

		// Same lookup as getAnswerArray; the widget uses the count to choose between grid and
		// list.
		return registerManager
				.getAnswers(questions.get(index).getId(), context).length;
	}

	/**
	 * 保存答案
	 */
	public void saveData() {
		// Sends the whole user object with every collected answer in one request.
		iUserController.updateDetails(currUser, new RequestDataCallback<UserDetailP>() {

			@Override
			public void dataCallback(UserDetailP obj) {
				if (checkCallbackData(obj, false)) {
					// On ErrorNone the answered object becomes the current local user; any other
					// code passes the server's error reason to the view.
					if (obj.getError() == BaseProtocol.Error.ErrorNone
							.getValue()) {
						// 成功
						// 设置当前对象
						iUserController.setCurrentLocalUser(currUser);
					} else {
						iview.requestDataFail(obj.getError_reason());
					}
				}
			}
		});
		// after() runs as soon as the request has been issued, not from inside the callback.
		after();
	}

	/**
	 * 执行下一步
	 */
	public void after() {
		// Without a start process there is no next step, so the screen simply closes.
		StartProcess process = getAppController().getStartProcess();
		if (null == process) {
			iview.finish();
			return;
		}
		// The next step receives the current local user's sex, whereas skip passes -1 in its
		// place.
		process.afterAnswer(iUserController.getCurrentLocalUser().getSex());

	}
	
	/**
	 * 跳过
	 */
	public void skip(){
		StartProcess process = getAppController().getStartProcess();
		if (null == process) {
			iview.finish();
			return;
		}
		//-1为跳过
		process.afterAnswer(-1);
		
	}

	/**
	 * 判断是否为height
	 * 
	 * @param index
	 */
	public boolean isHeight(int index) {
		// Either gender variant of height counts as a height question.
		if (registerManager.getTypes(questions.get(index).getId()) == UserDataType.HEIGHT_MAN
				|| registerManager.getTypes(questions.get(index).getId()) == UserDataType.HEIGHT_WOMAN) {
			return true;
		}
		return false;
	}

}
