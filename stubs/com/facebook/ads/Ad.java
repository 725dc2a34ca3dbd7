// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// an ad; the same type as a_2.
package com.facebook.ads;

public interface Ad extends a_2 {
}
