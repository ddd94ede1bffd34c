/*
 * Message object carrying a session's favourite flag and Realm id, both nullable.
 */
package com.belvevio.relaxandletgo.eventBus

class ChangeFavoriteStatusEvent(val isFavorite: Boolean?, val realmIdOfSession: String?)
