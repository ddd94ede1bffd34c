/*
 * Declares three user operations for implementations to provide; only restoreUserData takes a
 * callback.
 */
package com.belvevio.relaxandletgo.domain.firebase_tracking

interface FirebaseUsersRepo {
    fun updateCurrentUserInfo()
    fun createNewUserIfNeeded()
    fun restoreUserData(onSuccess: () -> Unit)
}
