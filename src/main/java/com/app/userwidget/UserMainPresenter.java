/*
 * Presenter for the user-main screen that holds the current user's details. It starts from the
 * controller's cached local user, and getUserData replaces that user when the server answers
 * without error. The view asks it for VIP state, avatar, sex, follower entries and counts. Results
 * and errors go back through the IUserMainView callbacks. uploadAva sends a new avatar and maps
 * the server's review status to a view message. The user controller is fetched from
 * ControllerFactory once, at construction, and reused for every request.
 */
package com.app.userwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.FollowerB;
import com.app.ui.IView;

public class UserMainPresenter extends Presenter {

    private IUserMainView iview;
    /**
     * May be null when no local user is cached; getItem and getGuestCount check for that, while
     * the other getters assume a user is present.
     */
    private UserDetailP currUser;
    private IUserController userController = null;
    FollowersP fp;

    public UserMainPresenter(IUserMainView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        currUser = userController.getCurrentLocalUser();
        fp = new FollowersP();
    }

    /**
     * Returns the follower at the given position, or null when there is no user, no follower list,
     * or the position is not below the list size.
     */
    public FollowerB getItem(int position){
        FollowerB follower = null;
        if(currUser!=null && currUser.getFollowers()!=null && position<currUser.getFollowers().size()){
            follower = currUser.getFollowers().get(position);
        }
        return follower;
    }

    /**
     * 返回用户是否是VIP
     * @return
     */
    public boolean isVip(){
        return currUser.isVip();
    }

    /**
     * 是VIP显示更多关注者，不是叫人开通VIP
     */
    public void showMoreGuest(){
        // A VIP user is sent straight to the follower list; anyone else gets the upgrade prompt.
        if(currUser.isVip()) {//用户是VIP
            iview.toMoreGuest();
        }
        else {
            iview.showJoinVIP();
        }
    }

    public UserDetailP getCurrUser(){
        return currUser;
    }

    public String getSID(){
        return currUser.getSid();
    }

    /**
     * 获取用户信息
     */
    public void getUserData(){
        // Shows the loading state; the callback hides it first on every response, so a rejected or
        // failed answer also clears it.
        iview.startRequestData();
        userController.getUserDetails("", new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP userDetailP) {
                iview.requestDataFinish();
                if(!checkCallbackData(userDetailP, false)){
                    return;
                }
                // Only an error-free response replaces currUser; any other error code leaves the
                // previous data on screen.
                if(userDetailP.getError()==BaseProtocol.Error.ErrorNone.getValue()){
                    currUser = userDetailP;
                    // Drops visitor entries whose uid matches the current user; a missing list
                    // has none. The index steps back after a removal, so the entry that moves
                    // into its place is checked too.
                    for(int i = 0;currUser.getVisitors()!=null && i<currUser.getVisitors().size();i++){
                        if(currUser.getVisitors().get(i).getUid().equals(currUser.getUid())){
                            currUser.getVisitors().remove(i--);
                        }
                    }
                    // Stores the filtered user back as the cached local user, so a presenter built
                    // later starts from this data.
                    userController.setCurrentLocalUser(currUser);
                    // The view re-reads avatar and sex from this presenter, which already holds
                    // the new user at this point.
                    iview.userDataChange(currUser);
                }
            }
        });
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IView getIView() {
        return iview;
    }


    public IFunctionRouter getFunctionRouter(){
        return getAppController().getFunctionRouter();
    }

    /**
     * 返回浏览过用户的人数
     * @return
     */
    public int howManyPeopleSeeMe() {
        // Counts visitor entries after the self-visits were removed in getUserData, and gives 0
        // when there is no list.
        return currUser.getVisitors()!=null?currUser.getVisitors().size():0;
    }

    /**
     * 判断用户是否是男性
     * @return
     */
    public boolean isMan() {
        // True only when sex equals 1; any other value counts as not male.
        return currUser.getSex()==1;
    }

    /**
     * 判断用户是否有头像
     * @return
     */
    public boolean hasAvatar() {
        return currUser.isHasAvatar();
    }

    /**
     * 获取大头像
     * @return
     */
    public String getAvatar() {
        return currUser.getBig_avatar();
    }

    private void setAlumbNum() {
        iview.setAlumbNum(currUser.getTotal_albums());
    }

    private void setMyAttentionNum() {
        iview.setMyAttention(currUser.getTotal_follows());
    }

    private void setLookedMeNum() {
        iview.setLookedMeNum(currUser.getTotal_visitors());
    }

    /**
     * 获取多少人关注了我
     */
    private void setConcernedMeNum() {
        iview.setConcernedMeNum(currUser.getTotal_followers());
    }

    private void setInfoPercent() {
        iview.setInfoPercent(currUser.getIntegrity());
    }

    /**
     * 上传图片
     * @param filePath
     */
    public void uploadAva(String filePath,HttpProgress progress){
        // The progress listener is handed through to the controller unchanged; the widget passes
        // null.
        userController.uploadAvatar(filePath, new RequestDataCallback<AvatarUploadResultP>() {
            @Override
            public void dataCallback(AvatarUploadResultP uploadResultP) {
                if (checkCallbackData(uploadResultP, false)) {
                    if (uploadResultP.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // Marks the local user's avatar as awaiting review once the upload is taken.
                        userController.getCurrentLocalUser().setAvatar_auth(UserDetailP.AVATAR_AUTH.AvatarWait.getValue());
                        // The server's review status picks the message: waiting gives the
                        // wait-check message, failure gives the fail message, and any other value
                        // shows nothing.
                        if (uploadResultP.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarWait.getValue()) {
                            iview.uploadAvatarWaitCheck(uploadResultP.getError_reason());
                        } else if (uploadResultP.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail.getValue()) {
                            iview.uploadAvatarFail(uploadResultP.getError_reason());
                        }
                    } else {
                        // A response carrying an error code is reported through the view's generic
                        // failure path with its reason.
                        iview.requestDataFail(uploadResultP.getError_reason());
                    }
                }
            }
        },progress);
    }

    /**
     * Number of follower entries, 0 when there is no user or no follower list.
     */
    public int getGuestCount() {
        int length = 0;
        if(currUser!=null&& currUser.getFollowers()!=null){
            length = currUser.getFollowers().size();
        }
        return length;
    }
}
