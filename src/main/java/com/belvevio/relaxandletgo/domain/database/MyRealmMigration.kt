/*
 * Upgrades the stored Realm schema from version 0 by creating the session tracking and user
 * classes and adding fields to existing classes. The steps run in a fixed order inside one migrate
 * call, since later steps look up classes by name that earlier steps create. RealmHelper registers
 * this migration with schema version 1.
 */
package com.belvevio.relaxandletgo.domain.database

import io.realm.DynamicRealm
import io.realm.RealmMigration
import java.util.UUID

class MyRealmMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        val schema = realm.schema

        // Only databases at version 0 are changed; a database already at version 1 leaves this
        // call with its schema untouched.
        if (oldVersion == 0.toLong()) {

            schema.create("FirebaseSession")
                .addField("sessionId", String::class.java)
                .addPrimaryKey("sessionId")
                .addField("countOfListened", Int::class.java)

            schema.create("FirebaseSessionPack")
                .addField("sessionPackName", String::class.java)
                .addPrimaryKey("sessionPackName")
                .addField("countOfListened", Int::class.java)

            // Existing achievements get a random placeholder id so "id" can become the primary key
            schema.get("AchievementsModel")
                ?.addField("id", String::class.java)
                ?.transform {
                    // The prefix plus a fresh UUID gives each existing row a distinct id, so
                    // adding the primary key afterwards finds no duplicate values.
                    it.setString("id", "oldIdDataThatNotNeeded_${UUID.randomUUID()}")
                }?.removePrimaryKey()
                ?.addPrimaryKey("id")

            // This class is created after FirebaseSession and FirebaseSessionPack because its list
            // fields fetch those classes by name from the same schema.
            schema.create("RealmUserModel")
                .addField("id", String::class.java)
                .addPrimaryKey("id")
                .addField("email", String::class.java)
                .addField("password", String::class.java)
                .addField("newPassword", String::class.java)
                .addField("name", String::class.java)
                .addField("isSocialAuth", Boolean::class.java)
                .addField("countOfConsecutiveDays", Int::class.java)
                .addField("lastUsageAppTime", Long::class.java)
                .addField("score", Int::class.java)
                .addField("activeHostContactId", Int::class.java)
                .addField("activeHostUserGroup", Int::class.java)
                .addField("activeHostUserGroupEntryId", Int::class.java)
                .addField("isSplashVideoDisabled", Boolean::class.java)
                .addField("isBackgroundMusicEnabled", Boolean::class.java)
                .addField("isSubscribedForInboxMessages", Boolean::class.java)
                .addRealmListField("listenedSessions", schema.get("FirebaseSession"))
                .addRealmListField("listenedSessionsPacks", schema.get("FirebaseSessionPack"))
                .addRealmListField("favoritesSessions", schema.get("FirebaseSession"))
                .addRealmListField("achievements", schema.get("AchievementsModel"))
                .addRealmListField("reminders", schema.get("Reminder"))

            // If SessionPack is absent from the schema, get returns null and this step is skipped,
            // and the same holds for Session below. This list holds plain strings rather than
            // links to objects.
            schema.get("SessionPack")
                ?.addRealmListField("listOfSessionsIds", String::class.java)

            schema.get("Session")
                ?.addField("isNewSessionType", Boolean::class.java)
        }
    }

}
