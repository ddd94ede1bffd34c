/*
 * Lets Java callers reach the parser as FirebaseUserModelKt.toFirebaseUserModel(string).
 */
@file:JvmName("FirebaseUserModelKt")

package com.belvevio.relaxandletgo.model

import com.google.gson.Gson
import timber.log.Timber

/**
 * Any failure while parsing, malformed JSON included, is logged at debug level and returned as
 * null rather than thrown.
 */
fun String.toFirebaseUserModel(): FirebaseUserModel? {
    return try {
        Gson().fromJson(this, FirebaseUserModel::class.java)
    } catch (e: Throwable) {
        Timber.d(e)
        null
    }
}
