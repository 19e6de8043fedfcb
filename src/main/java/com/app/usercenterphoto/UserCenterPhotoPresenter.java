/*
 * Loads, adds, deletes and opens photos of the local user's album for an IUserCenterPhotoView.
 * Each request tells the view it started and finished, then checks the result; after a successful
 * upload or delete, getAlbumData runs again, which replaces the local user and refills the albums
 * list in place before asking the view to redraw. The list object lives as long as the presenter,
 * so an adapter holding it sees every refill.
 */
package com.app.usercenterphoto;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/** The local user's own album. */
public class UserCenterPhotoPresenter extends Presenter {
    private IUserCenterPhotoView iview;
    private IUserController userController;
    /**
     * Never reassigned, only cleared and refilled, so the reference handed out by getAlbums stays
     * current.
     */
    private List<AlbumPhotoB> albums = new ArrayList<AlbumPhotoB>();

    public UserCenterPhotoPresenter(IUserCenterPhotoView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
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

    public List<AlbumPhotoB> getAlbums() {
        return albums;
    }

    /** The album comes with the own profile (uid ""), which then replaces the local user. */
    public void getAlbumData() {
        iview.startRequestData();
        userController.getUserDetails("", new RequestDataCallback<UserDetailP>() {

            @Override
            public void dataCallback(UserDetailP obj) {
                iview.requestDataFinish();
                // Only results that pass checkCallbackData reach the error check; otherwise
                // nothing more happens here after requestDataFinish.
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        userController.setCurrentLocalUser(obj);
                        // Replacing the contents instead of appending keeps the list equal to the
                        // server's album on each load.
                        albums.clear();
                        albums.addAll(obj.getAlbums());
                        iview.dataChange();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void uploadPhoto(String path) {
        iview.startRequestData();
        userController.uploadAlbumPhoto(path, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.setComeraPhotoSuccess(obj.getError_reason());
                        // The grid is not patched locally; the whole album is fetched again so
                        // positions match the server.
                        getAlbumData();
                    } else {
                        iview.setComeraPhotoFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void deletePhoto(AlbumPhotoB photo) {
        iview.startRequestData();
        userController.deleteAlbumPhoto(photo.getId(), new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.delectPhotoSuccess(obj.getError_reason());
                        // A delete also refetches the album, so later photos move up one cell
                        // instead of leaving a gap.
                        getAlbumData();
                    } else {
                        iview.delectPhotoFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    /** Album data goes through the app controller's temp store, keyed by uid, as for details. */
    public void checkPhoto(int index) {
        UserDetailP currUser = userController.getCurrentLocalUser();
        // A copy is stored, so later refills of albums do not change what the viewer reads; index
        // is the position in that copy, e.g. grid cell 3 gives index 2.
        getAppController().setTempData(currUser.getUid(), new ArrayList<AlbumPhotoB>(albums));
        PhotoForm form = new PhotoForm();
        form.setUid(currUser.getUid());
        form.setNickName(currUser.getNickname());
        form.setCurrIndex(index);
        iview.checkPhoto(form);
    }
}
