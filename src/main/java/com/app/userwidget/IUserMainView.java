/*
 * Callbacks from the user's own main page to its host, covering navigation to other screens, the
 * counts and profile shown on the page, and avatar upload outcomes.
 */
package com.app.userwidget;

import com.app.model.protocol.UserDetailP;

public interface IUserMainView extends IUserMainWidgetView {
    void userDataChange(UserDetailP currUser);

    void toMoreGuest();

    void toCondition();

    void toUserInfo();

    void toAlbum();

    void toSetting();

    void toCredit();

    void toMonthly();

    void toVIP();

    void toBindMobile();

    void toAuthIDCard();

    /**
     * Takes another user's uid, unlike the own-profile entries above.
     */
    void toUserDetails(String uid);

    void uploadAvatarFail(String reason);

    void uploadAvatarWaitCheck(String reason);

    void setInfoPercent(int infoPercent);

    void setAlumbNum(int alumbNum);

    void setLookedMeNum(int lookedMeNum);

    void setConcernedMeNum(int concernedMeNum);

    void setMyAttention(int myAttentionNum);

    void toRequestFriend();

    void getDataSuccess(UserDetailP currUser);

    /** The entry needs VIP: offer to buy it. */
    void showJoinVIP();
}
