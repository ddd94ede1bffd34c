/*
 * Exposes Realm query results as LiveData, listening for changes only while observers are active
 * and publishing each changed result set as the new value.
 */
package com.belvevio.relaxandletgo.domain.database

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveData<T : RealmModel>(
    val realmResults: RealmResults<T>
) : LiveData<RealmResults<T>>() {

    private val listener =
        RealmChangeListener<RealmResults<T>> { value = it }

    override fun onActive() {
        realmResults.addChangeListener(listener)
    }

    override fun onInactive() {
        realmResults.removeChangeListener(listener)
    }

}
