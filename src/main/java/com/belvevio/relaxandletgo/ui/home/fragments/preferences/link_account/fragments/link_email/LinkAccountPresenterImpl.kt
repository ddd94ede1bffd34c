/*
 * Presenter that links an email and password to the current account through ProfileRepo and
 * finishes any re-authentication that linking needs. Before each link call it records, in the
 * shared CurrPendingActivityResult, which provider the user signed in with. The later
 * onActivityResult reads and clears that flag once and routes the result to Facebook handling or
 * turns a Google sign-in intent into a credential. On success it steps back twice.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.link_account.fragments.link_email

import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.profile.ProfileRepo
import com.belvevio.relaxandletgo.domain.profile.ProfileRepoImpl
import com.belvevio.relaxandletgo.utils.CurrPendingActivityResult
import com.belvevio.relaxandletgo.utils.CurrPendingActivityResult.PendingActivityResult

class LinkAccountPresenterImpl(
    val context: Context,
    val profileRepo: ProfileRepo) :
    BaseMvpPresenter<LinkAccountContract.View>(context),
    LinkAccountContract.Presenter {

  override fun viewIsReady() {
  }

  override fun onLinkEmailAction(email: String, password: String) {
    // Set before linkEmail so that an activity result arriving during the call is routed
    // correctly.
    setPendingActivityResult()
    view?.showProgress()
    profileRepo.linkEmail(
        activity = view?.getBaseActivity(),
        email = email,
        password = password,
        onSuccess = {
          view?.hideProgress()
          val activity = view?.getBaseActivity()
          activity?.onBackPressed()
          activity?.onBackPressed()
        },
        onFailure = {
          view?.hideProgress()
          view?.showError(it?.message, null)
        }
    )
  }

  private fun setPendingActivityResult() {
    // A Google sign-in gives REAUTH_GOOGLE_GO_TO_EMAIL, and Facebook gives REAUTH_FB_GO_TO_EMAIL;
    // any other provider gives null, so later results are ignored.
    CurrPendingActivityResult.pendingActivityResult = when (profileRepo.getCurrentAuthProviderId()) {
      GoogleAuthProvider.PROVIDER_ID -> PendingActivityResult.REAUTH_GOOGLE_GO_TO_EMAIL
      FacebookAuthProvider.PROVIDER_ID -> PendingActivityResult.REAUTH_FB_GO_TO_EMAIL
      else -> null
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val pendingActivityResult = CurrPendingActivityResult.pendingActivityResult
    // Cleared before handling, so a second result without a new link attempt falls into the empty
    // branch.
    CurrPendingActivityResult.pendingActivityResult = null
    when (pendingActivityResult) {
      PendingActivityResult.REAUTH_FB_GO_TO_EMAIL -> {
        profileRepo.onActivityResult(requestCode, resultCode, data)
      }
      PendingActivityResult.REAUTH_GOOGLE_GO_TO_EMAIL -> {
        // Turns the returned intent into a Google credential built from the ID token; a failed
        // task sends null to the waiting callback instead.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (task.isSuccessful) {
          val account = task.getResult(ApiException::class.java)!!
          val idToken = account.idToken!!
          val credential = GoogleAuthProvider.getCredential(idToken, null)
          (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(credential)
        } else
          (profileRepo as ProfileRepoImpl).onCredentialReceived?.invoke(null)
      }
      else -> {}
    }
  }

}
