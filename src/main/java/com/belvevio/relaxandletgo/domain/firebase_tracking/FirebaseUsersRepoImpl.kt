/*
 * Keeps the current local user and a "users" node in Firebase Realtime Database in step, with the
 * node keyed by the user's id. createNewUserIfNeeded writes the local user only when no remote
 * node exists yet, and updateCurrentUserInfo overwrites the node with a field-by-field copy.
 * restoreUserData reads the node back and saves it as the local user. It then replays listened
 * counts and favorites from that user onto the local Session and SessionPack records. All of these
 * read the current user through App.dbHelper rather than taking it as a parameter, so the restore
 * steps depend on the user saved just before them.
 */
package com.belvevio.relaxandletgo.domain.firebase_tracking

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.FirebaseUserModel
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack

import io.reactivex.Completable

import timber.log.Timber

class FirebaseUsersRepoImpl(val context: Context): FirebaseUsersRepo {

    /**
     * Both fields come from the same default instance, so rootRef.child("users") and
     * database.getReference("users") address the same node.
     */
    val database: FirebaseDatabase = FirebaseDatabase.getInstance()
    val rootRef: DatabaseReference = FirebaseDatabase.getInstance().reference

    /**
     * Runs only for an active user with a non-null id other than "idForTempUser"; otherwise it
     * does nothing.
     */
    override fun createNewUserIfNeeded() {
        Timber.d("Current user ${App.dbHelper?.getCurrentUser()?.toJson()}")
        // The temporary user is never written to Firebase
        if (App.dbHelper?.getCurrentUser()?.id != null && HYPSharedPreferences.getIsActiveUser(context) && App.dbHelper?.getCurrentUser()?.id != "idForTempUser") {
            // The node is read once, and any write happens later inside the callback, so this
            // method returns before the remote check finishes.
            rootRef.child("users").child(App.dbHelper?.getCurrentUser()?.id!!).addListenerForSingleValueEvent(object : ValueEventListener {
                // A cancelled read writes nothing and reports nothing to the caller.
                override fun onCancelled(error: DatabaseError) {}

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (!dataSnapshot.exists()) {
                        Timber.d("!dataSnapshot.exists()")
                        // The current user is fetched again at callback time and written as the
                        // RealmUserModel object itself, unlike updateCurrentUserInfo, which writes
                        // a FirebaseUserModel copy.
                        database.getReference("users").child(App.dbHelper?.getCurrentUser()?.id!!).setValue(App.dbHelper?.getCurrentUser())
                    } else {
                        Timber.d("dataSnapshot.exists()")
                    }
                }
            })
        }
    }

    override fun updateCurrentUserInfo() {
        // Needs only the active-user flag; a null current user or id skips the write without any
        // signal.
        if (HYPSharedPreferences.getIsActiveUser(context)) {
            App.dbHelper?.getCurrentUser()?.id?.let {
                // setValue replaces the whole node, so remote fields missing from the copy are
                // removed.
                database.getReference("users").child(it).setValue(realmUserModelToFirebaseUserModel())
            }
        }
    }

    /**
     * onSuccess runs when there is no usable id, when the remote node is missing or its read is
     * cancelled (nothing is restored then), or after all three restores complete. A failed restore
     * never calls it.
     */
    override fun restoreUserData(onSuccess: () -> Unit) {
        Timber.d("restoreUserData()")
        if (App.dbHelper?.getCurrentUser()?.id == null || App.dbHelper?.getCurrentUser()?.id == "idForTempUser") {
            // Returning the callback's Unit result ends the method here, so no database read
            // starts.
            return onSuccess.invoke()
        }
        database.getReference("users").child(App.dbHelper?.getCurrentUser()?.id!!).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Timber.d("restoreUserData cancelled")
                onSuccess.invoke()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    Timber.d("restoreUserData ${dataSnapshot}")
                    // If the snapshot cannot be mapped, this is null, and the converter below then
                    // saves an empty RealmUserModel.
                    val firebaseUserModel = dataSnapshot.getValue(FirebaseUserModel::class.java)
                    // The local user must be replaced before the restores run, because each
                    // restore reads getCurrentUser again and uses the lists just loaded.
                    App.dbHelper?.saveCurrentUser(firebaseUserModelToRealmUserModel(firebaseUserModel))
                    // andThen subscribes each step only after the previous one completes. An error
                    // ends the chain in the error lambda, and the later steps do not run.
                    restoreListenedSessions()
                            .andThen(restoreListenedSessionsPacks())
                            .andThen(restoreFavoritesSessions())
                            .subscribe({
                                Timber.d("onSuccess()")
                                onSuccess.invoke()
                            }, {
                                Timber.d("restoreUserData err ${it.message}")
                            })
                } else {
                    onSuccess.invoke()
                }
            }
        })
    }

    /**
     * Copies each scalar field and appends every list element from the current user. With no
     * current user it returns a FirebaseUserModel holding only its defaults. Where a target list
     * is null, the safe-call add drops those items, and map is used only for its side effect.
     */
    private fun realmUserModelToFirebaseUserModel(): FirebaseUserModel {
        val realmUserModel = App.dbHelper?.getCurrentUser()
        val firebaseUserModel = FirebaseUserModel()

        realmUserModel?.run {
            firebaseUserModel.id = id
            firebaseUserModel.email = email
            firebaseUserModel.name = name
            firebaseUserModel.lastUsageAppTime = lastUsageAppTime
            firebaseUserModel.isSocialAuth = isSocialAuth
            firebaseUserModel.countOfConsecutiveDays = countOfConsecutiveDays
            firebaseUserModel.score = score
            firebaseUserModel.isBackgroundMusicEnabled = isBackgroundMusicEnabled
            firebaseUserModel.isSplashVideoDisabled = isSplashVideoDisabled
            firebaseUserModel.isSubscribedForInboxMessages = isSubscribedForInboxMessages
            firebaseUserModel.activeHostContactId = activeHostContactId
            firebaseUserModel.activeHostUserGroup = activeHostUserGroup
            firebaseUserModel.activeHostUserGroupEntryId = activeHostUserGroupEntryId
            listenedSessions?.map { firebaseUserModel.listenedSessions?.add(it) }
            listenedSessionsPacks.map { firebaseUserModel.listenedSessionsPacks.add(it) }
            favoritesSessions.map { firebaseUserModel.favoritesSessions?.add(it) }
            achievements.map { firebaseUserModel.achievements.add(it) }
            reminders.map { firebaseUserModel.reminders?.add(it) }
        }

        return firebaseUserModel
    }

    /**
     * Mirror of realmUserModelToFirebaseUserModel; a null input yields a RealmUserModel holding
     * only its defaults.
     */
    private fun firebaseUserModelToRealmUserModel(firebaseUserModel: FirebaseUserModel?): RealmUserModel {
        val realmUserModel = RealmUserModel()

        firebaseUserModel?.run {
            realmUserModel.id = id
            realmUserModel.email = email
            realmUserModel.name = name
            realmUserModel.lastUsageAppTime = lastUsageAppTime
            realmUserModel.isSocialAuth = isSocialAuth
            realmUserModel.countOfConsecutiveDays = countOfConsecutiveDays
            realmUserModel.score = score
            realmUserModel.isBackgroundMusicEnabled = isBackgroundMusicEnabled
            realmUserModel.isSplashVideoDisabled = isSplashVideoDisabled
            realmUserModel.isSubscribedForInboxMessages = isSubscribedForInboxMessages
            realmUserModel.activeHostContactId = activeHostContactId
            realmUserModel.activeHostUserGroup = activeHostUserGroup
            realmUserModel.activeHostUserGroupEntryId = activeHostUserGroupEntryId
            listenedSessions?.map { realmUserModel.listenedSessions?.add(it) }
            listenedSessionsPacks.map { realmUserModel.listenedSessionsPacks.add(it) }
            favoritesSessions.map { realmUserModel.favoritesSessions?.add(it) }
            achievements.map { realmUserModel.achievements.add(it) }
            reminders.map { realmUserModel.reminders?.add(it) }
        }

        return realmUserModel
    }

    /**
     * Each listened entry is matched to a local session by sessionId, and that session's
     * countOfListening is set to the stored count. Ids with no local session are skipped. Example:
     * entries (A, 3) and (B, 5) with only A stored locally save one session, A, with count 3.
     */
    private fun restoreListenedSessions(): Completable {
        Timber.d("restoreListenedSessions")
        return Completable.create {
            val realmUser = App.dbHelper?.getCurrentUser()
            val sessionsToSave = arrayListOf<Session?>()
            Timber.d("restoreListenedSessions2")
            realmUser?.listenedSessions?.map {
                val session = App.dbHelper?.getSessionById(it.sessionId)
                session?.countOfListening = it.countOfListened
                session?.let { sessionsToSave.add(it) }
            }

            // Completion is signalled only from the async save callback. The else branch completes
            // at once, so an empty list does not leave the chain waiting.
            if (sessionsToSave.isNotEmpty()) {
                App.dbHelper?.saveArrayToDBAsync(sessionsToSave) {
                    it.onComplete()
                    Timber.d("onComplete")
                }
            } else {
                Timber.d("onComplete")
                it.onComplete()
            }
        }
    }

    /**
     * Same pattern as restoreListenedSessions, but matched by sessionPackName instead of an id.
     */
    private fun restoreListenedSessionsPacks(): Completable {
        Timber.d("restoreListenedSessionsPacks")
        return Completable.create {
            val realmUser = App.dbHelper?.getCurrentUser()
            val sessionsPackToSave = arrayListOf<SessionPack?>()
            Timber.d("restoreListenedSessionsPacks2")

            realmUser?.listenedSessionsPacks?.map {
                val sessionPack = App.dbHelper?.getSessionPackByName(it.sessionPackName)
                sessionPack?.countOfListening = it.countOfListened
                sessionPack?.let { sessionsPackToSave.add(it) }
            }
            Timber.d("restoreListenedSessionsPacks3")

            // Completes after the async save, or immediately when no pack matched.
            if (sessionsPackToSave.isNotEmpty()) {
                App.dbHelper?.saveArrayToDBAsync(sessionsPackToSave) {
                    it.onComplete()
                    Timber.d("restoreListenedSessionsPacks onComplete")
                }
            } else {
                Timber.d("restoreListenedSessionsPacks onComplete")
                it.onComplete()
            }
        }
    }

    /**
     * Only sets isFavorite to true on matched sessions. Sessions not in the restored list keep
     * whatever flag they already had locally.
     */
    private fun restoreFavoritesSessions(): Completable {
        Timber.d("restoreFavoritesSessions")
        return Completable.create {
            val realmUser = App.dbHelper?.getCurrentUser()
            val favorites = arrayListOf<Session?>()
            Timber.d("restoreFavoritesSessions2")

            realmUser?.favoritesSessions?.map {
                val session = App.dbHelper?.getSessionById(it.sessionId)
                session?.isFavorite = true
                session?.let { favorites.add(it) }
            }
            Timber.d("restoreFavoritesSessions3")

            // As in the other restores, the empty case must call onComplete itself, or
            // restoreUserData's onSuccess would never run.
            if (favorites.isNotEmpty()) {
                App.dbHelper?.saveArrayToDBAsync(favorites) {
                    it.onComplete()
                    Timber.d("restoreFavoritesSessions onComplete")
                }
            } else {
                Timber.d("restoreFavoritesSessions onComplete")
                it.onComplete()
            }
        }
    }

}
