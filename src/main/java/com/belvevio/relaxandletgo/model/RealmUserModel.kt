/*
 * Persisted Realm user record holding profile fields, settings flags, progress counters and lists
 * of related Realm objects, with JSON conversion through Gson. toJson serializes the object's
 * fields. The String extension parses that JSON back into a new instance.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.Gson
import com.belvevio.relaxandletgo.model.firebase.FirebaseSession
import com.belvevio.relaxandletgo.model.firebase.FirebaseSessionPack
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import timber.log.Timber

open class RealmUserModel : RealmObject() {

    /**
     * The id is the Realm primary key, so at most one stored user exists per id.
     */
    @PrimaryKey
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var password: String? = null
    var newPassword: String? = null
    var favoritesSessions = RealmList<FirebaseSession>()
    var listenedSessions = RealmList<FirebaseSession>()
    var listenedSessionsPacks = RealmList<FirebaseSessionPack>()
    var reminders = RealmList<Reminder>()
    var achievements = RealmList<AchievementsModel>()
    var countOfConsecutiveDays: Long = 0
    var lastUsageAppTime:Long = 0
    var score: Int = 0
    var isSocialAuth: Boolean = false
    var isBackgroundMusicEnabled:Boolean = true
    var isSplashVideoDisabled:Boolean = false
    var isSubscribedForInboxMessages:Boolean = false
    var activeHostUserGroupEntryId:Int = 0
    var activeHostContactId:Int = 0
    var activeHostUserGroup:Int = 0

    fun toJson(): String {
        return Gson().toJson(this)
    }

}

fun String.toUserModel(): RealmUserModel? {
    // Any parse failure, including malformed JSON, is logged at debug level and turned into null
    // rather than rethrown.
    return try {
        Gson().fromJson(this, RealmUserModel::class.java)
    } catch (ex: Throwable) {
        Timber.d(ex)
        null
    }
}
