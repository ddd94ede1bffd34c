/*
 * Body for ActiveCampaignAPI.addContactToList. Gson leaves out any field that is still null, since
 * it skips nulls by default.
 */
package com.belvevio.relaxandletgo.model.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sent as {"contactList":{"list","contact","status"}}.
 */
class AddContactToListRequest {

    /**
     * If this is left null, the request goes out as an empty object.
     */
    @SerializedName("contactList")
    @Expose
    var contactList: ContactList? = null

    class ContactList {

        @SerializedName("list")
        @Expose
        var list: String? = null
        @SerializedName("contact")
        @Expose
        var contact: String? = null
        /**
         * 1 subscribes the contact to the list, 2 unsubscribes it.
         */
        @SerializedName("status")
        @Expose
        var status: Int? = null

    }
}
