/*
 * Pairs a debug screen's view, which shows a score and three flags, with a presenter that takes
 * flag changes and a request to remove the current sub.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug

import com.belvevio.relaxandletgo.base.mvp.BaseContract

interface DebugContract {
    interface View : BaseContract.FragmentView {
        fun setScore(score: Int)
        fun setDaysToMinutes(isEnabled: Boolean)
        fun setIsPro(isEnabled: Boolean)
        fun setAllSessionsListened(isEnabled: Boolean)
    }

    interface Presenter :
        BaseContract.MvpPresenter<DebugContract.View> {
        fun changeDaysToMinutes(isEnabled: Boolean)
        fun changeIsPro(isEnabled: Boolean)
        /**
         * Unlike the flag changes, this takes no argument and has no matching view setter.
         */
        fun removeCurrentSub()
        fun changeAllSessionsListened(isEnabled: Boolean)
    }
}
