/*
 * Realm-stored product record keyed by sku, with nullable text fields and canPurchase defaulting
 * to false.
 */
package com.belvevio.relaxandletgo.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AugmentedSkuDetails : RealmObject()
{
    var title: String? = null
    var description: String? = null
    var canPurchase: Boolean? = false
    var originalJson: String? = null
    var type: String? = null

    @PrimaryKey
    var sku: String? = null
    var price:  String? = null
}
