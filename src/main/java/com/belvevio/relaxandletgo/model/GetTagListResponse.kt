/*
 * Body of getTagList; tags stays null when the answer has no tags field.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetTagListResponse {

    @SerializedName("tags")
    @Expose
    var tags: List<Tag>? = null

}
