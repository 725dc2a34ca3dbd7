// Stand-in for the Facebook Audience Network SDK (obfuscated and plain names as the app uses them):
// an ad error, under its obfuscated name; b() is the message.
package com.facebook.ads;

public class h {
    private final String message;

    public h(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
