package com.app.model.protocol;

/** Common part of every server reply; field names are the JSON keys. */
public class BaseProtocol {

    /**
     * Compare getError() with getValue(), never with ordinal(); 0 is success.
     */
    public enum Error {
        ErrorNone(0), ErrorGeneral(1), ErrorForbidden(2);

        private final int value;

        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int error;
    /** For the user, on success as well as on failure. */
    private String error_reason;
    /** With ErrorForbidden: where the required update is downloaded. */
    private String error_url;

    public int getError() {
        return error;
    }

    public String getError_reason() {
        return error_reason;
    }

    public String getError_url() {
        return error_url;
    }
}
