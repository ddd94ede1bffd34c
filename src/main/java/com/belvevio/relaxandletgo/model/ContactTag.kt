/*
 * Realm row pairing a contact with a tag as strings, keyed by its own id.
 */
package com.belvevio.relaxandletgo.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ContactTag : RealmObject() {

    
    var contact: String? = null

    @PrimaryKey
    var id: String? = null
     
     
    var tag: String? = null

}
