/*
 * Realm-stored object holding the string values found under a contact's "links" JSON object, with
 * one property per key. It is reached through Contact.links and has no primary key, so each time a
 * Contact is copied into Realm its Links is written as a new row instead of matching an existing
 * one.
 */
package com.belvevio.relaxandletgo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Links : RealmObject() {

    /**
     * Every field is a nullable String, so a key missing from the JSON leaves its property null.
     */
    @SerializedName("accountContacts")
    @Expose
    var accountContacts: String? = null
    @SerializedName("automationEntryCounts")
    @Expose
    var automationEntryCounts: String? = null
    @SerializedName("bounceLogs")
    @Expose
    var bounceLogs: String? = null
    @SerializedName("contactAutomations")
    @Expose
    var contactAutomations: String? = null
    @SerializedName("contactData")
    @Expose
    var contactData: String? = null
    @SerializedName("contactDeals")
    @Expose
    var contactDeals: String? = null
    @SerializedName("contactGoals")
    @Expose
    var contactGoals: String? = null
    @SerializedName("contactLists")
    @Expose
    var contactLists: String? = null
    @SerializedName("contactLogs")
    @Expose
    var contactLogs: String? = null
    @SerializedName("contactTags")
    @Expose
    var contactTags: String? = null
    @SerializedName("deals")
    @Expose
    var deals: String? = null
    @SerializedName("fieldValues")
    @Expose
    var fieldValues: String? = null
    @SerializedName("geoIps")
    @Expose
    var geoIps: String? = null
    @SerializedName("notes")
    @Expose
    var notes: String? = null
    /**
     * This is separate from Contact.organization; it is read from the organization key inside
     * links.
     */
    @SerializedName("organization")
    @Expose
    var organization: String? = null
    @SerializedName("plusAppend")
    @Expose
    var plusAppend: String? = null
    @SerializedName("scoreValues")
    @Expose
    var scoreValues: String? = null
    @SerializedName("trackingLogs")
    @Expose
    var trackingLogs: String? = null

}
