/*
 * Screen part for choosing a new avatar. Clicks on the album button, the camera button or the
 * preview image go through the widget's own IUploadavatarWidgetView methods to the host view given
 * in setWidgetView. The host answers pictureCallback with a file path, which is decoded into the
 * preview and uploaded by the presenter. Every IView and result call from the presenter is relayed
 * to the host in the same way.
 */
package com.app.uploadavatar;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Avatar upload: a picture from the album or the camera is shown and uploaded at once. */
public class UploadavatarWidget extends BaseWidget implements IUploadavatarWidgetView,
        View.OnClickListener {
    private IUploadavatarWidgetView iwidgetView = null;
    private UploadavatarPresenter presenter = null;
    private ImageView imgPreview = null;
    private Button btnAlbum = null;
    private Button btnCamera = null;
    /**
     * Shared by all three sources; it uses presenter, which start() has already created through
     * getPresenter before any click listener is set.
     */
    private RequestDataCallback<String> pictureCallback = new RequestDataCallback<String>() {
        @Override
        public void dataCallback(String path) {
            // The preview is set before the upload result is known, so it shows the picture even
            // when the upload then fails.
            imgPreview.setImageBitmap(BitmapFactory.decodeFile(path));
            presenter.uploadAvatar(path);
        }
    };

    public UploadavatarWidget(Context context) {
        super(context);
    }

    public UploadavatarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadavatarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.uploadavatar_widget);
        imgPreview = (ImageView) findViewById(R.id.img_uploadavatar_preview);
        btnAlbum = (Button) findViewById(R.id.btn_uploadavatar_album);
        btnCamera = (Button) findViewById(R.id.btn_uploadavatar_camera);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        imgPreview.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The preview image lets the user pick a source through takePicture, while each button
        // goes straight to one source.
        if (v.getId() == R.id.btn_uploadavatar_album) {
            toAlbum(pictureCallback);
        } else if (v.getId() == R.id.btn_uploadavatar_camera) {
            toTakePhoto(pictureCallback);
        } else if (v.getId() == R.id.img_uploadavatar_preview) {
            takePicture(pictureCallback);
        }
    }

    /**
     * Created once and kept, so start(), the picture callback and skip() all act on the same
     * presenter.
     */
    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new UploadavatarPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iwidgetView = (IUploadavatarWidgetView) view;
    }

    /** The jump text and back. */
    public void skip() {
        // With no start process the presenter closes the host through finish(); otherwise the
        // process picks the next screen.
        presenter.next();
    }

    @Override
    public void toAlbum(RequestDataCallback<String> callBack) {
        iwidgetView.toAlbum(callBack);
    }

    @Override
    public void toTakePhoto(RequestDataCallback<String> callBack) {
        iwidgetView.toTakePhoto(callBack);
    }

    @Override
    public void takePicture(RequestDataCallback<String> callBack) {
        iwidgetView.takePicture(callBack);
    }

    @Override
    public void updateSuccess(String msg) {
        iwidgetView.updateSuccess(msg);
    }

    @Override
    public void finish() {
        iwidgetView.finish();
    }

    @Override
    public void netUnable() {
        iwidgetView.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iwidgetView.netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        iwidgetView.startRequestData();
    }

    @Override
    public void requestDataFinish() {
        iwidgetView.requestDataFinish();
    }

    @Override
    public void requestDataFail(String msg) {
        iwidgetView.requestDataFail(msg);
    }
}
