/*
 * Screen with two buttons for picking a new avatar, from the camera or from the album. Each button
 * hands off to a CameraPresenter. The pick result comes back through onActivityResult and is
 * forwarded to that presenter. After cropping in CropActivity, the file path reaches the callback
 * that uploads it through the user controller. The back and home keys are kept out of the default
 * key handling.
 */
package com.calrolor.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.activity.CropActivity;
import com.app.activity.persenter.Presenter;
import com.app.activity.presenter.CameraPresenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.ui.BaseActivity;
import com.calrolor.main.R;

public class VipActivity extends BaseActivity implements View.OnClickListener {

    private Button btnCamera, btnAlbum;
    private CameraPresenter cameraPresenter;

    String actionid;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.app_name);
        // The presenter is created here, before any click can reach onClick, which dereferences
        // it.
        cameraPresenter = new CameraPresenter(this);
        // The cropped picture becomes the new avatar, as on the upload screen.
        cameraPresenter.setCallback(new RequestDataCallback<String>() {
            @Override
            public void dataCallback(String path) {
                ControllerFactory.getUserController().uploadAvatar(path, null, null);
            }
        }, CropActivity.class);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        /**
         * 通过相机摄影或者本地选取获取头像
         */
        btnCamera = (Button) findViewById(R.id.btn_present_vip_avatar_from_camera);
        btnAlbum = (Button) findViewById(R.id.btn_present_vip_avatar_from_album);
        btnCamera.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_present_vip_avatar_from_camera:
                cameraPresenter.getPicFromCamera();
                break;

            case R.id.btn_present_vip_avatar_from_album:
                cameraPresenter.getPicFromAlbum();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are forwarded, so cancelled or failed picks never reach the
        // presenter; super.onActivityResult is not called here.
        if (resultCode == RESULT_OK) {
            if (cameraPresenter != null) {
                cameraPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false here, without calling super, keeps these two keys out of the default
        // handling that the last line applies to every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

}
