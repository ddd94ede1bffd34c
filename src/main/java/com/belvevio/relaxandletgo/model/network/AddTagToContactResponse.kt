package com.belvevio.relaxandletgo.model.network

import com.belvevio.relaxandletgo.model.ContactTag
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddTagToContactResponse {

    /**
     * The contact tag record; its id is what deleting the tag from the contact later needs.
     */
    @SerializedName("contactTag")
    @Expose
    var contactTag: ContactTag? = null

}
