// Stand-in for the Google Mobile Ads SDK (obfuscated and plain names as the app uses them):
// the ad listener: a(errorCode) when a load fails, b() when an ad loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a(int errorCode) {
    }

    public void b() {
    }
}
