/*
 * Presenter for a debug preferences screen. When the view is ready, it fills the switches from
 * HYPSharedPreferences and the score from the current database user. Each toggle stores a flag,
 * posts an EventBus event, or does both. removeCurrentSub shows a progress indicator while an
 * asynchronous billing call runs. Every view call goes through the nullable view, so it is skipped
 * when no view is attached.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug

import android.content.Context
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckAllAchievements
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatus
import com.belvevio.relaxandletgo.eventBus.CheckUserLevel
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class DebugPresenterImpl(val context: Context, val billingRepository: BillingRepository) :
    BaseMvpPresenter<DebugContract.View>(context), DebugContract.Presenter {

    override fun viewIsReady() {
        view?.setIsPro(HYPSharedPreferences.getIsProUser(context))
        view?.setAllSessionsListened(HYPSharedPreferences.getAllSessionsListened(context))
        view?.setDaysToMinutes(HYPSharedPreferences.getChangeDaysToMinutes(context))

        // The score is set only when App.dbHelper exists and returns a current user; otherwise the
        // score field is left as it was.
        App.dbHelper?.getCurrentUser()?.let {
            view?.setScore(it.score)
        }
    }

    /**
     * Only posts CheckIsProStatus with the new value; unlike the other two toggles, nothing is
     * written to preferences here.
     */
    override fun changeIsPro(isEnabled: Boolean) {
        Timber.d("changeIsPro")
        EventBus.getDefault().post(CheckIsProStatus(isEnabled))
    }

    override fun changeAllSessionsListened(isEnabled: Boolean) {
        // The flag is stored first, and then achievements and the user level are re-checked
        // through EventBus.
        HYPSharedPreferences.setAllSessionsListened(context, isEnabled)
        EventBus.getDefault().post(CheckAllAchievements())
        EventBus.getDefault().post(CheckUserLevel())
    }

    override fun changeDaysToMinutes(isEnabled: Boolean) {
        HYPSharedPreferences.setChangeDaysToMinutes(context, isEnabled)
    }

    override fun removeCurrentSub() {
        view?.showProgress()
        // Progress is hidden on both branches: on success before the screen is closed, on failure
        // so the error is visible.
        billingRepository.handleConsumablePurchasesAsync({
            view?.hideProgress()
            view?.getBaseActivity()?.onBackPressed()
        }, {
            view?.hideProgress()
            view?.showError(it) {}

        })
    }
}
