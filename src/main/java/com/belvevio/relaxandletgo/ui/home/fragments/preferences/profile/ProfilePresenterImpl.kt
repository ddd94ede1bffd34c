/*
 * Presenter behind the profile screens: it handles email, Google, Facebook and Smart Lock sign-in,
 * account linking, password flows, logout, account deletion, purchase restore and wiping
 * downloaded tracks. Most actions follow the same path: show progress on the view, hand the work
 * to ProfileRepo with success and error callbacks, then hide progress and show a dialog. The repo,
 * the billing repo and the database helper do the real work, and the presenter only drives the
 * view and navigation. Activity results come in either through onActivityResult or as EventBus
 * OnActivityResult events. Those events arrive only between viewIsReady, which registers the
 * presenter, and deattachView, which unregisters it.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.GoogleAuthProvider
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepoImpl
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.OnActivityResult
import com.belvevio.relaxandletgo.eventBus.UpdateUIAfterUpdateProStatus
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.PreferencesParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.ChangePasswordFragment
import com.belvevio.relaxandletgo.ui.welcome.ActiveCampaignContract
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.belvevio.relaxandletgo.utils.RequestCodes
import com.belvevio.relaxandletgo.utils.branchEvent
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import timber.log.Timber

/**
 * activeCampaignPresenter is nullable, so if it is null the Active Campaign step after login is
 * skipped.
 */
class ProfilePresenterImpl(val context: Context, val profileRepo: ProfileRepo, val billingRepository: BillingRepository, val activeCampaignPresenter: ActiveCampaignContract.Presenter?, val firebaseUsersRepo: FirebaseUsersRepo) : BaseMvpPresenter<ProfileContract.View>(context), ProfileContract.Presenter {

    override fun viewIsReady() {
        // Greenrobot EventBus throws if an object registers twice, so this guard lets viewIsReady
        // run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun smartLock() {
        // Smart Lock
        profileRepo.smartLock(getView()?.getBaseActivity(), { credential -> onCredentialRetrieved(credential) })
    }

    override fun deattachView() {
        super.deattachView()
        // logout and deleteUserAccount also call this, so the EventBus subscription ends before
        // WelcomeActivity starts.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        Timber.d("onViewDestroy view ${getView()?.javaClass}")
    }

    override fun onSignUpAction(realmUserModel: RealmUserModel) {
        getView()?.showProgress()
        Timber.d("onSignUpAction")
        // The analytics and Branch events are inside the showInfo callback, so they are logged
        // only when that callback fires, not as soon as the repo reports success.
        profileRepo.onSignUpAction(getView()?.getBaseActivity(), realmUserModel, {
            getView()?.hideProgress()
            getView()?.showInfo(getString(R.string.success), getString(R.string.you_created_account_succsessfuly)) {
                onActionAfterSignInSignUp()
                FirebaseAnalytics.getInstance(context).logEvent("user_signed_up", null)
                branchEvent("user_signed_up").logEvent(context)
            }
        }, { e ->
            getView()?.hideProgress()
            getView()?.showError(e?.message, null)
        })
    }


    override fun onSignInAction(realmUserModel: RealmUserModel) {
        getView()?.showProgress()
        profileRepo.onSignInAction(getView()?.getBaseActivity(), realmUserModel,
                { user ->
                    getView()?.hideProgress()
                    // The name in the message comes from the current Firebase user, not from the
                    // user returned to this callback.
                    getView()?.showInfo(getString(R.string.success), "${getString(R.string.you_are_successfully_logged_as_)} ${profileRepo.getCurrentFirebaseUser()?.displayName}") {
                        onActionAfterSignInSignUp()
                    }
                    Timber.d("onSignInAction ${user?.uid}")
                }, { e ->
            getView()?.hideProgress()
            getView()?.showError(e?.message, null)
        })
    }

    @SuppressLint("RestrictedApi")
    internal fun onActionAfterSignInSignUp() {
        firebaseUsersRepo.createNewUserIfNeeded()
        // This branch runs only if the view is a ProfileChildBaseFragment whose parent fragment
        // has the "is_from_welcome_" argument set to true. A failed cast or a missing argument
        // falls through to the else branch.
        if ((getView() as? ProfileChildBaseFragment)?.parentFragment?.arguments?.getBoolean("is_from_welcome_") == true) {
            getView()?.showProgress()
            ((getView() as? BaseFragment)?.parentFragment as? ProfileParentFragment)?.onUserAlreadyLogged?.invoke(getLoggedUserModel())

        } else {

            // The user is added to Active Campaign only when the stored user model has a non-empty
            // email.
            if (!getLoggedUserModel()?.email.isNullOrEmpty()) {
                activeCampaignPresenter?.onAddUserToActiveCampaignSystem(getLoggedUserModel()?.email, getLoggedUserModel()?.name)

            }

            // WelcomeActivity is started before the current activity finishes, so the task keeps a
            // running activity.
            getView()?.getBaseActivity()?.startActivity<WelcomeActivity>()
            getView()?.getBaseActivity()?.finish()
        }
    }

    override fun loginViaGoogle() {
        getView()?.showProgress()
        // Both callbacks are empty. The result of this flow comes back through onActivityResult
        // with REQUEST_CODE_SIGN_IN_WITH_GOOGLE, which is where the progress is hidden.
        profileRepo.loginViaGoogle(getView()?.getBaseActivity(), RequestCodes.REQUEST_CODE_SIGN_IN_WITH_GOOGLE,
                {

                },
                {
                    //error
                })
    }

    override fun loginViaFacebook() {
        Timber.d("loginViaFacebook ")
        getView()?.showProgress()
        profileRepo.loginViaFacebook(getView()?.getBaseActivity(), true, {
            // Progress and the success dialog are delayed by 500 ms after the repo reports
            // success.
            postDelayed(500) {
                getView()?.hideProgress()
                getView()?.showInfo(getString(R.string.success), "${getString(R.string.you_are_successfully_logged_via_facebook_as_)} ${profileRepo.getCurrentFacebookUser()?.name}") {
                    onActionAfterSignInSignUp()
                }
            }
        }, { e ->
            getView()?.hideProgress()
            // A null error hides progress but shows no dialog.
            e?.let { getView()?.showError(e.message, null) }
        }, null)
    }

    override fun linkFacebookAccount() {
        getView()?.showProgress()
        profileRepo.linkFacebookAccount(getView()?.getBaseActivity(), {
            (getView() as? ProfileContract.LoggedProfileView)?.setIsFacebookLinked(true)
            getView()?.hideProgress()
            getView()?.showInfo(getString(R.string.success), getString(R.string.facebook_account_was_linked_successfully)) {}
        }, { e ->
            getView()?.hideProgress()
            e?.let { getView()?.showError(e.message, null) }
        })
    }

    override fun unlinkFacebookAccount() {
        getView()?.showProgress()
        profileRepo.unlinkFacebookAccount(getView()?.getBaseActivity(), {
            (getView() as? ProfileContract.LoggedProfileView)?.setIsFacebookLinked(false)
            getView()?.hideProgress()
            getView()?.showInfo(getString(R.string.success), getString(R.string.facebook_account_was_unlinked_successfully)) {}
        }, { e ->
            getView()?.hideProgress()
            e?.let { getView()?.showError(e.message, null) }
        })
    }

    override fun isFacebookLinked(): Boolean {
        return profileRepo.isFacebookLinked()
    }

    override fun isFacebookUserLogged(): Boolean {
        return profileRepo.isFacebookUserLogged()
    }


    override fun logout() {
        // The order is: the repo logs out, the activity finishes, the view detaches and EventBus
        // unregisters, and then a fresh WelcomeActivity starts.
        profileRepo.logout()
        getView()?.getBaseActivity()?.finish()
        deattachView()
        val intent = Intent(context, WelcomeActivity::class.java)
        // The intent starts from the presenter's context rather than an Activity, and
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun restorePurchase() {
        getView()?.showProgress()
        // The view is told about success or failure only through onSuccess and onError, and any
        // restored purchases are left to the billing repository.
        billingRepository.queryPurchasesAsync({
            Timber.tag("DEV_LOG").e("restorePurchase: ")
            getView()?.hideProgress()
            getView()?.onSuccess()
        }, { error ->
            getView()?.onError(error)
            getView()?.hideProgress()
        })
    }

    override fun isUserLogged(): Boolean {
        // Login state is read from shared preferences, not from the auth providers in the repo.
        return HYPSharedPreferences.getIsActiveUser(context)
    }


    override fun getLoggedUserModel(): RealmUserModel? {
        // This returns null when App.dbHelper is null or when it has no current user.
        return App.dbHelper?.getCurrentUser()
    }

    override fun onChangePassword(realmUserModel: RealmUserModel) {
        getView()?.showProgress()
        profileRepo.onChangePassword(getView()?.getBaseActivity(), realmUserModel, {
            getView()?.hideProgress()
            // When the dialog callback fires, the code walks up two fragment levels, from the view
            // to ProfileParentFragment and then to its BaseParentFragment, to return to
            // preferences.
            getView()?.showInfo(getString(R.string.success), getString(R.string.your_password_was_changed)) {
                (((getView() as? BaseFragment)?.parentFragment as? ProfileParentFragment)?.parentFragment as? BaseParentFragment)?.returnToParentPreferences()
            }
        }, { e ->
            getView()?.hideProgress()
            getView()?.showError(e?.message, null)
        })
    }

    override fun clearAllDownloadedSessionAndAllAchievements() {
        getView()?.showProgress()
        // Downloaded tracks live in a "media" folder under the app's internal files directory.
        val media = File(context.filesDir, "media")
        if (media.exists()) {
            // Deletion runs on a background thread and removes only the direct entries of the
            // media folder.
            doAsync {
                if (media.isDirectory) {
                    val children = media.list()
                    for (i in children.indices) {
                        File(media, children[i]).delete()
                    }
                }
                // The database update goes back to the UI thread. If the view or its activity is
                // gone by then, it does not run and nothing hides the progress.
                getView()?.getBaseActivity()?.runOnUiThread {
                    setAllSessionsInDbAsNotDownloaded()
                }
            }
        } else {
            getView()?.hideProgress()
            // If the media folder does not exist, the user gets an alert and the database is left
            // unchanged.
            getView()?.showInfo(getString(R.string.alert), getString(R.string.sorry_but_you_dont_have_any_downloaded_tracks), null)
        }
    }

    override fun deleteUserAccount() {
        profileRepo.delete {
            getView()?.getBaseActivity()?.finish()
            deattachView()
            val intent = Intent(context, WelcomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * This runs after the media files are deleted, so the database stops pointing at tracks that
     * no longer exist.
     */
    internal fun setAllSessionsInDbAsNotDownloaded() {
        App.dbHelper?.getObjectListByClassAsync(Session()) { list ->
            list.map {
                val session = it as Session
                if (!session.isFreeSession) {
                    session.storageUrl = null
                }
            }
            // The list that was changed in place is saved back asynchronously before any UI work
            // happens.
            App.dbHelper?.saveArrayToDBAsync(list) {
                // After 1500 ms the progress is hidden and navigation goes two levels up, to the
                // PreferencesParentFragment.
                postDelayed(1500) {
                    getView()?.hideProgress()
                    (((getView() as? BaseFragment)?.parentFragment as? ProfileParentFragment)?.parentFragment as? PreferencesParentFragment)?.returnToParentPreferences()
                }
                // This event is posted right after the save, before the delayed navigation runs,
                // so subscribers refresh while the progress is still showing.
                EventBus.getDefault().post(UpdateUIAfterUpdateProStatus())
            }
        }
    }

    override fun changePass() {
        // Only Firebase-logged users get the change-password screen, and everyone else gets the
        // alert below.
        val isFirebaseUserLogged = profileRepo.isFirebaseUserLogged()
        if (isFirebaseUserLogged) {
            ((getView() as? BaseFragment)?.parentFragment as? ProfileParentFragment)?.addFragment(ChangePasswordFragment.newInstance(), true)
        } else {
            getView()?.showInfo(getString(R.string.alert), getString(R.string.sorry_but_you_cant_change_the_password_if_you_logged_via_facebook), null)
        }
    }

    override fun onForgotPassword(realmUserModel: RealmUserModel) {
        getView()?.showProgress()
        profileRepo.onForgotPassword(getView()?.getBaseActivity(), realmUserModel, {
            getView()?.hideProgress()
            // Unlike onChangePassword, the callback here goes up only one level, to the view's
            // parent BaseParentFragment.
            getView()?.showInfo(getString(R.string.success), getString(R.string.instructions_for_change_password_was_sended_on_your_email)) {
                ((getView() as? BaseFragment)?.parentFragment as? BaseParentFragment)?.returnToParentPreferences()
            }
        }, { e ->
            getView()?.hideProgress()
            getView()?.showError(e?.message, null)
        })
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The repo gets every result first, whatever the request code, before this presenter
        // handles its own codes.
        profileRepo.onActivityResult(requestCode, resultCode, data)

        // GOOGLE SMART LOCK
        try {
            // Only the Smart Lock block is inside this try, so an exception from the Google
            // branches below is not caught here.
            if (requestCode == ProfileRepoImpl.RC_READ) {
                if (resultCode == Activity.RESULT_OK) {
                    // The Credential parcelable comes from the result intent under
                    // Credential.EXTRA_KEY and is used as email and password.
                    val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    onCredentialRetrieved(credential)
                } else {
                    Timber.d("Credential Read: NOT OK")
                    Toast.makeText(context, "Credential Read Failed", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            getView()?.hideProgress()
            Toast.makeText(context, "Credential Read Failed", Toast.LENGTH_SHORT).show()
        }

        // A non-OK Google sign-in result only hides progress. On success, the dialog is delayed by
        // 500 ms, as in the Facebook flow.
        if (requestCode == RequestCodes.REQUEST_CODE_SIGN_IN_WITH_GOOGLE) {
            if (resultCode == Activity.RESULT_OK) {
                profileRepo.onReceivedGoogleCredential(data, {
                    postDelayed(500) {
                        getView()?.hideProgress()
                        getView()?.showInfo(getString(R.string.success), "${getString(R.string.you_are_successfully_logged_via_google_as_)} ${profileRepo.getCurrentFirebaseUser()?.displayName}") {
                            onActionAfterSignInSignUp()
                        }
                    }
                }, { e ->
                    getView()?.hideProgress()
                    e?.let { getView()?.showError(e.message, null) }
                })

            } else {
                getView()?.hideProgress()
            }
        } else if (requestCode == RequestCodes.REQUEST_CODE_REAUTH_GOOGLE) {
                // For re-authentication, the Google ID token becomes a Firebase credential and is
                // passed to the onCredentialReceived callback held by ProfileRepoImpl. This needs
                // profileRepo to be that class.
                if (resultCode == Activity.RESULT_OK) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    // If the task did not succeed, nothing further is done and the progress stays
                    // as it was.
                    if (task.isSuccessful) {
                        val googleSignInAccount = task.getResult(ApiException::class.java)!!
                        val idToken = googleSignInAccount.idToken!!
                        val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                        (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(firebaseCredential)
                    }
                } else {
                    getView()?.hideProgress()
                }
        }
    }

    /**
     * A null credential produces a user model with a null email and password, which still goes to
     * onSignInAction.
     */
    private fun onCredentialRetrieved(credential: Credential?) {
        getView()?.showProgress()
        // The success path is the same as onSignInAction, including the follow-up in
        // onActionAfterSignInSignUp.
        profileRepo.onSignInAction(getView()?.getBaseActivity(), RealmUserModel().apply {
            email = credential?.id
            password = credential?.password
        }, { user ->
            getView()?.hideProgress()
            getView()?.showInfo(getString(R.string.success), "${getString(R.string.you_are_successfully_logged_as_)} ${profileRepo.getCurrentFirebaseUser()?.displayName}") {
                onActionAfterSignInSignUp()
            }
        }, { e ->
            getView()?.hideProgress()
            getView()?.showError(e?.message, null)
        })
    }

    /**
     * With the default POSTING thread mode, the handler runs on whichever thread posted the event.
     * It receives events only while the presenter is registered.
     */
    @Subscribe
    fun eventBusOnActivityResult(result: OnActivityResult) {
        onActivityResult(result.requestCode, result.resultCode, result.data)
    }
}
