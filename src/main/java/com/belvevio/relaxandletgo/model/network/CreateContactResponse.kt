package com.belvevio.relaxandletgo.model.network

import com.belvevio.relaxandletgo.model.Contact
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateContactResponse {

    /**
     * Gson fills this from {"contact":{...}}; a success always carries it.
     */
    @SerializedName("contact")
    @Expose
    lateinit var contact: Contact

}
