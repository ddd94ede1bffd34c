/*
 * Counts plays of sessions and session packs, keeps a consecutive-day streak and awards
 * achievements to the current user when thresholds are reached. A play enters through
 * updateCountOfListeningSession. It raises the stored session count and copies that count into the
 * user's listenedSessions. It then updates the pack count and the streak, runs every achievement
 * check and posts CheckAllAchievements on the EventBus. Each check reads sessions or the user
 * through App.dbHelper, or flags from HYPSharedPreferences, and when it passes calls
 * addAchievementToUserModel, which records an achievement once and recomputes the score. User
 * changes are saved through App.dbHelper and pushed with firebaseUsersRepo.updateCurrentUserInfo.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts

import android.content.Context
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckAllAchievements
import com.belvevio.relaxandletgo.isNextDayAfter
import com.belvevio.relaxandletgo.isSecondOrLaterDayAfter
import com.belvevio.relaxandletgo.model.Achievements
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.model.firebase.FirebaseSession
import com.belvevio.relaxandletgo.model.firebase.FirebaseSessionPack
import io.realm.RealmResults
import java.util.Date
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * context is only used for HYPSharedPreferences reads and writes; every database access goes
 * through the nullable App.dbHelper, so a missing helper turns reads into null and skips writes.
 */
class AchievementsController(
    val context: Context,
    val firebaseUsersRepo: FirebaseUsersRepo
) {

    /**
     * Order matters: the session is saved before its count is copied to the user, and the pack and
     * streak are updated before the checks so that those checks see the new values. If no session
     * matches sessionId, the user entry still gets a count of 0.
     */
    fun updateCountOfListeningSession(sessionId: String?) {
        val session = App.dbHelper?.getSessionById(sessionId)
        session?.let { it.countOfListening++ }
        App.dbHelper?.saveObjectToDB(session)
        val currentUser = App.dbHelper?.getCurrentUser()
        // A user without an entry for this sessionId gets a new FirebaseSession; otherwise the
        // first matching entry is overwritten with the session's count. When currentUser is null
        // the else branch does nothing.
        if (currentUser != null && currentUser.listenedSessions.none { it.sessionId == sessionId }) {
            currentUser.listenedSessions.add(
                FirebaseSession(sessionId,
                    session?.countOfListening ?: 0
                )
            )
        } else {
            currentUser?.listenedSessions?.firstOrNull { it.sessionId == sessionId }
                ?.countOfListened = session?.countOfListening ?: 0
        }
        Timber.d("updateCountOfListeningSession currentUser ${currentUser?.toJson()}")
        App.dbHelper?.saveCurrentUser(currentUser)
        // The pack is only updated when the session has a non-empty pack name, because the called
        // method returns early otherwise.
        this.updateCountOfListeningSessionPack(session?.sessionPackName)
        updateCountConsecutiveDays()
        checkAllAchievements()
        EventBus.getDefault().post(CheckAllAchievements())
    }

    /**
     * Mirrors updateCountOfListeningSession for the pack named by the session, keeping the local
     * pack count and the user's listenedSessionsPacks entry in step.
     */
    private fun updateCountOfListeningSessionPack(sessionPackName: String?) {
        if (sessionPackName.isNullOrEmpty()) return
        val sessionPack = (App.dbHelper?.getObjectByField("name",
            sessionPackName,
            SessionPack()) as? SessionPack)
        // The safe-call assignment is skipped when no pack is found; otherwise the count grows by
        // one, for example 4 becomes 5.
        sessionPack?.countOfListening = sessionPack?.countOfListening?.plus(1) ?: 0
        App.dbHelper?.saveObjectToDB(sessionPack)
        val currentUser = App.dbHelper?.getCurrentUser()
        // A missing user entry is added with the pack's count, or 0 when the pack is not stored;
        // an existing entry is only overwritten when the pack was found.
        if (currentUser != null && currentUser.listenedSessionsPacks.none { it.sessionPackName == sessionPackName }) {
            currentUser.listenedSessionsPacks.add(
                FirebaseSessionPack(sessionPackName,
                    sessionPack?.countOfListening ?: 0
                )
            )
        } else if (sessionPack != null) {
            val countOfListening = sessionPack.countOfListening
            currentUser?.listenedSessionsPacks?.firstOrNull { it.sessionPackName == sessionPackName }
                ?.countOfListened=countOfListening
        }
        Timber.d("updateCountOfListeningSessionPack currentUser ${currentUser?.toJson()}")
        App.dbHelper?.saveCurrentUser(currentUser)
    }

    /**
     * Sets the streak back to 0 when dateNow.isSecondOrLaterDayAfter reports true for the last
     * usage time. It does not move lastUsageAppTime, so a later play still compares against the
     * old time.
     */
    fun checkIfUserNotListenedSessionMoreOneDay() {
        val currentUser = App.dbHelper?.getCurrentUser()
        // lastUsageAppTime is stored in seconds
        val lastTimeUsageUserDate = Date(App.dbHelper?.getCurrentUser()?.lastUsageAppTime?.times(1000) ?: 0L)
        val dateNow = Date(System.currentTimeMillis())
        val diff =dateNow.isSecondOrLaterDayAfter(lastTimeUsageUserDate)
        // A skipped day breaks the streak
        if (diff && currentUser != null){
            currentUser.countOfConsecutiveDays =0L
        }
        App.dbHelper?.saveCurrentUser(currentUser)
        firebaseUsersRepo.updateCurrentUserInfo()
    }

    /**
     * The streak grows when the play falls on the day after the last usage, or when it is 0, so
     * the first play makes it 1. For example, a streak of 3 with isNextDayAfter true becomes 4,
     * while a streak of 3 with isNextDayAfter false stays 3.
     */
    private fun updateCountConsecutiveDays() {
        val currentUser = App.dbHelper?.getCurrentUser()
        val lastTimeUsageUserDate = Date(App.dbHelper?.getCurrentUser()?.lastUsageAppTime?.times(1000) ?: 0L)
        val dateNow = Date(System.currentTimeMillis())
        val diff =dateNow.isNextDayAfter(lastTimeUsageUserDate)
        if (diff || (currentUser?.countOfConsecutiveDays ?: 0L) == 0L) {
            currentUser?.let { it.countOfConsecutiveDays++ }
            Timber.d("diff in 24L..47L ")
        }
        // Must run after the comparison above; writing the new time first would compare now with
        // now. The same seconds value also goes to shared preferences.
        currentUser?.lastUsageAppTime = System.currentTimeMillis()/1000
        HYPSharedPreferences.setLastUsageAppTime(context, System.currentTimeMillis()/1000)

        App.dbHelper?.saveCurrentUser(currentUser)
        firebaseUsersRepo.updateCurrentUserInfo()
    }

    /**
     * Precondition: the title must match an entry in Achievements.items, or the !! below throws. A
     * title the user already has is ignored, so repeated checks add each achievement at most once.
     */
    private fun addAchievementToUserModel(achievementsModelTitle: String) {
        val currentUser = App.dbHelper?.getCurrentUser()
        Timber.d("addAchievementToUserModel achievementsModel $achievementsModelTitle")
        if (currentUser!=null && (currentUser.achievements.none { it.title == achievementsModelTitle })) {
            val achievementsModel = Achievements.items.firstOrNull { it.title == achievementsModelTitle }
            // dateMs is given the current time in seconds.
            achievementsModel?.dateMs = System.currentTimeMillis()/1000
            currentUser.achievements.add(achievementsModel!!)
            currentUser.score =calculateScore(currentUser)
            App.dbHelper?.saveCurrentUser(currentUser)
            firebaseUsersRepo.updateCurrentUserInfo()
        }
    }

    /**
     * Adds countScore of each held achievement, matched by id in Achievements.items; unmatched ids
     * add 0. Example: held achievements worth 10 and 25 give 35.
     */
    private fun calculateScore(currentUser: RealmUserModel): Int {
        var score =0
        for (achievementsModel in currentUser.achievements){
            val countScrore=Achievements.items.firstOrNull { it.id == achievementsModel.id }?.countScore
            score +=countScrore?:0
        }
        return score
    }

    /**
     * Runs all thirteen checks in a fixed order, each possibly saving the user, and then calls
     * onSuccess on the same thread.
     */
    fun checkAllAchievements(onSuccess: (() -> Unit)? = null) {
        Timber.d("checkAllAchievements")
        this.checkCompleted1stHypnosisSession()
        this.checkListenToaSession3times()
        this.checkListenTo3DifferentSessions()
        this.checkListenToAllTheSessionsOnce()
        this.checkListenToaSession10Times()
        this.checkListenToaSession30Times()
        this.check5ConsecutiveDaysWithaSession()
        this.check15ConsecutiveDaysWithaSession()
        this.check30ConsecutiveDaysWithaSession()
        this.checkTakingAllSuggestibilityTests()
        this.checkShareAppToFacebook()
        this.checkShareAppToTwitter()
        this.checkShareAppToEmail()
        onSuccess?.invoke()
    }

    /**
     * Unchecked cast of every Session object in the local database.
     */
    @Suppress("UNCHECKED_CAST")
    private fun allSessions() =
        App.dbHelper?.getObjectListByClass(Session()) as RealmResults<Session>

    fun checkCompleted1stHypnosisSession(): Boolean {
        val res =
            this.allSessions().any { it.countOfListening >= 1 }
        Timber.d("checkCompleted1stHypnosisSession res $res")
        if (res) this.addAchievementToUserModel("Completed 1st Hypnosis Session")
        return res
    }

    fun checkListenToaSession3times(): Boolean {
        val res =
            this.allSessions().any { it.countOfListening >= 3 }
        Timber.d("checkListenToaSession3times res $res")
        if (res) this.addAchievementToUserModel("Listen to a session 3 times")
        return res
    }

    /**
     * Counts sessions played at least once: counts of 1, 0, 5 and 2 give 3, so the check passes.
     */
    fun checkListenTo3DifferentSessions(): Boolean {
        val cnt =
            this.allSessions().filter { it.countOfListening >= 1 }.size
        val res = cnt >= 3
        Timber.d("checkListenTo3DifferentSessions res $res")
        if (res) this.addAchievementToUserModel("Listen to 3 different sessions")
        return res
    }

    /**
     * Passes when at least 483 sessions have a play, or when the all-sessions-listened flag in
     * shared preferences is set.
     */
    fun checkListenToAllTheSessionsOnce(): Boolean {
        val cnt =
            this.allSessions().filter { it.countOfListening >= 1 }.size
        val res = cnt >= 483
                || HYPSharedPreferences.getAllSessionsListened(context)
        if (res) this.addAchievementToUserModel("Listen to all the sessions once")
        return res
    }

    fun checkListenToaSession10Times(): Boolean {
        val res =
            this.allSessions().any { it.countOfListening >= 10 }
        if (res) this.addAchievementToUserModel("Listen to a session 10 times")
        return res
    }

    fun checkListenToaSession30Times(): Boolean {
        val res =
            this.allSessions().any { it.countOfListening >= 30 }
        if (res) this.addAchievementToUserModel("Listen to a session 30 times")
        return res
    }

    /**
     * All three streak checks read the countOfConsecutiveDays stored on the user; a missing user
     * counts as 0.
     */
    fun check5ConsecutiveDaysWithaSession(): Boolean {
        val res =
            (App.dbHelper?.getCurrentUser()?.countOfConsecutiveDays ?: 0L) >= 5
        if (res) this.addAchievementToUserModel("5 consecutive days with a session")
        return res
    }

    fun check15ConsecutiveDaysWithaSession(): Boolean {
        val res =
             (App.dbHelper?.getCurrentUser()?.countOfConsecutiveDays ?: 0L) >= 15
        if (res) this.addAchievementToUserModel("15 consecutive days with a session")
        return res
    }

    fun check30ConsecutiveDaysWithaSession(): Boolean {
        val res =
            (App.dbHelper?.getCurrentUser()?.countOfConsecutiveDays ?: 0L) >= 30
        if (res) this.addAchievementToUserModel("30 consecutive days with a session")
        return res
    }

    /**
     * res is true only when exactly five suggestibility-test sessions have been played at least
     * once.
     */
    fun checkTakingAllSuggestibilityTests(): Boolean {
        val allSession = this.allSessions()
        Timber.d("allSession ${allSession.size}")
        val cnt =
            allSession.filter { it.isSuggestibilityTest && it.countOfListening >= 1 }.size
        val res = cnt == 5
        if (res) this.addAchievementToUserModel("Taking all suggestibility tests")
        return res
    }

    /**
     * The three share checks only read flags from HYPSharedPreferences and award the matching
     * achievement when a flag is true.
     */
    fun checkShareAppToFacebook(): Boolean {
        val res = HYPSharedPreferences.getAppIsSharedFacebook(context)
        if (res) this.addAchievementToUserModel("Share app to Facebook")
        return res
    }

    fun checkShareAppToTwitter(): Boolean {
        val res = HYPSharedPreferences.getAppIsSharedTwitter(context)
        if (res) this.addAchievementToUserModel("Share app to Twitter")
        return res
    }

    fun checkShareAppToEmail(): Boolean {
        val res = HYPSharedPreferences.getAppIsSharedEmail(context)
        if (res) this.addAchievementToUserModel("Share app to Email")
        return res
    }
}
