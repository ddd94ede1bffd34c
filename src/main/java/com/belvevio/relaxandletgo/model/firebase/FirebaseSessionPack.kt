/*
 * Stores a listen count per session pack in Realm, one row per pack name, and the defaulted
 * parameters let Realm create it without arguments.
 */
package com.belvevio.relaxandletgo.model.firebase

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FirebaseSessionPack(
        sessionPackName: String? = null,
        countOfListened: Int = 0) : RealmObject()
{
    @PrimaryKey
    var sessionPackName : String?

    var countOfListened : Int

    init
    {
        this.sessionPackName = sessionPackName
        this.countOfListened = countOfListened
    }
}
