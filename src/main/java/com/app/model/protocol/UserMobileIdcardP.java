/*
 * Holds a mobile number and an idcard with its idcard_name, each side with its own int auth flag.
 * The three strings have setters and can be changed locally, while mobile_auth and idcard_auth
 * have getters only.
 */
package com.app.model.protocol;

/** An auth value of 1 means bound / verified. */
public class UserMobileIdcardP extends BaseProtocol {
    private String mobile;
    private int mobile_auth;
    private String idcard;
    private String idcard_name;
    private int idcard_auth;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobile_auth() {
        return mobile_auth;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard_name() {
        return idcard_name;
    }

    public void setIdcard_name(String idcard_name) {
        this.idcard_name = idcard_name;
    }

    public int getIdcard_auth() {
        return idcard_auth;
    }
}
