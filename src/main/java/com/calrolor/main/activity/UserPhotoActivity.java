/*
 * Photo upload screen built on CameraActivity that hosts the user-centre photo widget. When the
 * widget asks for a camera photo, the inherited takePicture runs with CropActivity, and the
 * resulting path goes back to the widget through setCameraPhotoPath. Save and delete outcomes
 * arrive as four callbacks, each showing the returned message or a default resource string when
 * that message is null or empty. Tapping a photo opens PhotoActivity with its PhotoForm, and
 * several callbacks are left empty.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.activity.PhotoActivity;
import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.ui.BaseWidget;
import com.app.usercenterphoto.IUserCenterphotoWidgetView;
import com.app.usercenterphoto.UserCenterPhotoWidget;
import com.calrolor.main.R;

/**
 * 上传照片
 *
 */
public class UserPhotoActivity extends CameraActivity implements IUserCenterphotoWidgetView {
    /**
     * Assigned in onCreateWidget; the camera callback writes its result back into it.
     */
    private UserCenterPhotoWidget centerPhotoWidget = null;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.userphoto_title);
    }

    @Override
    protected Presenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    protected BaseWidget onCreateWidget() {
        centerPhotoWidget = (UserCenterPhotoWidget) findViewById(R.id.user_center_photo);
        centerPhotoWidget.setWidgetView(this);
        centerPhotoWidget.start();
        return centerPhotoWidget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        showLeftBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

    }


    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public void getPhotoExist(String existphotoId) {

    }

    @Override
    public void getCameraPhoto() {
        // The returned path string is forwarded unchanged to the widget as the camera photo path.
        takePicture(new RequestDataCallback<String>() {

            @Override
            public void dataCallback(String obj) {
                centerPhotoWidget.setCameraPhotoPath(obj);
            }
        }, CropActivity.class, 1);
    }

    @Override
    public void getPhotoisExist() {

    }

    @Override
    public void setComeraPhotoSuccess(String msg) {
        // TextUtils.isEmpty treats null and empty alike, so a null msg shows the
        // userphoto_save_success string, while a message such as "ok" is shown as given; the three
        // callbacks below follow the same pattern.
        msg = TextUtils.isEmpty(msg) ? getResString(R.string.userphoto_save_success) : msg;
        showToast(msg);
    }

    @Override
    public void setComeraPhotoFail(String msg) {
        msg = TextUtils.isEmpty(msg) ? getResString(R.string.userphoto_save_fail) : msg;
        showToast(msg);
    }

    @Override
    public void delectPhotoSuccess(String msg) {
        msg = TextUtils.isEmpty(msg) ? getResString(R.string.userphoto_delect_success) : msg;
        showToast(msg);
    }

    @Override
    public void delectPhotoFail(String msg) {
        msg = TextUtils.isEmpty(msg) ? getResString(R.string.userphoto_delect_fail) : msg;
        showToast(msg);
    }

    @Override
    public void checkPhoto(PhotoForm photoForm) {
        goTo(PhotoActivity.class, photoForm);
    }

    @Override
    public void showJoinVIP() {

    }


}
