/*
 * Body for ActiveCampaignAPI.createContact. Gson omits any Contact field left null.
 */
package com.belvevio.relaxandletgo.model.network

import com.belvevio.relaxandletgo.model.Contact
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sent as {"contact":{"email","firstName",...}}.
 */
class CreateContactRequest {

    @SerializedName("contact")
    @Expose
    var contact: Contact? = null

}
