// Stand-in for the Firebase Realtime Database client (obfuscated names as the app uses them):
// a reference to one path of the database; a(listener) reads the value there once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class d {
    private final e database;
    private final String path;

    d(e database, String path) {
        this.database = database;
        this.path = path;
    }

    /** addListenerForSingleValueEvent: the listener hears on the main looper. */
    public void a(final k listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.a(database.read(path));
                } catch (Exception e) {
                    listener.a(new b(e));
                }
            }
        });
    }
}
