// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// an ad error; the same type as h.
package com.facebook.ads;

public class AdError extends h {
    public AdError(String message) {
        super(message);
    }

    static AdError noFill() {
        return new AdError("No fill");
    }
}
