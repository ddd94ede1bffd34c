/*
 * Opens a Realm at schema version 1 with MyRealmMigration attached, so an older database is
 * upgraded on first open. Realm.init runs on every call.
 */
package com.belvevio.relaxandletgo.domain.database

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration

class RealmHelper {

    companion object {
        fun getRealm(context: Context) : Realm {
            Realm.init(context)
            val realmConfigurationBuilder = RealmConfiguration.Builder()
                .schemaVersion(1L)
                .migration(MyRealmMigration())
            return Realm.getInstance(realmConfigurationBuilder.build())
        }

    }

}
