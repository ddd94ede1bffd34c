// Stand-in for Firebase Realtime Database (not served here): a location of the tree, to go down
// from and to write at.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(String[] path) {
        super(path);
    }

    /** pathString may have several keys separated by "/". */
    public DatabaseReference child(String pathString) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) continue;
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new IllegalArgumentException("Invalid key \"" + key + "\": it may not contain . # $ [ or ]");
            }
            keys.add(key);
        }
        return new DatabaseReference(keys.toArray(new String[0]));
    }

    /** Replaces the value here with the object's fields as JSON; null (or no fields) deletes it. */
    public Task<Void> setValue(Object value) {
        JsonElement tree = value == null ? null : FirebaseDatabase.GSON.toJsonTree(value);
        if (tree != null && (tree.isJsonNull() || (tree.isJsonObject() && tree.getAsJsonObject().size() == 0))) {
            tree = null;
        }
        synchronized (FirebaseDatabase.ROOT) {
            if (path.length == 0) {
                for (String key : new ArrayList<>(FirebaseDatabase.ROOT.keySet())) FirebaseDatabase.ROOT.remove(key);
                if (tree != null && tree.isJsonObject()) {
                    for (String key : tree.getAsJsonObject().keySet()) {
                        FirebaseDatabase.ROOT.add(key, tree.getAsJsonObject().get(key));
                    }
                }
                return Tasks.forResult(null);
            }
            List<JsonObject> parents = new ArrayList<>();
            JsonObject node = FirebaseDatabase.ROOT;
            for (int i = 0; i < path.length - 1; i++) {
                parents.add(node);
                JsonElement next = node.get(path[i]);
                if (!(next instanceof JsonObject)) {
                    if (tree == null) return Tasks.forResult(null);
                    next = new JsonObject();
                    node.add(path[i], next);
                }
                node = (JsonObject) next;
            }
            if (tree == null) {
                node.remove(path[path.length - 1]);
                // a location without children holds no value: empty parents go too
                for (int i = parents.size() - 1; i >= 0 && node.size() == 0; i--) {
                    parents.get(i).remove(path[i]);
                    node = parents.get(i);
                }
            } else {
                node.add(path[path.length - 1], tree);
            }
        }
        return Tasks.forResult(null);
    }
}
