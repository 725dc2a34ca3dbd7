// Stand-in for the Google Mobile Ads SDK (obfuscated and plain names as the app uses them):
// an ad request under its obfuscated name, with its builder a_2 (a() is build).
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
