/*
 * Realm-stored achievement keyed by id. init copies the constructor arguments into mutable fields,
 * and the defaults allow a no-argument constructor. The parameters start with countScore, not id.
 */
package com.belvevio.relaxandletgo.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AchievementsModel(countScore: Int = 0, dateMs: Long = 0, title: String? = null, type: Int = 0, id: String? = null): RealmObject() {
    @PrimaryKey
    var id: String? = null
    var title: String? = null
    var countScore: Int = 0
    var type: Int = 0
    var dateMs: Long = 0

    init {
        this.id = id
        this.title = title
        this.countScore = countScore
        this.dateMs = dateMs
        this.type = type
    }
}
