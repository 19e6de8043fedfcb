/*
 * A form that carries the address of a page for the next screen to open.
 */
package com.app.model.form;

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
