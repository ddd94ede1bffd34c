/*
 * Home screen MVP contract: the view builds its adapter and checks deep links, and the presenter
 * updates sessions' pro status.
 */
package com.belvevio.relaxandletgo.ui.home

import com.belvevio.relaxandletgo.base.mvp.BaseContract

interface HomeContract {

    interface View : BaseContract.ActivityView {
        fun initAdapter()

        fun checkIfIsDeepLink()
    }

    interface Presenter : BaseContract.MvpPresenter<View> {

        fun updateStatusForAllSessions(newProStatus: Boolean)

    }

}
