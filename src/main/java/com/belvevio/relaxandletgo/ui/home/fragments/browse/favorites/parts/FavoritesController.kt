/*
 * Keeps the current user's favorite sessions in step with a toggle: it edits the locally stored
 * user, saves it, then calls updateCurrentUserInfo on the Firebase users repository.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.parts

import android.content.Context

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.model.firebase.FirebaseSession

class FavoritesController(
    val context: Context,
    val firebaseUsersRepo: FirebaseUsersRepo
) {
    /**
     * If the list already matches isFavorite, nothing is added or removed, yet the save and
     * updateCurrentUserInfo still run. New entries get 0 as their second FirebaseSession value.
     */
    fun onChangeFavoriteSession(sessionId: String, isFavorite: Boolean) {
        val currentUser = App.dbHelper?.getCurrentUser()
        val isContainsId = currentUser?.favoritesSessions?.any { it.sessionId == sessionId }
        // Add only when missing, remove only when present
        if (currentUser != null && isContainsId == false && isFavorite) {
            currentUser.favoritesSessions.add(FirebaseSession(sessionId,0))
        } else if (currentUser != null && isContainsId == true && !isFavorite) {
            currentUser.favoritesSessions.find { it.sessionId == sessionId }?.let { currentUser.favoritesSessions.remove(it) }
        }
        App.dbHelper?.saveCurrentUser(currentUser)
        firebaseUsersRepo.updateCurrentUserInfo()
    }
}
