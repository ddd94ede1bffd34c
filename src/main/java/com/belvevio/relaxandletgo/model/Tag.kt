/*
 * Maps a tag record from JSON into a Realm object: each nullable field is bound to a JSON key by
 * SerializedName, links holds a nested Links object, and id is the primary key.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Tag : RealmObject()
{
    /**
     * Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation, and every
     * field here carries it.
     */
    @SerializedName("tagType")
    @Expose
    var tagType : String? = null
    @SerializedName("tag")
    @Expose
    var tag : String? = null
    @SerializedName("description")
    @Expose
    var description : String? = null
    @SerializedName("subscriber_count")
    @Expose
    var subscriberCount : String? = null
    @SerializedName("cdate")
    @Expose
    var cdate : String? = null
    @SerializedName("created_timestamp")
    @Expose
    var createdTimestamp : String? = null
    @SerializedName("updated_timestamp")
    @Expose
    var updatedTimestamp : String? = null
    @SerializedName("links")
    @Expose
    var links : Links? = null
    @PrimaryKey
    @SerializedName("id")
    @Expose
    var id : String? = null
}
