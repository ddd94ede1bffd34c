/*
 * Presenter for a library screen of session packs filtered by the "category" argument. When the
 * view is ready, it logs an analytics event for that category to Firebase and Branch. It then
 * stores the matching packs in sessionPackList, shows them, loads the sessions of the first pack
 * from App.dbHelper, and after 500 ms scrolls to the pack named in the "session_pack_name"
 * argument, if one was given. Later pack selections reload the session list through
 * onSessionPackChanged.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack
import com.belvevio.relaxandletgo.utils.branchEvent
import timber.log.Timber
import unnamed.SessionPacks

class LibraryPresenterImpl(
    val context: Context
) : BaseMvpPresenter<LibraryContract.View>(context), LibraryContract.Presenter {

    private var sessionPackList: List<SessionPack>? = null
    /**
     * Pack position that updateCurrentSessionList reloads; it starts at 0, the first pack.
     */
    private var currentSessionPackIndex = 0


    override fun updateCurrentSessionList() {
        onSessionPackChanged(currentSessionPackIndex)
    }

    /**
     * An out-of-range position or a null list is caught here and ignored, so the view keeps its
     * current sessions.
     */
    override fun onSessionPackChanged(position: Int) {
        try {
            setSessionList(sessionPackList?.get(position)?.name)
        } catch (e: Exception) {
        }
    }

    /**
     * The analytics event is logged before the library is built, so it is sent even when the
     * category has no packs.
     */
    override fun viewIsReady() {
        sendFirebaseEventLibraryOpened()
        initLibrary()
    }

    private fun sendFirebaseEventLibraryOpened() {
        val category = view?.arguments?.getString("category")
        // Any category not listed, including a missing argument, falls to the else branch.
        val event = when (category) {
            SessionPacks.WEALTH_CATEGORY -> "category_opened_wealth"
            SessionPacks.SPIRIT_CATEGORY -> "category_opened_spirit"
            SessionPacks.MIND_CATEGORY -> "category_opened_mind"
            SessionPacks.LIFESTYLE_CATEGORY -> "category_opened_lifestyle"
            SessionPacks.HEALTH_CATEGORY -> "category_opened_health"
            SessionPacks.CAREER_CATEGORY -> "category_opened_career"
            SessionPacks.CORONAVIRUS_CATEGORY -> "category_opened_coronavirus"
            else -> ""
        }

        Timber.d("sendFirebaseEventLibraryOpened $event")
        FirebaseAnalytics.getInstance(context).logEvent(event, null)
        branchEvent(event).logEvent(context)

    }

    private fun scrollToSessionPackIfNeeded() {
        val sessionPackName = view?.arguments?.getString("session_pack_name")
        sessionPackName?.let {
            // indexOfFirst gives -1 when no pack has that name, and the whole expression is null
            // if the pack list is null; either value is passed to the view unchanged.
            val index = sessionPackList
                ?.indexOfFirst {
                    it.name == view?.arguments?.getString("session_pack_name")
                }
            view?.scrollSessionPacksToPosition(index)
        }
    }

    private fun initLibrary() {
        initSessionsPackList()
        if (sessionPackList?.isNotEmpty() == true) {
            val sessionPackName = sessionPackList?.get(0)?.name

            setSessionList(sessionPackName)

            // The 500 ms delay lets the pack list pushed in initSessionsPackList be laid out
            // before scrolling.
            postDelayed(500) {
                scrollToSessionPackIfNeeded()
            }
        }
    }

    private fun setSessionList(sessionPackName: String?) {
        try {
            if (sessionPackList?.isNotEmpty() == true) {
                // The pack is looked up again by name in the database rather than taken from
                // sessionPackList, so its session ids come from the stored copy.
                val sessionPack = App.dbHelper?.getSessionPackByName(sessionPackName)

                val sessionList = arrayListOf<Session>()
                if (sessionPack?.listOfSessionsIds?.isNotEmpty() == true) {
                    sessionPack.listOfSessionsIds?.map {
                        // Ids with no matching session are skipped, so a pack with ids [3, 7]
                        // where only 7 exists shows one session.
                        App.dbHelper?.getSessionById(it)?.let { sessionList.add(it) }
                    }

                    // When no session is found, the view is not updated and keeps showing the
                    // previously loaded list.
                    if (sessionList.isNotEmpty()) {
                        view?.setSessionsList(sessionList)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("onSessionPackChanged error ${e.message}")
        }
    }

    private fun initSessionsPackList() {
        // The argument is read once per item; when it is null, only packs whose category is also
        // null match.
        sessionPackList = SessionPacks.items.filter { it.category == view?.arguments?.getString("category") }

        view?.setSessionPackList(sessionPackList)

    }

    private fun setSessionListFromDB(list: List<Session?>) {
        val sessionList = arrayListOf<Session>()
        list.map {
            Timber.d("realmManagedSession  ${it?.title}")
            Timber.d("realmManagedSession  unlocked ${it?.unlocked}")

            val sessionUnmanagedFromDB = App.dbHelper?.mRealm?.copyFromRealm(it)
            sessionUnmanagedFromDB?.let {
                sessionList.add(it)
            }
        }
        view?.setSessionsList(sessionList)
    }

}
