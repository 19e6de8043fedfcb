package com.app.model.form;

/**
 * The page the in-app browser opens.
 */
public class WebForm extends Form {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
