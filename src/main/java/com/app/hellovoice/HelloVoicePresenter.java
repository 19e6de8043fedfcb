/*
 * Drives the greeting-voice screen around one RingMessageP that holds the user's recorded clip.
 * sendRing uploads that message through the user controller, and getRing replaces it with the
 * server copy when that copy has content. Both requests call startRequestData on the view first,
 * and a reply that fails checkCallbackData returns before requestDataFinish is reached. The shared
 * RuntimeData flag whetherNew decides whether skip and jump close the page or hand off to the
 * start process.
 */
package com.app.hellovoice;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.RingMessageP;
import com.app.ui.IView;

import java.io.File;

/**
 * 打招呼语音页面的数据层，处理各种数据，请求服务器等
 * 
 */
public class HelloVoicePresenter extends Presenter {

	public IHelloVoiceView iview;
	private IUserController userController;
	/**
	 * Starts empty and is reused across uploads, so content and duration from an earlier call stay
	 * set until they are overwritten.
	 */
	private RingMessageP onlineRingMessageP;

	public HelloVoicePresenter(IHelloVoiceView iview) {
		super();
		this.iview = iview;
		userController=ControllerFactory.getUserController();
		onlineRingMessageP=new RingMessageP();
	}

	@Override
	public void onCreate(Context activity) {

	}

	public RingMessageP getOnlineRingMessage() {
		return onlineRingMessageP;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public IView getIView() {
		return iview;
	}

	/** 是否可以使用媒体 */
	public boolean canUseMedia() {
		return true;
	}

	/** 上传录音*/
	public void sendRing(String path,int time) {
		// The path is stored before the file check, so a rejected path still remains as the
		// message content.
		onlineRingMessageP.setContent(path);
		File mRecording = new File(path);
		if (!mRecording.isFile()) {
			iview.changeRightText("错误");
			return;
		}
		
		onlineRingMessageP.setDuration(time);
		iview.startRequestData();
		// The empty HttpProgress subclass ignores upload progress.
		userController.setRingMessage(onlineRingMessageP, new HttpProgress(){}, new RequestDataCallback<RingMessageP>() {
			public void dataCallback(RingMessageP obj) {
				if (!checkCallbackData(obj, false)) {
					return;
				}
				iview.requestDataFinish();
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					// Only new users get the save label; for others the view just shows the
					// returned duration.
					if (RuntimeData.getInstance().whetherNew) {
						iview.changeRightText("保存");
					}
					iview.has_ring_message(obj.getDuration());
				} else {
					iview.requestDataFail(obj.getError_reason());
				}
			}
		});
	}

	/** 用户加载录音request */
	public void getRing() {
		iview.startRequestData();
		userController.getRingMessage(new RequestDataCallback<RingMessageP>() {
			public void dataCallback(RingMessageP obj) {
				if (!checkCallbackData(obj, false)) {
					return;
				}
				iview.requestDataFinish();
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					if (!TextUtils.isEmpty(obj.getContent())) {
						// The server object replaces the local one only when it has content, so an
						// empty reply leaves the local message as it was.
						onlineRingMessageP = obj;
						iview.has_ring_message(obj.getDuration());
					} else {
						iview.do_not_have_ring_message();
					}
				} else {
					iview.do_not_have_ring_message();
				}
			}
		});
	}

	/** 跳过 */
	public void skip() {
		// New users cannot skip; for them this call does nothing.
		if (!RuntimeData.getInstance().whetherNew) {
			iview.finish();
		}
	}

	/** 新用户进入启动流程的下一步，否则关闭页面 */
	public void jump() {
		if (RuntimeData.getInstance().whetherNew) {
			StartProcess startProcess = getAppController()
					.getStartProcess();
			// With no start process, a new user's page is simply closed, as for existing users.
			if (startProcess == null) {
				iview.finish();
			} else {
				startProcess.afterHelloVoice();
			}
		} else {
			iview.finish();
		}
	}

}
