/*
 * Links a Facebook or Google credential to the account the user is signed in with. Each link
 * action shows progress, writes a PendingActivityResult tag into the shared
 * CurrPendingActivityResult holder, and starts the provider's sign-in through profileRepo.
 * onActivityResult reads and clears that tag to decide where the returned Intent goes. For
 * Facebook, the repo hands the credential back through onCredentialReceived; for Google, the
 * presenter builds the credential itself and calls linkCredential. On success the progress is
 * hidden and the screen navigates back; on failure the progress is hidden and the error message is
 * shown.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_account

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserInfo
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepoImpl
import com.belvevio.relaxandletgo.utils.CurrPendingActivityResult
import com.belvevio.relaxandletgo.utils.CurrPendingActivityResult.PendingActivityResult
import com.belvevio.relaxandletgo.utils.RequestCodes

class LinkAccountPresenterImpl(
    val context: Context,
    val profileRepo: ProfileRepo
) : BaseMvpPresenter<LinkAccountContract.View>(context), LinkAccountContract.Presenter {
    override fun onLinkFacebookAction() {
        view?.showProgress()
        // The tag must be set before the external sign-in screen returns, because onActivityResult
        // ignores any result when no matching tag is stored.
        CurrPendingActivityResult.pendingActivityResult = PendingActivityResult.GET_CRED_FB_GO_TO_ACCOUNT
        // onSuccess is left empty because linking continues in onCredentialReceived. That callback
        // first retags the pending result to a REAUTH value for the current provider, so any
        // activity result arriving during linkCredential takes a REAUTH branch.
        profileRepo.loginViaFacebook(
            activity = view?.getBaseActivity(),
            signInImmediately = false,
            onSuccess = {

            },
            onFailure = {
                view?.hideProgress()
                view?.showError(it?.message, null)
            },
            onCredentialReceived = {
                setPendingActivityResult()
                profileRepo.linkCredential(
                    activity = view?.getBaseActivity(),
                    credential = it,
                    onSuccess = {
                        view?.hideProgress()
                        view?.getBaseActivity()?.onBackPressed()
                    },
                    onFailure = {
                        view?.hideProgress()
                        view?.showError(it?.message, null)
                    }
                )
            }
        )
    }

    override fun onLinkGoogleAction() {
        view?.showProgress()
        CurrPendingActivityResult.pendingActivityResult = PendingActivityResult.GET_CRED_GOOGLE_GO_TO_ACCOUNT
        // No credential callback is passed here. The Google credential is built later in
        // onActivityResult under the GET_CRED_GOOGLE tag.
        profileRepo.loginViaGoogle(
            activity = view?.getBaseActivity(),
            requestCode = RequestCodes.REQUEST_CODE_SIGN_IN_WITH_GOOGLE,
            onSuccess = {

            },
            onFailure = {
                view?.hideProgress()
                view?.showError(it?.message, null)
            }
        )
    }

    /**
     * Maps the user's current provider to a REAUTH tag. For example, a Facebook provider id gives
     * REAUTH_FB_GO_TO_ACCOUNT, while an id matching neither Facebook nor Google stores null, so
     * the next activity result falls into the empty else branch.
     */
    private fun setPendingActivityResult() {
        val authProviderId = profileRepo.getCurrentAuthProviderId()
        CurrPendingActivityResult.pendingActivityResult = (
            if (authProviderId == FacebookAuthProvider.PROVIDER_ID) {
                PendingActivityResult.REAUTH_FB_GO_TO_ACCOUNT
            } else if (authProviderId == GoogleAuthProvider.PROVIDER_ID) {
                PendingActivityResult.REAUTH_GOOGLE_GO_TO_ACCOUNT
            } else null
        )
    }

    override fun getAuthProviders(): List<UserInfo> {
        return profileRepo.getAuthProviders()
    }

    override fun viewIsReady() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val pendingActivityResult = CurrPendingActivityResult.pendingActivityResult
        // The tag is cleared before dispatch so it handles at most one result. A later result then
        // does nothing unless a new tag has been set.
        CurrPendingActivityResult.pendingActivityResult = null
        when (pendingActivityResult) {
            PendingActivityResult.REAUTH_FB_GO_TO_ACCOUNT -> {
                profileRepo.onActivityResult(requestCode, resultCode, data)
            }

            // Builds a Google credential from the returned account's ID token and passes it to the
            // repo's stored onCredentialReceived callback, or passes null if sign-in failed. The
            // cast requires profileRepo to be a ProfileRepoImpl.
            PendingActivityResult.REAUTH_GOOGLE_GO_TO_ACCOUNT -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)

                if (task.isSuccessful) {
                    val account = task.getResult(ApiException::class.java)!!
                    val credential = GoogleAuthProvider.getCredential(account.idToken!!, null)

                    (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(credential)
                } else {
                    (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(null)
                }
            }

            PendingActivityResult.GET_CRED_FB_GO_TO_ACCOUNT -> {
                profileRepo.onActivityResult(requestCode, resultCode, data)
            }

            PendingActivityResult.GET_CRED_GOOGLE_GO_TO_ACCOUNT -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                if (task.isSuccessful) {
                    // Retags before calling linkCredential so that a result produced while linking
                    // is routed to a REAUTH branch instead of being dropped.
                    setPendingActivityResult()

                    val account = task.getResult(ApiException::class.java)!!
                    val credential = GoogleAuthProvider.getCredential(account.idToken!!, null)

                    (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(credential)

                    profileRepo.linkCredential(
                        activity = view?.getBaseActivity(),
                        credential = credential,
                        onSuccess = {
                            view?.hideProgress()
                            view?.getBaseActivity()?.onBackPressed()
                        },
                        onFailure = {
                            view?.hideProgress()
                            view?.showError(it?.message, null)
                        }
                    )
                } else {
                    (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(null)
                    // Hides the progress shown by onLinkGoogleAction and shows the failed task's
                    // exception message.
                    view?.hideProgress()
                    view?.showError(task.exception?.message, null)
                }
            }
            else -> {

            }
        }
    }
}
