/*
 * Adds an extension that wraps any RealmResults of a RealmModel type in a new RealmLiveData.
 */
package com.belvevio.relaxandletgo.utils.extensions

import com.belvevio.relaxandletgo.domain.database.RealmLiveData
import io.realm.RealmModel
import io.realm.RealmResults

fun <T : RealmModel> RealmResults<T>.asLiveData(): RealmLiveData<T> = RealmLiveData(this)
