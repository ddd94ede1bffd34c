/*
 * Realm record for one reminder, keyed by a numeric id.
 */
package com.belvevio.relaxandletgo.model

import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersAdapter
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Reminder : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var timeMs: Long = 0
    var name: String? = null
    /**
     * Defaults to the item view type defined by RemindersAdapter.
     */
    var type: Int? = RemindersAdapter.VIEW_TYPE_ITEM
    var imageId: Int? = null
}
