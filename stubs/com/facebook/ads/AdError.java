// Stand-in for the Facebook Audience Network SDK: an ad error.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    static AdError noFill() {
        return new AdError("No fill");
    }
}
