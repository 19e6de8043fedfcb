package com.app.model.form;

/** The photos themselves go through the app controller's temp data, keyed by uid. */
public class PhotoForm extends Form {
    private static final long serialVersionUID = 1L;

    private String uid;
    private String nickName;
    /**
     * 0 unless set.
     */
    private int currIndex;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }
}
