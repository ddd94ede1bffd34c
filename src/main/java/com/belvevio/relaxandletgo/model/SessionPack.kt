/*
 * Describes a session pack stored in Realm, with the name as key: its category, title, plist path,
 * three integer image ids, a listen count and the ids of the sessions it holds, and turns itself
 * into a JSON string with Gson.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.Gson

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor that Realm
 * uses to create instances.
 */
open class SessionPack(
        category : String = "",
        name : String = "",
        title : String = "",
        plistPath : String = "",
        imageTailoredId : Int = 0,
        imageRecommendedId : Int = 0,
        imagePlayerId : Int = 0,
        countOfListening : Int = 0,
        listOfSessionsIds : RealmList<String> = RealmList()) : RealmObject()
{
    var category : String

    /**
     * As primary key, the name allows only one stored pack per value.
     */
    @PrimaryKey
    var name : String

    var title : String

    var plistPath : String

    var imageTailoredId : Int

    var imageRecommendedId : Int

    var imagePlayerId : Int

    var countOfListening : Int

    var listOfSessionsIds : RealmList<String>

    init {
        this.category = category
        this.name = name
        this.title = title
        this.plistPath = plistPath
        this.imageTailoredId = imageTailoredId
        this.imageRecommendedId = imageRecommendedId
        this.imagePlayerId = imagePlayerId
        this.countOfListening = countOfListening
        this.listOfSessionsIds = listOfSessionsIds
    }

    fun toJson(): String = Gson().toJson(this)
}
