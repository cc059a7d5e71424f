// Stand-in for the Google Mobile Ads SDK (not rebuilt here): only the members the app calls.
package com.google.android.gms.ads;

/**
 * An error code with its message.
 */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
