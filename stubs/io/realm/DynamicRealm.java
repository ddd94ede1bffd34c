// Stand-in for Realm (io.realm.DynamicRealm): the served Realm needs an Android-only native library, so this
// app's Realm calls run on the small in-memory store in io.realm (see RealmStore). Only what a migration
// uses: the schema of the database being migrated (inside the migration's write transaction).
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
