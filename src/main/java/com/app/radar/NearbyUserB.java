package com.app.radar;

/** Field names are the JSON keys. */
public class NearbyUserB {
    private String uid;
    private String nickname;
    private String small_avatar;
    private String age;
    /** In metres. */
    private int distance;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public String getAge() {
        return age;
    }

    public int getDistance() {
        return distance;
    }
}
