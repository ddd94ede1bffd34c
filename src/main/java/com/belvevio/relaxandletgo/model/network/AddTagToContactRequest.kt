/*
 * Body for ActiveCampaignAPI.addTagToContact. Gson writes only the ContactTag's non-null fields.
 */
package com.belvevio.relaxandletgo.model.network

import com.belvevio.relaxandletgo.model.ContactTag
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sent as {"contactTag":{"contact","tag"}}.
 */
class AddTagToContactRequest {

    @SerializedName("contactTag")
    @Expose
    var contactTag: ContactTag? = null

}
