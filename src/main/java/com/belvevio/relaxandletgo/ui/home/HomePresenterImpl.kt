/*
 * Builds the home screen's local session catalog and prepares the user before the home list is
 * shown. When the view is ready it checks the stored sessions; if there are none, or any still
 * lack the new-type flag, it rebuilds the catalog. The rebuild parses each bundled pack on a
 * background thread and posts each save back to the UI thread. Once the last pack of the last
 * category is saved, it restores or migrates the user, checks achievements, then starts billing
 * and music and fills the list. The isOldDB flag is set first and decides which save path,
 * migration and test-session counts are used; updateStatusForAllSessions later re-derives each
 * session's unlocked flag when pro status changes.
 */
package com.belvevio.relaxandletgo.ui.home

import android.content.Context
import android.content.Intent
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.JavaConstants
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.Reminder
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.model.firebase.FirebaseSession
import com.belvevio.relaxandletgo.model.firebase.FirebaseSessionPack
import com.belvevio.relaxandletgo.network.HyptalkNetworkManager
import com.belvevio.relaxandletgo.service.BackgroundMusicService
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersAdapter
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignPresenterImpl
import com.belvevio.relaxandletgo.eventBus.UpdateUIAfterUpdateProStatus
import com.belvevio.relaxandletgo.utils.PlistReader
import io.realm.RealmResults
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import timber.log.Timber
import unnamed.SessionPacks

class HomePresenterImpl(val context: Context,
                        val billingRepository: BillingRepository,
                        val activeCampaignPresenterImpl: ActiveCampaignPresenterImpl,
                        val firebaseUsersRepo: FirebaseUsersRepo,
                        val achievementsController: AchievementsController,
                        val profileRepo: ProfileRepo)
    : BaseMvpPresenter<HomeContract.View>(context), HomeContract.Presenter {

    /**
     * Set at the start of initAllSessionsAllPacksAllCategories and read later by the background
     * save callbacks and initSuggestibilitySession, so it must be assigned before
     * getAllSessionsAndSaveToDB starts.
     */
    var isOldDB: Boolean = false

    override fun viewIsReady() {
        initAllSessionsAllPacksAllCategories()
    }

    private fun initAllSessionsAllPacksAllCategories() {
        // A failed cast leaves this null; isOldDB then becomes false and the empty check below
        // fails, so a null list takes the restore-only branch.
        val allSessions = App.dbHelper?.getObjectListByClass(Session()) as? RealmResults<Session>
        // Sessions stored without the new session type flag come from the legacy database
        isOldDB = allSessions?.filter { !it.isNewSessionType }.orEmpty().isNotEmpty()
        Timber.d("initAllSessionsAllPacksAllCategories ")

        // && binds tighter than ||, so this reads (list present and empty) or isOldDB. Example: 40
        // stored sessions, all with the new-type flag, gives false || false and takes the
        // restore-only branch.
        if (allSessions != null && allSessions.isEmpty() || isOldDB) {
            Timber.d("isOldDB $isOldDB")
            Timber.d("allSession?.isEmpty() ${allSessions?.isEmpty()}")
            getAllSessionsAndSaveToDB {
                view?.showProgress()
                // Shared by both branches below so that the same finishing steps run after the
                // achievements check, whichever way the user was prepared.
                var startUIProcessing: () -> Unit = {
                    if (App.dbHelper?.getCurrentUser()?.isSubscribedForInboxMessages == false) {
                        val currentUserEmail = App.dbHelper?.getCurrentUser()?.email
                        val userName = App.dbHelper?.getCurrentUser()?.name
                        // createNewUserIfNeeded runs only inside this callback, so it is reached
                        // only for users not yet subscribed for inbox messages.
                        activeCampaignPresenterImpl.onAddUserToActiveCampaignSystem(
                            currentUserEmail, userName) {
                            firebaseUsersRepo.createNewUserIfNeeded()
                        }
                    }
                    startBackgroundMusicIfNeeded()
                    startBillingProcessing()
                    view?.initAdapter()
                    postDelayed(1500) { view?.hideProgress() }
                }
                // Without an old database the user comes from restoreUserData, and achievements
                // are checked only after that restore finishes.
                if (!isOldDB)
                    firebaseUsersRepo.restoreUserData {
                        achievementsController.checkAllAchievements {
                            startUIProcessing()
                        }
                    }

                else {
                    // Migration path: the user's settings, score, streak and last usage time are
                    // read from shared preferences into a Realm user, created here when none is
                    // stored yet.
                    if (App.dbHelper?.getCurrentUser() == null) {
                        val tempUser = RealmUserModel()
                        tempUser.id = "idForTempUser"
                        tempUser.isBackgroundMusicEnabled =
                            HYPSharedPreferences.getBackgroundMusic(context)
                        tempUser.isSplashVideoDisabled =
                            HYPSharedPreferences.getDisableOpeningMusic(context)
                        tempUser.score = HYPSharedPreferences.getCountOfScore(context)
                        tempUser.countOfConsecutiveDays =
                            HYPSharedPreferences.getCountConsecutiveDays(context)
                        tempUser.lastUsageAppTime =
                            HYPSharedPreferences.getLastUsageAppTime(context)
                        App.dbHelper?.saveObjectToDB(tempUser)

                        // Runs inside the rebuild's onSuccess, so it reads the sessions as they
                        // stand after the old-data copy and old-session removal.
                        copyDataFromDBToUserModel()
                    } else {
                        val currentUser = App.dbHelper?.getCurrentUser()
                        currentUser?.let {
                            it.isBackgroundMusicEnabled =
                                HYPSharedPreferences.getBackgroundMusic(context)
                            it.isSplashVideoDisabled =
                                HYPSharedPreferences.getDisableOpeningMusic(context)
                            it.score = HYPSharedPreferences.getCountOfScore(context)
                            it.countOfConsecutiveDays = HYPSharedPreferences.getCountConsecutiveDays(
                                context)
                            it.lastUsageAppTime = HYPSharedPreferences.getLastUsageAppTime(context)
                        }
                        // Saved before copyDataFromDBToUserModel, which reads the current user
                        // again and appends to its lists.
                        App.dbHelper?.saveObjectToDB(currentUser)
                        copyDataFromDBToUserModel()
                    }
                    achievementsController.checkAllAchievements {
                        startUIProcessing()
                    }
                }
            }
        } else {
            // The catalog is already in the new format, so nothing is parsed. The progress
            // indicator is not shown on this path, and only the listening-gap achievement is
            // checked.
            firebaseUsersRepo.restoreUserData {
                startBillingProcessing()
                achievementsController.checkIfUserNotListenedSessionMoreOneDay()
                view?.initAdapter()
                startBackgroundMusicIfNeeded()
                Timber.d("view?.initAdapter() ")
            }
        }
        // Written with the fixed code 63 on every call. It runs before any of the asynchronous
        // branches above has finished.
        HYPSharedPreferences.setLastAppVersionCode(context, 63)
    }

    /**
     * Copies listening history, favorites and reminders from the stored rows into the current
     * user's lists, then saves that user.
     */
    private fun copyDataFromDBToUserModel() {
        val oldSessions: RealmResults<Session>? = App.dbHelper?.getObjectListByClass(
            Session()) as? RealmResults<Session>
        val oldSessionPacks = App.dbHelper?.getObjectListByClass(SessionPack()) as? RealmResults<SessionPack>
        val currentUser = App.dbHelper?.getCurrentUser()
        // Only sessions played at least once are added, each keyed by realmId with its count.
        // Favorites below are added whatever their count, so one session can appear in both lists.
        oldSessions?.filter { it.countOfListening >= 1 }?.forEach {
            currentUser?.listenedSessions?.add(
                FirebaseSession(it.realmId, it.countOfListening)
            )
        }
        oldSessions?.filter { it.isFavorite }?.forEach {
            currentUser?.favoritesSessions?.add(
                FirebaseSession(it.realmId, it.countOfListening)
            )
        }
        // Packs are keyed by name rather than id, with counts of zero skipped as for sessions.
        oldSessionPacks?.filter { it.countOfListening >= 1 }?.forEach {
            currentUser?.listenedSessionsPacks?.add(
                FirebaseSessionPack(it.name, it.countOfListening)
            )
        }

        (App.dbHelper?.getObjectListByClass(Reminder()) as? RealmResults<Reminder>)?.filter {
            // Only reminders whose type equals the adapter's item view type are copied; reminders
            // of any other type are left out.
            it.type == RemindersAdapter.VIEW_TYPE_ITEM
        }?.let { reminders ->
            currentUser?.reminders?.addAll(reminders)
        }
        // If no current user was found, the lists above were never touched and null is passed
        // here.
        App.dbHelper?.saveCurrentUser(currentUser)
    }

    private fun startBackgroundMusicIfNeeded() {
        // A missing user or flag counts as disabled, so music never starts without a stored user.
        val isBackgroundMusicEnabled: Boolean = App.dbHelper?.getCurrentUser()?.isBackgroundMusicEnabled
            ?: false

        // The running check keeps a relaunch of the home screen from issuing a second start for
        // music already playing.
        if (isBackgroundMusicEnabled && !BackgroundMusicService.isRunning(context)) {
            val intent = Intent(context, BackgroundMusicService::class.java)
            context.startService(intent)
        }
    }

    private fun startBillingProcessing() {
        // Replaces any earlier callback. It updates the campaign status when the purchase changed
        // something or no SKU tag is stored yet; the second argument is ignored.
        billingRepository.onPurchaseSuccessful = { isChanged, _ ->
            if (isChanged || HYPSharedPreferences
                    .getCurrentUserSkuTagId(context).isNullOrEmpty()) {
                activeCampaignPresenterImpl.updateCurrentUserStatus()
            }
        }
        // The callback is assigned before the connections open, so results that arrive during
        // connection setup reach it.
        billingRepository.startDataSourceConnections()
    }

    private fun getAllSessionsAndSaveToDB(onSuccess: (() -> Unit)?) {
        view?.showProgress()
        // Plist parsing runs on a background thread. Each database write is posted back to the
        // activity's UI thread, where the Realm calls here are made.
        doAsync {
            val categories = context.resources.getStringArray(R.array.categories)
            // Packs are matched to a category by exact string equality with the resource array
            // entry. A pack whose category is not in the array is never parsed or saved.
            categories.forEachIndexed { indexOfCategory, categoryName ->
                SessionPacks.items.filter { it.category == categoryName }.let { packs ->
                    packs.forEachIndexed { index, pack ->
                        val sessions: List<Session> =
                            PlistReader.parseSessionListFromPack(pack.plistPath, context)

                        // The CoronavirusRelief pack is always unlocked. Every other pack follows
                        // the stored pro flag at the moment of parsing.
                        if (pack.name == "CoronavirusRelief") sessions.forEach { it.unlocked = true }
                        else sessions.forEach { it.unlocked = HYPSharedPreferences.getIsProUser(context) }

                        // Fires onSuccess only from the callback of the last pack of the last
                        // category. Example: with 3 categories whose last has 4 packs, only
                        // indexOfCategory 2 with index 3 invokes it.
                        fun onSaveSessionsComplete() {
                            if (indexOfCategory == categories.size - 1) {
                                if (index == packs.size - 1) {
                                    onSuccess?.invoke()
                                    Timber.d("getAllSessionsAndSaveToDB onSuccess?.invoke() ")
                                }
                            }
                        }

                        // If the view or its activity is null here, the runnable is not posted and
                        // this pack is not saved.
                        this@HomePresenterImpl.view?.getActivity()
                            ?.runOnUiThread {
                                // On the old-database path, after the last pack's write the test
                                // sessions are recreated. The old rows are then removed before
                                // completion is reported, so the old data is still there while
                                // each pack copies it.
                                if (isOldDB) {
                                    saveSessionsToDbWithCopyOldData(pack, sessions) {
                                        if (indexOfCategory == categories.size - 1) {
                                            if (index == packs.size - 1) {
                                                initSuggestibilitySessions()
                                                App.dbHelper?.removeAllOldSessions {
                                                    onSaveSessionsComplete()
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Here the test sessions are written again after each pack's
                                    // save, not only after the last one.
                                    saveSessionsToDb(categoryName, pack, sessions) {
                                        initSuggestibilitySessions()
                                        onSaveSessionsComplete()
                                    }
                                }
                            }
                    }
                }
            }
            // Queued after every pack's save runnable, but not tied to their asynchronous writes
            // finishing.
            view?.getActivity()?.runOnUiThread { EventBus.getDefault().post(UpdateUIAfterUpdateProStatus()) }
        }

    }

    /**
     * Stops the music service and closes billing connections before the base presenter tears down
     * the view.
     */
    override fun onViewDestroy() {
        context.stopService(Intent(context, BackgroundMusicService::class.java))
        billingRepository.endDataSourceConnections()
        super.onViewDestroy()
    }

    /**
     * Loads every stored session, sets its unlocked flag, and writes them all back asynchronously;
     * progress hides 1500 ms after the write.
     */
    override fun updateStatusForAllSessions(newProStatus: Boolean) {
        activeCampaignPresenterImpl.updateCurrentUserStatus()
        view?.showProgress()
        App.dbHelper?.getObjectListByClassAsync(Session()) { realmResults ->
            App.dbHelper?.saveArrayToDBAsync(realmResults.map {
                val session = it as Session
                // Branch order matters. Example: with newProStatus true, a free session skips the
                // second branch and gets true from the else branch; with false, a paid session
                // gets false.
                when {
                    // first throws NoSuchElementException if no bundled pack is named
                    // CoronavirusRelief.
                    SessionPacks.items.first { it.name == "CoronavirusRelief" }.listOfSessionsIds
                        .contains(session.realmId) -> session.unlocked = true
                    JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST.contains(session.audio)
                            && !newProStatus -> session.unlocked = true
                    else -> session.unlocked = newProStatus
                }
                session
            }) {
                postDelayed(1500) { view?.hideProgress() }
                EventBus.getDefault().post(UpdateUIAfterUpdateProStatus())
            }
        }
    }

    /**
     * Appends the sessions' ids to the pack's id list, except for CoronavirusRelief, whose own
     * list is kept as loaded; sessions with a null realmId are skipped.
     */
    private fun savePackToDB(sessionPack: SessionPack?, sessions: List<Session>) {
        if (sessionPack?.name != "CoronavirusRelief") {
            sessions.forEach {
                it.realmId?.let { ss -> sessionPack?.listOfSessionsIds?.add(ss) }
            }
        }
        App.dbHelper?.saveObjectToDB(sessionPack)
    }

    /**
     * Prepares each parsed session for the new format, saves the pack synchronously, then writes
     * the sessions asynchronously and calls onSuccess when that write completes.
     */
    private fun saveSessionsToDb(category: String,
                                 sessionPack: SessionPack?, sessions: List<Session>, onSuccess: (() -> Unit)?) {
        // The realmId is rebuilt from featureId, so the same feature always maps to the same key
        // on every rebuild.
        sessions.forEach { session ->
            session.realmId = session.featureId.toString()
            when (sessionPack?.name != "CoronavirusRelief") {
                true -> {
                    session.sessionPackName = sessionPack?.name
                    session.sessionPackTitle = sessionPack?.title
                    session.category = category
                }
                else -> {
                    // CoronavirusRelief sessions take their pack name and title from the pack that
                    // lists the same id (filled by its own save, before its asynchronous write ends).
                    val owner = otherPackListing(sessionPack, session.realmId)
                    session.sessionPackName = owner?.name
                    session.sessionPackTitle =
                        owner?.title
                }
            }
            // Free sessions point at bundled files and are unlocked. All others have their audio
            // field replaced by the network manager's URL for that session.
            if (JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST.contains(session.audio)) {
                session.isFreeSession = true
                session.unlocked = true
                session.filePath = "FreePodcasts/${session.audio}"
                session.storageUrl = "FreePodcasts/${session.audio}"
            } else session.audio = HyptalkNetworkManager.getSessionAudioUrl(session)
            // Setting this flag makes the next launch's isOldDB check false, so the rebuild does
            // not repeat.
            session.isNewSessionType = true
        }
        savePackToDB(sessionPack, sessions)
        App.dbHelper?.saveArrayToDBAsync(sessions) { onSuccess?.invoke() }
    }

    /** The pack, other than [sessionPack], whose list holds [realmId]: the owner of a shared session. */
    private fun otherPackListing(sessionPack: SessionPack?, realmId: String?) =
        SessionPacks.items.firstOrNull { it !== sessionPack && it.listOfSessionsIds.contains(realmId) }

    /**
     * Like saveSessionsToDb, but it also carries over the favorite flag and listening counts from
     * the old rows before they are removed. Categories are not set on this path.
     */
    private fun saveSessionsToDbWithCopyOldData(sessionPack: SessionPack?, sessions: List<Session>,
                                                onSuccess: (() -> Unit)?) {
        // CoronavirusRelief sessions take their pack name and title from the pack that lists the
        // same id, as in saveSessionsToDb.
        sessions.forEach { it ->
            val oldSession = App.dbHelper?.getByField("featureId",
                                                      it.featureId,
                                                      Session::class.java)
            it.realmId = it.featureId.toString()
            it.isNewSessionType = true
            val pack = if (sessionPack?.name != "CoronavirusRelief") sessionPack
                else otherPackListing(sessionPack, it.realmId)
            it.sessionPackName = pack?.name
            it.sessionPackTitle = pack?.title
            oldSession?.let { session ->
                it.isFavorite = session.isFavorite
                it.countOfListening = session.countOfListening
            }

            if (JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST.contains(it.audio)) {
                it.isFreeSession = true
                it.unlocked = true
                it.filePath = "FreePodcasts/${it.audio}"
                it.storageUrl = "FreePodcasts/${it.audio}"
            } else it.audio = HyptalkNetworkManager.getSessionAudioUrl(it)
        }

        // The pack's listening count is taken from the stored pack with the same name when one
        // exists; otherwise it stays as parsed.
        App.dbHelper?.getSessionPackByName(sessionPack?.name)?.countOfListening?.let {
            sessionPack?.countOfListening = it
        }
        savePackToDB(sessionPack, sessions)
        App.dbHelper?.saveArrayToDBAsync(sessions) { onSuccess?.invoke() }
    }

    /**
     * Creates five fixed suggestibility test sessions. Only the first has a description, and each
     * title is upper-cased.
     */
    private fun initSuggestibilitySessions() {
        initSuggestibilitySession(
            "TestPodcasts/about_suggestibility.mp3",
            "TestPodcasts/about_suggestibility",
            "ABOUT\nSUGGESTIBILITY",
            "For best results with each suggestibility test, get calm and comfortable without anything to distract you. Really focus and concentrate all of your attention on just that one thing. Allow your creative and imaginative mind to take over when taking each test."
        )
        initSuggestibilitySession("TestPodcasts/eye_closure_test.mp3", "TestPodcasts/eye_closure_test",
            "Eye closure test".toUpperCase(), "")
        initSuggestibilitySession("TestPodcasts/hand_tingling_test.mp3", "TestPodcasts/hand_tingling_test",
            "Hand tingling test".toUpperCase(), "")
        initSuggestibilitySession("TestPodcasts/swallowing_test.mp3", "TestPodcasts/swallowing_test",
            "swallowing test".toUpperCase(), "")
        initSuggestibilitySession("TestPodcasts/arms_rising_and_falling_test.mp3", "TestPodcasts/arms_rising_and_falling_test",
            "Arms rising and falling test".toUpperCase(), "")
    }

    /**
     * The first argument serves both as realmId and storageUrl, and storageUrl is what matches the
     * old test session below.
     */
    private fun initSuggestibilitySession(
        realmId: String, filePath: String, title: String,
        description: String
    ) {
        val suggestibilitySession = Session()
        suggestibilitySession.isSuggestibilityTest = true
        suggestibilitySession.realmId = realmId
        suggestibilitySession.storageUrl = realmId
        suggestibilitySession.filePath = filePath
        suggestibilitySession.title = title
        suggestibilitySession.description = description
        suggestibilitySession.isNewSessionType = true
        // Only during migration is the old listening count copied, from the stored test session
        // with the same storageUrl.
        if (isOldDB) {
            val oldSuggestibilitySession = App.dbHelper?.getSuggestibilitySessions()
                ?.firstOrNull { it.storageUrl == suggestibilitySession.storageUrl }

            oldSuggestibilitySession?.let {
                suggestibilitySession.countOfListening = it.countOfListening
            }
        }

        // Saved synchronously, unlike the pack sessions, so each call writes this fixed key again.
        App.dbHelper?.saveObjectToDB(suggestibilitySession)
    }

}
