/*
 * Realm-stored contact record that Gson also fills from JSON, each property bound to the key named
 * in its @SerializedName. The class is open so that Realm can subclass it, and @Expose only
 * matters when Gson is built to require it.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Contact : RealmObject() {


    @SerializedName("cdate")
    @Expose
    var cdate: String? = null
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("firstName")
    @Expose
    var firstName: String? = null
    /**
     * This is the Realm primary key, so no two stored rows share an id, and copyToRealmOrUpdate
     * with an id already present overwrites that row.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("lastName")
    @Expose
    var lastName: String? = null
    @SerializedName("links")
    @Expose
    var links: Links? = null
    @SerializedName("organization")
    @Expose
    var organization: String? = null
    @SerializedName("orgid")
    @Expose
    var orgid: String? = null
    @SerializedName("orgname")
    @Expose
    var orgname: String? = null
    @SerializedName("udate")
    @Expose
    var udate: String? = null

}
