package com.belvevio.relaxandletgo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of a server answer that carries no data of its own, and of every error answer:
 * {"errors":[{"title","detail","code"}]}. errors stays null for a success.
 */
class BaseResponse {

    @SerializedName("errors")
    @Expose
    var errors: List<ErrorItem>? = null

}

class ErrorItem {

    @SerializedName("title")
    @Expose
    var title: String? = null
    @SerializedName("detail")
    @Expose
    var detail: String? = null
    /**
     * Machine-readable reason, e.g. "duplicate" for an email that is already a contact.
     */
    @SerializedName("code")
    @Expose
    var code: String? = null

}
