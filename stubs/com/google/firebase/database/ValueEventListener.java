// Stand-in for the Firebase Realtime Database client: the value listener: onDataChange with the
// data, onCancelled when it could not be read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
