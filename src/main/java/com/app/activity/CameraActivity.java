/*
 * Lets a screen get a picture from the camera or the album through a menu that slides up from the
 * bottom, and hands the picture to a callback as a file path. Each menu choice stores the callback
 * and crop screen in the shared CameraPresenter and then starts the system screen. The result
 * comes back through onActivityResult, which must keep forwarding to the presenter. The presenter
 * holds only one callback and crop pair, so a newer request replaces an older one that has not
 * returned yet.
 */
package com.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.activity.persenter.Presenter;
import com.app.activity.presenter.CameraPresenter;
import com.app.controller.RequestDataCallback;
import com.calrolor.main.R;

/** A screen that takes pictures from the camera or album, cropped when a crop screen is given. */
public abstract class CameraActivity extends YFBaseActivity {

    /** Used by the methods below whatever a subclass's getPresenter returns. */
    private final CameraPresenter cameraPresenter = new CameraPresenter(this);

    @Override
    protected Presenter getPresenter() {
        return cameraPresenter;
    }

    /** The mode (0 avatar, 1 album photo) does not change the steps: same menu, same crop. */
    public void takePicture(final RequestDataCallback<String> callback, final Class<?> cropActivity,
            int mode) {
        // dialogContext gives the parent activity when this screen sits inside tabs, so the dialog
        // has a window to attach to.
        final Dialog menu = new Dialog(dialogContext());
        menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menu.setContentView(R.layout.camera_pop_menu);
        Window window = menu.getWindow();
        // Sits at the bottom at full width, with a height that follows the layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.animation_camera_pop_menu);
        menu.findViewById(R.id.btn_camera_pop_camera).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the other screen starts, so the menu is not still open
                        // when the user comes back.
                        menu.dismiss();
                        camera(callback, cropActivity);
                    }
                });
        menu.findViewById(R.id.btn_camera_pop_album).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.dismiss();
                        selectAlbum(callback, cropActivity);
                    }
                });
        menu.findViewById(R.id.btn_camera_pop_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.dismiss();
                    }
                });
        menu.show();
    }

    /** cropActivity null passes it on uncropped. */
    public void camera(RequestDataCallback<String> callback, Class<?> cropActivity) {
        // The pair must be stored before the launch, because the presenter reads it only when the
        // result arrives.
        cameraPresenter.setCallback(callback, cropActivity);
        cameraPresenter.getPicFromCamera();
    }

    public void selectAlbum(RequestDataCallback<String> callback, Class<?> cropActivity) {
        cameraPresenter.setCallback(callback, cropActivity);
        cameraPresenter.getPicFromAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super. The presenter ignores request codes that are not its own and any
        // result other than RESULT_OK.
        cameraPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
