/*
 * Realm record for one audio session, with JSON conversion through Gson. toJson writes the fields
 * out, and the String extension parses them back into a new instance, returning null without
 * logging when parsing throws.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.Gson
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Session : RealmObject() {

    /**
     * realmId, not id, is the primary key, so several stored sessions may share the same id as
     * long as their realmId values differ.
     */
    @PrimaryKey
    var realmId: String? = null

    var id: String? = null
    var title: String? = null
    var description: String? = null
    var category: String? = null
    var cost: String? = null
    var featureId: String? = null
    var audio: String? = null
    var unlocked: Boolean? = null
    var storageUrl: String? = null
    var sessionPackTitle: String? = null
    var filePath: String? = null
    var countOfListening: Int = 0
    var sessionPackName: String? = null
    var isFavorite: Boolean = false
    var isNewSessionType: Boolean = false
    var isSuggestibilityTest: Boolean = false
    var isFreeSession: Boolean = false

    fun toJson(): String {
        return Gson().toJson(this)
    }
}

fun String.toSession(): Session? {
    return try {
        Gson().fromJson(this, Session::class.java)
    } catch (ex:Throwable) {
        null
    }
}
