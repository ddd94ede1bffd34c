/*
 * Plain user profile holding settings flags, progress counters and lists of sessions, packs,
 * favorites, achievements and reminders. toJson turns it into a JSON string, and the String
 * extension toFirebaseUserModel parses it back.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.Gson
import com.belvevio.relaxandletgo.model.firebase.FirebaseSession
import com.belvevio.relaxandletgo.model.firebase.FirebaseSessionPack

class FirebaseUserModel {
    var id: String? = null
    var name: String? = null
    var email: String? = null
    var password: String? = null
    var newPassword: String? = null
    var isBackgroundMusicEnabled = true
    var isSplashVideoDisabled = false
    var isSubscribedForInboxMessages = true
    var score = 0
    var activeHostUserGroupEntryId = 0
    var activeHostUserGroup = 0
    var activeHostContactId = 0
    /**
     * The lists start empty rather than null, so a new model can be appended to directly. Gson
     * uses the no-argument constructor, so JSON lacking these keys also leaves them empty.
     */
    var listenedSessions: ArrayList<FirebaseSession> = ArrayList()
    var listenedSessionsPacks: ArrayList<FirebaseSessionPack> = ArrayList()
    var favoritesSessions: ArrayList<FirebaseSession> = ArrayList()
    var achievements: ArrayList<AchievementsModel> = ArrayList()
    var isSocialAuth = false
    var reminders: ArrayList<Reminder> = ArrayList()
    var lastUsageAppTime: Long = 0
    var countOfConsecutiveDays: Long = 0
    /**
     * Uses a new default Gson on each call, which writes every field, nested list items included,
     * and leaves out fields that hold null.
     */
    fun toJson(): String = Gson().toJson(this)
}
