// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// the ad listener under its obfuscated name: a(ad, error) on error, a(ad) loaded, b(ad) clicked,
// c(ad) impression.
package com.facebook.ads;

public interface i {
    void a(a_2 ad, h error);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);
}
