// Stand-in for Realm (io.realm.RealmMigration): the served Realm needs an Android-only native library, so
// this app's Realm calls run on the small in-memory store in io.realm (see RealmStore).
package io.realm;

/** Brings a stored database from an older schema version to the configured one. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
