/*
 * A user's profile as the server sends it. For the logged-in user it also holds three times that
 * only the device keeps. Most profile fields are text, even age and height, while the flags and
 * counters are primitives that stay false or 0 when not set. avatar_auth starts at AvatarNull, so
 * an unknown review state reads -1 rather than AvatarWait's 0. The editable profile fields have
 * setters. vip, can_message, the totals and the lists have getters only, so this class never
 * changes them after they are read.
 */
package com.app.model.protocol;

import java.util.List;

import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.FollowerB;
import com.app.model.protocol.bean.GuestB;
import com.app.model.protocol.bean.RegisterQuestionB;

/** A user's full profile; for the logged-in user it also keeps the local-only times at the end. */
public class UserDetailP extends BaseProtocol {

    /**
     * Review states of an avatar. avatar_auth stores getValue of one of them, and callers compare
     * against the same values. AvatarUploadResultP reports its state in these values too.
     */
    public enum AVATAR_AUTH {
        AvatarNull(-1), AvatarWait(0), AvatarSuccess(1), AvatarFail(2);

        private final int value;

        AVATAR_AUTH(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String uid;
    /**
     * The session id as it arrives in this reply. Nothing in this class hands it on.
     */
    private String sid;
    /** "mobile" when the registration must still be confirmed by phone. */
    private String auth;
    /** 1 male, 0 female. */
    private int sex;
    private String nickname;
    /**
     * Text, unlike RegisterB's int age, so it must be parsed before any arithmetic.
     */
    private String age;
    /** "year-month-day". */
    private String birthday;
    private String province;
    private String city;
    private String monologue;
    private String avatar;
    private String big_avatar;
    /**
     * Kept apart from avatar_auth. Whether an avatar exists and its review state are two separate
     * fields.
     */
    private boolean hasAvatar;
    /** An AVATAR_AUTH value. */
    private int avatar_auth = AVATAR_AUTH.AvatarNull.getValue();
    /**
     * Stored as text, as in RegisterB. Weight below is text too.
     */
    private String height;
    private String weight;
    private String constellation;
    private String blood_type;
    private String occupation;
    private String education;
    private String income;
    private String car;
    private String house;
    /** Comma-separated. */
    private String personalities;
    /** Comma-separated. */
    private String interests;
    private String marriage;
    private String love_point;
    private String sex_point;
    private String dating_goal;
    private String will_premarital_sex;
    private String will_parent;
    private String charm_position;
    private String will_child;
    private String will_long_distance;
    private String love_type;
    private String mobile;
    private String qq;
    /**
     * A primitive flag, so it is false when not set.
     */
    private boolean allow_mobile_show;
    /** Partner wishes. */
    private String re_province;
    private String re_min_age;
    private String re_max_age;
    private String re_min_height;
    private String re_max_height;
    private String re_education;
    private String re_income;
    /**
     * This and the flags below have getters only, so they change only when a new object is read.
     */
    private boolean vip;
    private boolean can_message;
    private boolean can_view_contact;
    private boolean followed;
    private boolean idcard_auth_status;
    /**
     * Boxed, unlike the other flags, and starts as FALSE. A caller that unboxes
     * getMobile_auth_status throws if the field ever holds null.
     */
    private Boolean mobile_auth_status = Boolean.FALSE;
    /** Paid monthly messaging. */
    private boolean monthly;
    /** Profile completeness in percent. */
    private int integrity;
    /** Balance of red beans. */
    private int money;
    /**
     * The totals are separate fields from the lists below, and nothing here keeps them equal to
     * the list sizes.
     */
    private int total_albums;
    private int total_follows;
    private int total_visitors;
    private int total_followers;
    /**
     * These lists have no initialiser, so they are null until filled.
     */
    private List<AlbumPhotoB> albums;
    private List<FollowerB> followers;
    private List<GuestB> visitors;
    /** Questions still to answer; may be null. */
    private List<RegisterQuestionB> questions;
    /** Local only: when the nickname was last edited, 0 for never. */
    private long lastEditNickNameTime;
    /** Local only: when an avatar was last uploaded, 0 for never. */
    private long lastUploadAvatarTime;
    /** Local only: when the last PK was done. */
    private long lastGotPKTime;

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public String getAuth() {
        return auth;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Stores the value as given, with no check that it is 0 or 1.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * setNickName writes the same field, so whichever of the two runs last wins.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Same field as setNickname; the register form uses this spelling. */

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    /**
     * Stored as given, with no parsing or range check.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Stored as given. Nothing here checks the year-month-day shape.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBig_avatar() {
        return big_avatar;
    }

    public boolean isHasAvatar() {
        return hasAvatar;
    }

    /**
     * Compare the result with AVATAR_AUTH values. For example, 0 means AvatarWait and 2 means
     * AvatarFail.
     */
    public int getAvatar_auth() {
        return avatar_auth;
    }

    /**
     * Takes a raw int. A value outside the four enum values is stored as it is.
     */
    public void setAvatar_auth(int avatar_auth) {
        this.avatar_auth = avatar_auth;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getPersonalities() {
        return personalities;
    }

    public void setPersonalities(String personalities) {
        this.personalities = personalities;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getLove_point() {
        return love_point;
    }

    public void setLove_point(String love_point) {
        this.love_point = love_point;
    }

    public String getSex_point() {
        return sex_point;
    }

    public void setSex_point(String sex_point) {
        this.sex_point = sex_point;
    }

    public String getDating_goal() {
        return dating_goal;
    }

    public void setDating_goal(String dating_goal) {
        this.dating_goal = dating_goal;
    }

    public String getWill_premarital_sex() {
        return will_premarital_sex;
    }

    public void setWill_premarital_sex(String will_premarital_sex) {
        this.will_premarital_sex = will_premarital_sex;
    }

    public String getWill_parent() {
        return will_parent;
    }

    public void setWill_parent(String will_parent) {
        this.will_parent = will_parent;
    }

    public String getCharm_position() {
        return charm_position;
    }

    public void setCharm_position(String charm_position) {
        this.charm_position = charm_position;
    }

    /**
     * This setter and the next two have no matching getter here.
     */
    public void setWill_child(String will_child) {
        this.will_child = will_child;
    }

    public void setWill_long_distance(String will_long_distance) {
        this.will_long_distance = will_long_distance;
    }

    public void setLove_type(String love_type) {
        this.love_type = love_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * Uses a get prefix for a primitive boolean, unlike isVip and the other flags below.
     */
    public boolean getAllow_mobile_show() {
        return allow_mobile_show;
    }

    public void setAllow_mobile_show(boolean allow_mobile_show) {
        this.allow_mobile_show = allow_mobile_show;
    }

    public String getRe_province() {
        return re_province;
    }

    public void setRe_province(String re_province) {
        this.re_province = re_province;
    }

    public String getRe_min_age() {
        return re_min_age;
    }

    public void setRe_min_age(String re_min_age) {
        this.re_min_age = re_min_age;
    }

    public String getRe_max_age() {
        return re_max_age;
    }

    public void setRe_max_age(String re_max_age) {
        this.re_max_age = re_max_age;
    }

    public String getRe_min_height() {
        return re_min_height;
    }

    public void setRe_min_height(String re_min_height) {
        this.re_min_height = re_min_height;
    }

    public String getRe_max_height() {
        return re_max_height;
    }

    public void setRe_max_height(String re_max_height) {
        this.re_max_height = re_max_height;
    }

    public String getRe_education() {
        return re_education;
    }

    public void setRe_education(String re_education) {
        this.re_education = re_education;
    }

    public String getRe_income() {
        return re_income;
    }

    public void setRe_income(String re_income) {
        this.re_income = re_income;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isCan_message() {
        return can_message;
    }

    public boolean isCan_view_contact() {
        return can_view_contact;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isIdcard_auth_status() {
        return idcard_auth_status;
    }

    /** Same field as isIdcard_auth_status; the ID card page uses this spelling. */

    public boolean getidCard_auth_status() {
        return idcard_auth_status;
    }

    /**
     * Returns the boxed value itself, so callers should check it for null before unboxing.
     */
    public Boolean getMobile_auth_status() {
        return mobile_auth_status;
    }

    public boolean getMonthly() {
        return monthly;
    }

    public int getIntegrity() {
        return integrity;
    }

    public int getMoney() {
        return money;
    }

    /**
     * A count sent by the server. It is not derived from getAlbums().size().
     */
    public int getTotal_albums() {
        return total_albums;
    }

    public int getTotal_follows() {
        return total_follows;
    }

    public int getTotal_visitors() {
        return total_visitors;
    }

    public int getTotal_followers() {
        return total_followers;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object. The same
     * holds for the followers and visitors lists.
     */
    public List<AlbumPhotoB> getAlbums() {
        return albums;
    }

    public List<FollowerB> getFollowers() {
        return followers;
    }

    public List<GuestB> getVisitors() {
        return visitors;
    }

    /**
     * Returns the stored reference, which may be null, so check it before iterating.
     */
    public List<RegisterQuestionB> getQuestions() {
        return questions;
    }

    /**
     * The three times below are 0 in a new object. Only their setters change them in this class.
     */
    public long getLastEditNickNameTime() {
        return lastEditNickNameTime;
    }

    public void setLastEditNickNameTime(long lastEditNickNameTime) {
        this.lastEditNickNameTime = lastEditNickNameTime;
    }

    public long getLastUploadAvatarTime() {
        return lastUploadAvatarTime;
    }

    /**
     * Replaces the time outright. Nothing here compares it with an earlier value.
     */
    public void setLastUploadAvatarTime(long lastUploadAvatarTime) {
        this.lastUploadAvatarTime = lastUploadAvatarTime;
    }

    public long getLastGotPKTime() {
        return lastGotPKTime;
    }

    /**
     * Stored as given. Like the other two times, it has no counterpart in the server's fields.
     */
    public void setLastGotPKTime(long lastGotPKTime) {
        this.lastGotPKTime = lastGotPKTime;
    }
}
