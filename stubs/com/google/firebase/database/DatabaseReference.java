// Stand-in for the Firebase Realtime Database client: a reference to one path of the
// database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

/**
 * Offers only a one-time read, unlike Firebase, whose reference also writes, has children and
 * keeps listening.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Reads the value once; the listener hears on the main looper. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onDataChange(database.read(path));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e));
                }
            }
        });
    }
}
