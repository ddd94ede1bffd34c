// Stand-in for Firebase Realtime Database (not served here): reads at a location of the tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Query {
    final String[] path;

    Query(String[] path) {
        this.path = path;
    }

    /** Calls back once, later, on the main looper, with the value stored then. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(path.length == 0 ? null : path[path.length - 1], read()));
            }
        });
    }

    /** A copy of the value at this location, or null. */
    JsonElement read() {
        synchronized (FirebaseDatabase.ROOT) {
            JsonElement node = FirebaseDatabase.ROOT;
            for (String key : path) {
                if (!(node instanceof JsonObject)) return null;
                node = ((JsonObject) node).get(key);
            }
            return node == null ? null : node.deepCopy();
        }
    }
}
