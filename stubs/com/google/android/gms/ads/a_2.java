// Stand-in for the Google Mobile Ads SDK (obfuscated and plain names as the app uses them):
// the ad listener under its obfuscated name; the same type as AdListener.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {
}
