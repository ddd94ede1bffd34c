// Stand-in for Firebase Realtime Database (not served here): one JSON tree kept in memory for the
// life of the process, as the server would keep it. Values are written and read with Gson, so what
// is stored is plain JSON and every read is a detached copy.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole database; guarded by itself. */
    static final JsonObject ROOT = new JsonObject();

    static final Gson GSON = new Gson();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
