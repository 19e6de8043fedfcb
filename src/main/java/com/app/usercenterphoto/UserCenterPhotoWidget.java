/*
 * Own album grid that a host screen places and starts. start() creates the presenter first;
 * onCreateContent then builds the adapter over the presenter's list, and onAfterCreate asks for
 * the album, whose arrival calls dataChange. Taking a photo is left to the host through
 * getCameraPhoto, and the host returns the cropped file path through setCameraPhotoPath for
 * upload. Every result and IView call from the presenter is relayed to the host view given in
 * setWidgetView.
 */
package com.app.usercenterphoto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** 上传照片: own album grid; the first cell takes a new photo, a long press offers to delete. */
public class UserCenterPhotoWidget extends BaseWidget implements IUserCenterPhotoView {

    private GridView gvPhotos;
    private UserCenterPhotoAdapter adapter;
    private IUserCenterphotoWidgetView iview;
    private UserCenterPhotoPresenter presenter;

    public UserCenterPhotoWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserCenterPhotoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterPhotoWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        // presenter is already set here because start() calls getPresenter before onCreateContent;
        // with the other order it would still be null.
        loadLayout(R.layout.user_center_photo_widget);
        gvPhotos = (GridView) findViewById(R.id.gv_user_center_photo);
        // The adapter shares the presenter's list, so dataChange only has to redraw.
        adapter = new UserCenterPhotoAdapter(getContext(), presenter.getAlbums());
        gvPhotos.setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
        // Runs once per start(); until the album arrives the grid shows only the add cell.
        presenter.getAlbumData();
    }

    @Override
    protected void addViewAction() {
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is the add cell and photo indices are position - 1, so cell 1
                // opens photo 0.
                if (position == 0) {
                    // Goes straight to the host, the same as the widget's own getCameraPhoto.
                    iview.getCameraPhoto();
                } else {
                    presenter.checkPhoto(position - 1);
                }
            }
        });
        gvPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // false leaves a long press on the add cell unconsumed; true below marks a long
                // press on a photo as handled.
                if (position == 0) {
                    return false;
                }
                // getItem already applies the one-cell shift, so the position maps straight to its
                // photo.
                confirmDelete((AlbumPhotoB) adapter.getItem(position));
                return true;
            }
        });
    }

    /**
     * Nothing is deleted until the positive button is pressed; the cancel button has a null
     * listener and only closes the dialog.
     */
    private void confirmDelete(final AlbumPhotoB photo) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.userphoto_delect_confirm)
                .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deletePhoto(photo);
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null).create().show();
    }

    /** The picture the host took and cropped goes into the album. */
    public void setCameraPhotoPath(String path) {
        // A successful upload refetches the album, which redraws the grid through dataChange.
        presenter.uploadPhoto(path);
    }

    @Override
    public Presenter getPresenter() {
        // Created once, so onCreateContent, the listeners and onDestroy all act on the same
        // presenter.
        if (presenter == null) {
            presenter = new UserCenterPhotoPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // Must be set before start() or any click, because the click listener and every forwarding
        // method below call iview.
        this.iview = (IUserCenterphotoWidgetView) view;
    }

    @Override
    public void dataChange() {
        // The adapter reads the presenter's list directly, so no data needs to be passed here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getPhotoExist(String existphotoId) {
        iview.getPhotoExist(existphotoId);
    }

    @Override
    public void getCameraPhoto() {
        iview.getCameraPhoto();
    }

    @Override
    public void getPhotoisExist() {
        iview.getPhotoisExist();
    }

    @Override
    public void setComeraPhotoSuccess(String msg) {
        iview.setComeraPhotoSuccess(msg);
    }

    @Override
    public void setComeraPhotoFail(String msg) {
        iview.setComeraPhotoFail(msg);
    }

    @Override
    public void delectPhotoSuccess(String msg) {
        iview.delectPhotoSuccess(msg);
    }

    @Override
    public void delectPhotoFail(String msg) {
        iview.delectPhotoFail(msg);
    }

    @Override
    public void checkPhoto(PhotoForm photoForm) {
        iview.checkPhoto(photoForm);
    }

    @Override
    public void showJoinVIP() {
        iview.showJoinVIP();
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
}
