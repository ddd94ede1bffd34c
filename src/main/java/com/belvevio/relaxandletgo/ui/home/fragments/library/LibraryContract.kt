/*
 * MVP contract for the session library: the presenter reacts to a pack selection by position and
 * refreshes the current sessions, while the view shows pack and session lists and scrolls the
 * packs.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.library

import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.model.SessionPack

interface LibraryContract {

    interface Presenter : BaseContract.MvpPresenter<View> {
        fun onSessionPackChanged(position: Int)
        fun updateCurrentSessionList()
    }

    interface View : BaseContract.FragmentView {
        fun setSessionPackList(sessionPacks: List<SessionPack>?)
        fun setSessionsList(sessions: List<Session>?)
        fun scrollSessionPacksToPosition(position: Int?)
    }
}
