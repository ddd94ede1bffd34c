/*
 * Gson target for a reply whose "contacts" array becomes Contact objects; contacts stays null when
 * the key is absent.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetContactByEmailResponse {

    @SerializedName("contacts")
    @Expose
    var contacts: List<Contact>? = null

}
