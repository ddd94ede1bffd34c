// Stand-in for Realm (io.realm.RealmModel): the served Realm needs an Android-only native library, so this
// app's Realm calls run on the small in-memory store in io.realm (see RealmStore).
package io.realm;

/** Marks a class whose objects Realm stores. */
public interface RealmModel {
}
