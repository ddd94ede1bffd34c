/*
 * Persists the two audio preferences from the preferences screen and reports login state to its
 * view. Each toggle writes its flag onto the current Realm user and into shared preferences, saves
 * that user, then asks the Firebase users repo to update the current user info. The
 * background-music toggle also posts a SwitchBackgroundMusic event and may start
 * BackgroundMusicService. viewIsReady reads both flags back from the stored user to set the
 * switches, while the login checks use the shared-preference active-user flag rather than the
 * database.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list

import android.content.Context
import android.content.Intent
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.session.HYPSession
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.SwitchBackgroundMusic
import com.belvevio.relaxandletgo.service.BackgroundMusicService
import org.greenrobot.eventbus.EventBus

class PreferencesPresenterImpl(
    val context: Context,
    val session: HYPSession,
    val profileRepo: ProfileRepo,
    val firebaseUsersRepo: FirebaseUsersRepo
) : BaseMvpPresenter<PreferencesContract.View>(context), PreferencesContract.Presenter {

    /**
     * The flag goes to both Realm and shared preferences so the two stores agree, and the Firebase
     * update, which takes no arguments, runs only after the Realm save.
     */
    override fun onDisableOpeningMusicChange(isDisabled: Boolean) {
        // update local realm
        val db = App.dbHelper
        val realmUserModel = db?.getCurrentUser()

        // When no current user is stored, the safe call skips this assignment, but shared
        // preferences is still updated on the next line.
        realmUserModel?.isSplashVideoDisabled = isDisabled
        HYPSharedPreferences.setDisableOpeningMusic(context, isDisabled)

        App.dbHelper?.saveCurrentUser(realmUserModel)

        // update firebase
        firebaseUsersRepo.updateCurrentUserInfo()
    }

    /**
     * Follows the same storage order as onDisableOpeningMusicChange, then adds an event post and a
     * possible service start.
     */
    override fun onBackgroundMusicChange(isEnabled: Boolean) {
        // update local realm
        val db = App.dbHelper
        val realmUserModel = db?.getCurrentUser()

        realmUserModel?.isBackgroundMusicEnabled = isEnabled
        HYPSharedPreferences.setBackgroundMusic(context, isEnabled)

        App.dbHelper?.saveCurrentUser(realmUserModel)

        // update firebase
        firebaseUsersRepo.updateCurrentUserInfo()

        // post to bus
        EventBus.getDefault().post(SwitchBackgroundMusic(isEnabled))


        // start the background music service when music is on and it isn't running yet
        if (isEnabled && !BackgroundMusicService.isRunning(context)) {
            // Turning music off never touches the service here; the posted SwitchBackgroundMusic
            // event is the only thing that carries the off state.
            val serviceIntent = Intent(context, BackgroundMusicService::class.java)
            context.startService(serviceIntent)
        }
    }

    override fun checkIfUserLogged() {
        if (HYPSharedPreferences.getIsActiveUser(context)) {
            // The shared-preference flag decides the branch, so the view can receive a null name
            // when the flag is set but no Realm user is stored.
            view?.showUserInfo(App.dbHelper?.getCurrentUser()?.name)
        } else {
            view?.hideUserInfo()
        }
    }

    override fun isUserLogged(): Boolean {
        return HYPSharedPreferences.getIsActiveUser(context)
    }

    override fun viewIsReady() {
        // Each switch falls back to false when no current user is stored, and getCurrentUser is
        // called once per flag.
        view?.setDisableOpeningMusic(App.dbHelper?.getCurrentUser()?.isSplashVideoDisabled ?: false)
        view?.setBackgroundMusicEnabled(App.dbHelper?.getCurrentUser()?.isBackgroundMusicEnabled
                ?: false)
    }
}
