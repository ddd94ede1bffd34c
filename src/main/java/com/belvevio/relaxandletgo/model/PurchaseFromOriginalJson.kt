/*
 * Gson target for a purchase JSON record, mapping its acknowledgement flag, order, package and
 * product ids, state, time and token. It is not a Realm object, so it is only parsed and never
 * stored.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PurchaseFromOriginalJson {


    /**
     * Boxed nullable types let a missing key stay null, so it can be told apart from false or 0.
     */
    @SerializedName("acknowledged")
    @Expose
    var acknowledged: Boolean? = null
    @SerializedName("orderId")
    @Expose
    var orderId: String? = null
    @SerializedName("packageName")
    @Expose
    var packageName: String? = null
    @SerializedName("productId")
    @Expose
    var productId: String? = null
    @SerializedName("purchaseState")
    @Expose
    var purchaseState: Int? = null
    /**
     * Declared as Long rather than Int so that large time values fit without overflow.
     */
    @SerializedName("purchaseTime")
    @Expose
    var purchaseTime: Long? = null
    @SerializedName("purchaseToken")
    @Expose
    var purchaseToken: String? = null

}
