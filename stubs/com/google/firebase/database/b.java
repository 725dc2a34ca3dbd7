// Stand-in for the Firebase Realtime Database client (obfuscated names as the app uses them):
// a database error; b() is its cause.
package com.google.firebase.database;

public class b {
    private final Throwable cause;

    b(Throwable cause) {
        this.cause = cause;
    }

    public Throwable b() {
        return cause;
    }
}
