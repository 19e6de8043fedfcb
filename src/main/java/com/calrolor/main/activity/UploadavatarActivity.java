/*
 * Hosts the avatar upload widget on top of CameraActivity. The widget's album, camera and picture
 * requests go to the camera base class with CropActivity as the follow-up screen. Each result
 * returns to the widget through the RequestDataCallback it supplied. The jump text and the Back
 * key both call the widget's skip().
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.RequestDataCallback;
import com.app.model.ActivityManager;
import com.app.ui.BaseWidget;
import com.app.uploadavatar.IUploadavatarWidgetView;
import com.app.uploadavatar.UploadavatarWidget;
import com.calrolor.main.R;

public class UploadavatarActivity extends CameraActivity implements
		IUploadavatarWidgetView {

	private UploadavatarWidget uploadWidget;
	private TextView txtView_uploadavata_jump;

	@Override
	protected BaseWidget onCreateWidget() {
		uploadWidget = (UploadavatarWidget) findViewById(R.id.widget_uploadavatar);
		// The widget receives this activity through start(...) rather than a separate
		// setWidgetView call.
		uploadWidget.start(UploadavatarActivity.this);
		txtView_uploadavata_jump=(TextView)findViewById(R.id.txtView_uploadavata_jump);
		return uploadWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.uploadavatar);
		// Adds this instance to the shared ActivityManager list.
		ActivityManager.getInstance().addActivity(this);
		txtView_uploadavata_jump.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploadWidget.skip();
			}
		});
	}

	@Override
	public void toAlbum(RequestDataCallback<String> callBack) {
		selectAlbum(callBack, CropActivity.class);
	}

	@Override
	public void toTakePhoto(RequestDataCallback<String> callBack) {
		camera(callBack, CropActivity.class);
	}

	@Override
	public void takePicture(RequestDataCallback<String> callBack) {
		// The three-argument call resolves to the inherited takePicture overload, not back to this
		// method, so there is no recursion.
		takePicture(callBack,CropActivity.class,0);
	}

	/**
	 * Empty: a successful upload causes no UI reaction in this activity.
	 */
	@Override
	public void updateSuccess(String msg) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and routed to skip(). Other keys return false and never reach the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			uploadWidget.skip();
			result = true;
		}
		return result;
	}

}
