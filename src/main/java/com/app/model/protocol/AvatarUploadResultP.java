package com.app.model.protocol;

/** The review state of the new avatar (UserDetailP.AVATAR_AUTH). */
public class AvatarUploadResultP extends BaseProtocol {
    /**
     * Compare with AVATAR_AUTH.getValue(); 0 means the new avatar waits for review.
     */
    private int avatar_auth;

    public int getAvatar_auth() {
        return avatar_auth;
    }
}
