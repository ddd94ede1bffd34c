// Stand-in for Realm (io.realm.RealmSchema): the served Realm needs an Android-only native library, so this
// app's Realm calls run on the small in-memory store in io.realm (see RealmStore). Only the members a
// migration calls. The in-memory store's classes are the app's model classes, named by simple name as Realm
// names them (a class not used yet is found in the packages of the model classes used), or created here.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final RealmStore store;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The schema of a class, or null when the database has no such class. */
    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            RealmStore.Table table = store.tableNamed(className);
            if (table == null) return null;
            schema = new RealmObjectSchema(store, className, table);
            classes.put(className, schema);
        }
        return schema;
    }

    /** Adds a class. A class the store already has (the app's model class) is returned as it is. */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        RealmObjectSchema schema = get(className);
        if (schema == null) {
            schema = new RealmObjectSchema(store, className, null);
            classes.put(className, schema);
        }
        return schema;
    }
}
