// Stand-in for the Google Mobile Ads SDK (obfuscated and plain names as the app uses them):
// an ad request; the same type as c_2.
package com.google.android.gms.ads;

public class AdRequest extends c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
