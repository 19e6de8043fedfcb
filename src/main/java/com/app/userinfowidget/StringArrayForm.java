/*
 * Holds the setup for one picker: the choices, the mode code in singleOrMuti, a title, and the
 * value already chosen. It also carries extra arrays and contact values for the province-and-city
 * and contact modes. Setters store arrays as given, without copying, so a caller that edits an
 * array afterwards changes the form as well.
 */
package com.app.userinfowidget;

import com.app.model.form.Form;

/** singleOrMuti: 0 single choice, 1 multiple choice, 2 contact, 3 date, 4 province and city. */
public class StringArrayForm extends Form {
    /**
     * Fixed serial version for Java serialization of the form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Choices listed in the single and multiple choice modes.
     */
    private String[] dataArray;
    private int singleOrMuti;
    private String title;
    /** Comma-separated for multiple choice, "year-month-day" for a date. */
    private String exitedData;
    /**
     * Must be as long as city, since entries are matched by index.
     */
    private String[] province;
    /** city[i] holds the cities of province[i]. */
    private String[][] city;
    private String mobile;
    private String qq;
    private boolean allowMobile;

    public String[] getDataArray() {
        return dataArray;
    }

    public void setDataArray(String[] dataArray) {
        this.dataArray = dataArray;
    }

    public int getSingleOrMuti() {
        return singleOrMuti;
    }

    public void setSingleOrMuti(int singleOrMuti) {
        this.singleOrMuti = singleOrMuti;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExitedData() {
        return exitedData;
    }

    public void setExitedData(String exitedData) {
        this.exitedData = exitedData;
    }

    public String[] getProvince() {
        return province;
    }

    public void setProvince(String[] province) {
        this.province = province;
    }

    public String[][] getCity() {
        return city;
    }

    public void setCity(String[][] city) {
        this.city = city;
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

    public boolean isAllowMobile() {
        return allowMobile;
    }

    public void setAllowMobile(boolean allowMobile) {
        this.allowMobile = allowMobile;
    }
}
