/*
 * Builds the home screen: on view creation it merges the sessions parsed from each pack's plist,
 * plus five fixed suggestibility-test sessions, into the local database, then rebuilds each pack's
 * ordered session id list and listening count. It then fills a recommended-session card, a
 * horizontal pack list held in a TailoredAdapter, and badge and streak views, and wires clicks
 * that push LibraryFragment or SessionPlayerFragment onto the parent BaseParentFragment. It
 * registers with EventBus so CheckUserLevel events rerun setUserLevel, and it unregisters in
 * onDestroy. initSessions must run before the recommended and tailored sections, because those
 * read the records it writes.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.base.JavaConstants
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckUserLevel
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.glide
import com.belvevio.relaxandletgo.glideResize
import com.belvevio.relaxandletgo.model.AchievementsLevels
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.network.HyptalkNetworkManager
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.PlistReader
import com.belvevio.relaxandletgo.utils.RvItemClickSupport
import kotlinx.android.synthetic.main.fragment_home.*
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import unnamed.SessionPacks

class HomeFragment : BaseFragment() {

    /**
     * Created in initTailoredForYouAdapter and filled by initTailoredForYouSection; the row click
     * listener reads its list by adapter position.
     */
    var adapter: TailoredAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    companion object {
        /**
         * Arguments are set to an empty Bundle, so no parameters travel with the fragment.
         */
        fun newInstance() : HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds an in-memory test session whose realmId also serves as its storageUrl, so the asset
     * path is both its database key and its location; audio is left unset.
     */
    private fun getSuggestibilitySession(realmId: String, filePath: String, title: String, description: String): Session {
        return Session().apply {
            isSuggestibilityTest = true
            this.realmId = realmId
            storageUrl = realmId
            this.filePath = filePath
            this.title = title
            this.description = description
            isNewSessionType = true
        }
    }

    private fun initSessions() {
        val allSessionsList: MutableList<Session> = mutableListOf()
        SessionPacks.items.forEach { sessionPack ->
            val parsedSessionList = PlistReader
                .parseSessionListFromPack(sessionPack.plistPath, context).map { session ->
                    session.apply {
                        // Each parsed session takes its pack's name, title and category, and
                        // realmId is copied from featureId, so the database lookup below is keyed
                        // by featureId.
                        this.sessionPackName = sessionPack.name
                        this.sessionPackTitle = sessionPack.title
                        this.category = sessionPack.category
                        this.realmId = session.featureId
                    }
                }
            allSessionsList.addAll(parsedSessionList)
        }
        // The five test sessions are appended after all pack sessions; only the first carries a
        // description.
        allSessionsList.add(getSuggestibilitySession("TestPodcasts/about_suggestibility.mp3",
            "TestPodcasts/about_suggestibility",
            "ABOUT\nSUGGESTIBILITY",
            "For best results with each suggestibility test, get calm and comfortable" +
                    " without anything to distract you. Really focus and concentrate all of" +
                    " your attention on just that one thing. Allow your creative and imaginative" +
                    " mind to take over when taking each test."))
        allSessionsList.add(getSuggestibilitySession("TestPodcasts/eye_closure_test.mp3",
            "TestPodcasts/eye_closure_test",
            "Eye closure test".toUpperCase(),
            ""))
        allSessionsList.add(getSuggestibilitySession("TestPodcasts/hand_tingling_test.mp3",
            "TestPodcasts/hand_tingling_test",
            "Hand tingling test".toUpperCase(),
            ""))
        allSessionsList.add(getSuggestibilitySession("TestPodcasts/swallowing_test.mp3",
            "TestPodcasts/swallowing_test",
            "swallowing test".toUpperCase(),
            ""))
        allSessionsList.add(getSuggestibilitySession("TestPodcasts/arms_rising_and_falling_test.mp3",
            "TestPodcasts/arms_rising_and_falling_test",
            "Arms rising and falling test".toUpperCase(),
            ""))

        // Each session is compared with its stored copy: a missing one is inserted, a pack session
        // whose audio URL changed is patched, and a test session whose paths differ is
        // overwritten.
        allSessionsList.forEach { session ->
            App.dbHelper?.getById(session.realmId, Session::class.java).let{ sessionFromDB ->
                if (sessionFromDB == null) {
                    // A new pack session is unlocked for pro users, and for other users only when
                    // its audio URL appears in the free list.
                    if (session.isSuggestibilityTest.not()) {
                        session.audio = HyptalkNetworkManager.getSessionAudioUrl(session)
                        session.unlocked = if (HYPSharedPreferences.getIsProUser(requireContext()).not()) {
                            JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST.contains(session.audio)
                        } else {
                            true
                        }
                        // For example, a cost of null, "" or "0" marks the session free, while
                        // "1.99" does not.
                        session.isFreeSession = session.cost.isNullOrEmpty()
                                || session.cost == "0"
                        session.isNewSessionType = true
                    }
                    // Test sessions are saved as built, with no audio URL or unlock state.
                    App.dbHelper?.saveObjectToDB(session)
                } else if (sessionFromDB.isSuggestibilityTest.not()
                    // CoronavirusRelief reuses sessions of other packs: only the owner's copy is compared.
                    && session.sessionPackName != "CoronavirusRelief"
                    && sessionFromDB.audio != HyptalkNetworkManager.getSessionAudioUrl(session)
                    && JavaConstants.FREE_SESSIONS_AUDIO_NAME_LIST.contains(session.audio).not()) {
                    // storageUrl and filePath are cleared so the stored location no longer points
                    // at the old audio; the other stored fields, such as unlocked, are kept.
                    sessionFromDB.audio = HyptalkNetworkManager.getSessionAudioUrl(session)
                    sessionFromDB.storageUrl = null
                    sessionFromDB.filePath = null
                    App.dbHelper?.saveObjectToDB(sessionFromDB)
                } else if (sessionFromDB.isSuggestibilityTest
                    && ((sessionFromDB.audio != session.audio)
                            || (sessionFromDB.storageUrl != session.storageUrl)
                            || (sessionFromDB.filePath != session.filePath))) {
                    // Test sessions are replaced whole by the freshly built object rather than
                    // patched.
                    App.dbHelper?.saveObjectToDB(session)
                }
            }
        }

        // Update actual sessionPack StringList
        SessionPacks.items.forEach { sessionPack ->
            if (sessionPack.name != "CoronavirusRelief") {
                // The list is cleared before refilling so that ids of removed sessions do not
                // remain; CoronavirusRelief keeps the list it already has.
                sessionPack.listOfSessionsIds.clear()
                // Ids sort numerically, so "10" comes after "9", and sessions without a featureId
                // are dropped.
                val sessionIds = allSessionsList
                    .filter { sessionPack.name == it.sessionPackName }
                    .sortedBy { it.id?.toInt() }
                    .mapNotNull { it.featureId }
                sessionPack.listOfSessionsIds.addAll(sessionIds)
            }
            // The pack keeps the listening count stored for it (none after a log-out).
            sessionPack.countOfListening = App.dbHelper?.getSessionPackByName(sessionPack.name)?.countOfListening ?: 0
            // Saves the pack with its rebuilt id list and its preserved count.
            App.dbHelper?.saveObjectToDB(sessionPack)
        }
    }

    /**
     * initSessions runs first so every section built below reads the updated database.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initSessions()
        super.onViewCreated(view, savedInstanceState)
        initTailoredForYouAdapter()

        // setUserLevel is deferred rather than called inline; it sizes its images from the badge
        // views' width and height.
        postDelayed(0L) {
            setUserLevel(CheckUserLevel())
        }
        initRecommendedSession()
        initTailoredForYouSection()

        // Opens the library filtered to the coronavirus category, with no pack name given.
        btnCoronavirusSessions.setOnClickListener{
            requireActivity().runOnUiThread {
                (this.parentFragment as? BaseParentFragment)?.addFragment(
                    LibraryFragment.newInstance(SessionPacks.CORONAVIRUS_CATEGORY, null),
                    true)
            }
        }
        // Switches the hosting HomeActivity to page index 2.
        clStats.setOnClickListener {
            (parentFragment as BaseParentFragment)
                .activity
                .let { activity ->
                    (activity as HomeActivity).changePage(2)
                }
        }
        // Users who are not active see neither the stats title nor the stats card.
        if (!HYPSharedPreferences.getIsActiveUser(requireContext())) {
            tvStats.gone()
            clStats.gone()
        }
        // EventBus throws if this subscriber is already registered; that exception is swallowed
        // here.
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {

        }
    }

    private fun initTailoredForYouAdapter() {
        adapter = TailoredAdapter(arrayListOf())
        rvData.apply {
            layoutManager = LinearLayoutManager(this@HomeFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = this@HomeFragment.adapter
        }

        // A tap opens the library for the tapped pack's category and name; any exception, such as
        // a position past the list's end, is swallowed.
        RvItemClickSupport.addTo(rvData)
            .setOnItemClickListener { _, position, _ ->
                try {
                    (this@HomeFragment.parentFragment as? BaseParentFragment)?.let { parentFragment ->
                        parentFragment.addFragment(
                            LibraryFragment.newInstance(
                                this@HomeFragment.adapter?.list?.get(position)?.category,
                                this@HomeFragment.adapter?.list?.get(position)?.name
                            ),
                            false)
                    }

                } catch (e: Exception) {

                }
            }
    }

    /**
     * Pro users get a random session from the pack with the highest listening count; other users
     * get a random unlocked session, and nothing is set when none is unlocked.
     */
    private fun initRecommendedSession() {
        Timber.d("initRecommendedSession")
        val sessionList = App.dbHelper?.getObjectListByClass(Session())?.filterIsInstance<Session>()
        if (HYPSharedPreferences.getIsProUser(requireContext())) {
            val mostListenedPack = App.dbHelper?.getObjectListByClass(SessionPack())
                ?.filterIsInstance<SessionPack>()
                ?.maxBy { it.countOfListening }
            val sessionPack = App.dbHelper?.getSessionPackByName(mostListenedPack?.name)
            // The index is drawn from 0 up to but not including the pack's id count.
            val randomIndex = Random.nextInt(0, sessionPack?.listOfSessionsIds?.size ?: 0)
            val randomSession = App.dbHelper?.getSessionById(sessionPack?.listOfSessionsIds?.get(randomIndex))
            setRecommendedSession(randomSession)
        } else {
            sessionList?.filter { it.unlocked == true }
                ?.let { filteredSessionList ->
                    if (filteredSessionList.isNotEmpty()) {
                        setRecommendedSession(filteredSessionList[Random.nextInt(0, filteredSessionList.size)])
                    }
                }
        }
    }

    /**
     * The pack is found by the session's pack name to supply the card's pack title and image; a
     * null session leaves the texts and the image empty.
     */
    private fun setRecommendedSession(randomSession: Session?) {
        val sessionPack = App.dbHelper?.getObjectByField("name",
            randomSession?.sessionPackName,
            SessionPack()) as? SessionPack
        tvRecommendedSessionPackTitle.text = sessionPack?.title
        tvTitleRecommendedSessionTitle.text = randomSession?.title
        ivImageRecommendedSession.glide(sessionPack?.imageRecommendedId)

        // The click opens the player for the session's realmId, which was captured when this card
        // was set.
        cvRecommended.setOnClickListener {
            (parentFragment as? BaseParentFragment)?.addFragment(
                SessionPlayerFragment.newInstance(randomSession?.realmId, null),
                true
            )
        }
    }

    /**
     * Packs listened to at least once are copied out of Realm and shown by descending count; when
     * there are none, three fixed packs are added in the order shown.
     */
    private fun initTailoredForYouSection() {
        adapter?.clearList()
        val sessionPacks = App.dbHelper?.getObjectListByClass(SessionPack())?.filterIsInstance<SessionPack>()
        val sessionPackList = sessionPacks?.filter { it.countOfListening >= 1 }
        if (sessionPackList?.isNotEmpty() == true) {
            sessionPackList.forEach {sessionPack ->
                App.dbHelper?.mRealm?.copyFromRealm(sessionPack)?.let { newSessionPack ->
                    adapter?.list?.add(newSessionPack)
                }
            }
            // For example, counts 2, 5 and 1 are shown as 5, 2 and 1.
            if (adapter?.list.orEmpty().size > 1) { adapter?.list?.sortByDescending { it.countOfListening } }
            adapter?.notifyDataSetChanged()
        } else {
            sessionPacks?.find { it.name == "AttractAbundance" }?.let { sessionPack ->
                adapter?.list?.add(sessionPack)
            }
            sessionPacks?.find { it.name == "LearnSelf" }?.let { sessionPack ->
                adapter?.list?.add(sessionPack)
            }
            sessionPacks?.find { it.name == "MindfulMeditation" }?.let { sessionPack ->
                adapter?.list?.add(sessionPack)
            }
        }
    }

    /**
     * Called directly after view creation and again for each posted CheckUserLevel event.
     */
    @Subscribe
    fun setUserLevel(checkUserLevel: CheckUserLevel) {
        Timber.d("setUserLevel")
        // Only pro users have the tailored list rebuilt here.
        if (HYPSharedPreferences.getIsProUser(requireContext())){
            initTailoredForYouSection()
        }
        try {
            // The newbie icon is the default next badge, shown until the user's score replaces it
            // below.
            ivNextBadge.glideResize(R.drawable.hypno_newbie_icon,
                ivNextBadge.width,
                ivNextBadge.height)
        } catch (e: Exception) {
        }
        App.dbHelper?.getCurrentUser()?.apply {
            // Every level whose countScore the score reaches overwrites both badges, so the last
            // matching level wins; with ascending thresholds 0, 100 and 500 and a score of 150,
            // the current badge is the 100 level and the next is the 500 level.
            AchievementsLevels.items.forEachIndexed{ index, model ->
                if (score >= model.countScore) {
                    ivCurrentBadge.glideResize(model.image,
                        ivCurrentBadge.width,
                        ivCurrentBadge.height)
                    try {
                        // At the last level index+1 is out of range; the exception is caught and
                        // the next badge keeps its previous image.
                        ivNextBadge.glideResize(AchievementsLevels.items[index+1].image,
                            ivNextBadge.width,
                            ivNextBadge.height)
                    } catch (e: Exception) {
                    }

                }
            }
        }
        // Shows the consecutive-day streak, or 0 when there is no current user.
        tvConsecutiveDays.text = (App.dbHelper?.getCurrentUser()?.countOfConsecutiveDays ?: 0L).toString()
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        // Pairs with the registration in onViewCreated, so no events reach this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
