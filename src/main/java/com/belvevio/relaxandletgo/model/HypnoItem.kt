/*
 * Plain holder for a session item. Every field is nullable, so an unset value reads as null rather
 * than false or 0.
 */
package com.belvevio.relaxandletgo.model

class HypnoItem {
    var targetName: String? = null
    var id: String? = null
    var title: String? = null
    var audioName: String? = null
    var video: Int? = null
    var textDescription: String? = null
    var isUnlocked: Boolean? = null
    var iapFeatureId: String? = null
    var cost: String? = null
}
