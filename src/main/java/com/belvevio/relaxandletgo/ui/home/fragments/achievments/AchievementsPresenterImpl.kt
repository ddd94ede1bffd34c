/*
 * Presents the achievements list, filling it from the Achievements.items catalogue and marking
 * entries complete from the current user's stored achievements. viewIsReady must run first: it
 * loads the list, runs one check, then subscribes to EventBus so later CheckAllAchievements events
 * rerun the check. onViewDestroy unsubscribes.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments

import android.content.Context
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.session.HYPSession
import com.belvevio.relaxandletgo.eventBus.CheckAllAchievements
import com.belvevio.relaxandletgo.model.Achievements
import com.belvevio.relaxandletgo.model.AchievementsModel
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.parts.AchievementsController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class AchievementsPresenterImpl(val context: Context
                                , val hypSession: HYPSession
                                , val achievementsController: AchievementsController) : BaseMvpPresenter<AchievemtntsContract.View>(context), AchievemtntsContract.Presenter {

    override fun viewIsReady() {
        initAdapter()
        checkAllAchievements(CheckAllAchievements())
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    @Subscribe
    fun checkAllAchievements(@SuppressWarnings("unused") checkAllAchievements: CheckAllAchievements) {
        val currentUser = App.dbHelper?.getCurrentUser()
        Timber.d("checkAllAchievements currentUser " + currentUser?.toJson())
        for (it in list) {
            it.dateMs = 0L
        }
        view?.updateAllList()

        currentUser ?: return

        currentUser.achievements?.forEach {
            Timber.d("checkAllAchievements setAchievementIsComplete " + it.id)
            val i = list.indexOfFirst { item -> item.id == it.id }
            Timber.d("checkAllAchievements list.indexOfFirst { it.title == achievementsModel.title } " + i)
            list.firstOrNull { item -> item.id == it.id }?.dateMs = it.dateMs
            view?.updateItem(list.indexOfFirst { item -> item.id == it.id }, it.dateMs)
            view?.addAndUpdateLevelItemIfNeeded()
        }
    }

    var list: ArrayList<AchievementsModel> = arrayListOf()

    private fun initAdapter() {
        // Items are added by reference, so dateMs writes in checkAllAchievements also change the
        // Achievements.items entries.
        list.clear()
        Achievements.items.forEach {
            list.add(it)
        }
        view?.setAchievementsList(list)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        EventBus.getDefault().unregister(this)
    }
}
