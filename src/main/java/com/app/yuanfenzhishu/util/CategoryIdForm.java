/*
 * Serializable form that carries a category's id and name, plus an invite message, to the screen
 * that chooses questions. Its accessors do no checks: categoryId stays 0 and the strings stay null
 * until set.
 */
package com.app.yuanfenzhishu.util;

import com.app.model.form.Form;

public class CategoryIdForm extends Form {
    private static final long serialVersionUID = 1L;

    private int categoryId;
    private String categotyName;
    private String invite_message;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategotyName() {
        return categotyName;
    }

    public void setCategotyName(String categotyName) {
        this.categotyName = categotyName;
    }

    public String getInvite_message() {
        return invite_message;
    }

    public void setInvite_message(String invite_message) {
        this.invite_message = invite_message;
    }
}
