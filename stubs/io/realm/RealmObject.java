// Stand-in for Realm (io.realm.RealmObject): the served Realm needs an Android-only native library, so this
// app's Realm calls run on the small in-memory store in io.realm (see RealmStore). Only the member the app
// calls; it keeps no state of its own, so Gson and other reflection see only the model's own fields.
package io.realm;

/** Base class of the app's stored models. */
public abstract class RealmObject implements RealmModel {

    /** Deletes this managed object from its Realm (inside a write transaction). */
    public final void deleteFromRealm() {
        RealmStore store = RealmStore.owning(this);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(this);
    }
}
