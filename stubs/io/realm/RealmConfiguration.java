// Stand-in for Realm (io.realm.RealmConfiguration): the served Realm needs an Android-only native library,
// so this app's Realm calls run on the small in-memory store in io.realm (see RealmStore). Only the Builder
// members the app calls; the database is "default.realm" in the files directory of the Realm.init context.
package io.realm;

import android.content.Context;

import java.io.File;

/** Where a Realm lives, its schema version and its migration. */
public class RealmConfiguration {

    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final File directory;
    private final String fileName;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.directory = builder.directory;
        this.fileName = builder.fileName;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    /** The database's path: the key of its store. */
    String getPath() {
        return new File(directory, fileName).getAbsolutePath();
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private final File directory;
        private final String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion = 0;
        private RealmMigration migration;

        public Builder() {
            Context context = Realm.applicationContext;
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            this.directory = context.getFilesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
