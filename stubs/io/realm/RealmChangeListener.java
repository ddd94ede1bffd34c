// Stand-in for Realm (io.realm.RealmChangeListener): the served Realm needs an Android-only native library,
// so this app's Realm calls run on the small in-memory store in io.realm (see RealmStore).
package io.realm;

/** Called on the registering thread's Looper after a committed change. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
