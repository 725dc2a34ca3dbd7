// Stand-in for the Firebase Realtime Database client: a database error; toException() is its
// cause.
package com.google.firebase.database;

public class DatabaseError {
    private final Throwable cause;

    DatabaseError(Throwable cause) {
        this.cause = cause;
    }

    public Throwable toException() {
        return cause;
    }
}
