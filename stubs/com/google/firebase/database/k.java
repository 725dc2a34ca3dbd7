// Stand-in for the Firebase Realtime Database client (obfuscated names as the app uses them):
// the value listener: a(snapshot) with the data, a(error) when it could not be read.
package com.google.firebase.database;

public interface k {
    void a(a_2 snapshot);

    void a(b error);
}
