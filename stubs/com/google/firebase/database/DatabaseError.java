// Stand-in for Firebase Realtime Database (not served here): why a read was cancelled. The
// in-memory database never cancels a read, so none is ever made.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
