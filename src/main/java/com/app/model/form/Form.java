package com.app.model.form;

import java.io.Serializable;

/** Parameters one screen hands to the next; Serializable because it travels in the Intent. */
public class Form implements Serializable {
    /**
     * Fixed, so a form written into an Intent reads back as the same class version.
     */
    private static final long serialVersionUID = 1L;
}
