/*
 * Stand-in for the Facebook Audience Network ad error: a code and a message.
 */
package com.facebook.ads;

public class c {
    public static final int NO_FILL = 1001;
    private final int code;
    private final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
