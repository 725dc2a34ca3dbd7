// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// an ad, under its obfuscated name.
package com.facebook.ads;

public interface a_2 {
}
