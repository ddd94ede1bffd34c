/*
 * Keeps a listen count per session in Realm, one row per session id, and the constructor defaults
 * give Realm its no-argument constructor.
 */
package com.belvevio.relaxandletgo.model.firebase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FirebaseSession(
        sessionId: String? = null,
        countOfListened: Int = 0) : RealmObject()
{
    @PrimaryKey
    var sessionId : String?

    var countOfListened : Int

    init
    {
        this.sessionId = sessionId
        this.countOfListened = countOfListened
    }
}
