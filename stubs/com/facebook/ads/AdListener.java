// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// the ad listener: onError, a(ad) loaded, b(ad) clicked, c(ad) impression.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
