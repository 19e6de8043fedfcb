package com.app.giftwidget;

/** The catalogue sets id, name, image and price; a received gift also its sender and time. */
public class GiftB {
    private String id;
    private String name;
    private String image;
    /**
     * Compared with the balance in whole units; left unset it is 0, and any balance can send it.
     */
    private int price;
    /**
     * For a received gift, the sender; the receive list opens the shop for this user.
     */
    private String uid;
    private String nickname;
    private String small_avatar;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public String getCreated_at() {
        return created_at;
    }
}
