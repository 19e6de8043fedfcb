/*
 * A user's summary as a list entry: uid, nickname, two avatar images, age, height and province,
 * all strings with getters only. NearbyAdapter shows the small avatar, and NearbyUserB extends it
 * with a distance.
 */
package com.app.model.protocol.bean;

public class UserSimpleB {
    private String uid;
    private String nickname;
    private String big_avatar;
    private String small_avatar;
    private String age;
    /** In cm. */
    private String height;
    private String province;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBig_avatar() {
        return big_avatar;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getProvince() {
        return province;
    }
}
