/*
 * A new user's profile choices are held here for pre-registration. Sex, age, province, city and
 * height have getters and setters. birthday and nickName have getters only.
 */
package com.app.model.bean;

/** Sent to the server by pre_register. */
public class RegisterB {
    /** 1 male, 0 female. */
    private int sex;
    /** 0 when none was picked. */
    private int age;
    /**
     * There is no setter, so getBirthday returns whatever fills this field by other means, or
     * null.
     */
    private String birthday;
    private String province;
    private String city;
    /**
     * Like birthday, there is no setter here.
     */
    private String nickName;
    /**
     * Height is kept as text, the same type as in UserDetailP.
     */
    private String height;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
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

    public String getNickName() {
        return nickName;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
