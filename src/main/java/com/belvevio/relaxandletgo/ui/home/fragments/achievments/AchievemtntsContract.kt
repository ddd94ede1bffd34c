/*
 * Defines the MVP pair for the achievements list: the presenter drives the view through
 * index-based item updates and whole-list refreshes.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments

import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.model.AchievementsModel

interface AchievemtntsContract {
    interface View : BaseContract.FragmentView {

        fun setAchievementsList(list: java.util.ArrayList<AchievementsModel>)

        fun updateItem(index: Int, dateMs: Long)

        fun addAndUpdateLevelItemIfNeeded()

        fun updateAllList()
    }

    interface Presenter : BaseContract.MvpPresenter<View>
}
