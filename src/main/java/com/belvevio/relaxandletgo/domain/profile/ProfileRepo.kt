/*
 * Declares the account contract for sign-in, sign-up, password reset and change, Smart Lock,
 * Facebook and Google login, provider linking and unlinking, name updates, logout and deletion.
 * Outcomes of the long-running actions come back through success and failure lambdas rather than
 * return values, so callers continue their flow inside those callbacks. Status queries such as the
 * is- and get- methods return their answer directly.
 */
package com.belvevio.relaxandletgo.domain.profile

import android.app.Activity
import android.content.Intent
import com.facebook.Profile
import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserInfo
import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.model.RealmUserModel

interface ProfileRepo : BaseContract.BaseRepo {

    /* Login and register via Forms */
    fun onSignInAction(activity: Activity?, realmUserModel: RealmUserModel, onSuccess : (user: FirebaseUser?) -> Unit, onFailure : (e : Exception?) -> Unit)
    fun onSignUpAction(activity: Activity?, realmUserModel: RealmUserModel, onSuccess : (user: FirebaseUser?) -> Unit, onFailure : (e : Exception?) -> Unit)
    fun onForgotPassword(activity: Activity?, realmUserModel: RealmUserModel, onSuccess : () -> Unit, onFailure : (e : Exception?) -> Unit)
    fun onChangePassword(activity: Activity?, realmUserModel: RealmUserModel, onSuccess : () -> Unit, onFailure : (e : Exception?) -> Unit)

    /* Start Google Smart Lock */
    fun smartLock(activity: Activity?, onSuccess: (Credential) -> Unit)

    /* Start Facebook Auth for login or register */
    fun loginViaFacebook(activity: Activity?, signInImmediately : Boolean, onSuccess: () -> Unit, onFailure : (e : Exception?) -> Unit, onCredentialReceived : ((AuthCredential) -> Unit)?)

    /* Start Google Auth for login or register */
    fun loginViaGoogle(activity: Activity?, requestCode : Int, onSuccess : () -> Unit, onFailure : (e : Exception?) -> Unit)

    fun onReceivedGoogleCredential(data : Intent?, onSuccess : () -> Unit, onFailure : (e : Exception?) -> Unit)
    /**
     * Same parameter list as Activity.onActivityResult, so a host activity can forward its results
     * here unchanged.
     */
    fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?)

    fun getCurrentAuthProviderId() : String?
    fun getAuthProviders() : MutableList<out UserInfo>
    fun getCurrentFacebookUser() : Profile?

    fun isFacebookUserLogged() : Boolean
    fun isFirebaseUserLogged() : Boolean
    fun getCurrentFirebaseUser() : FirebaseUser?
    fun logout()

    fun isFacebookLinked() : Boolean

    fun linkFacebookAccount(activity: Activity?, onSuccess : () -> Unit, onFailure : (e : Exception?) -> Unit)
    /**
     * The caller supplies an AuthCredential it already holds, such as one handed to
     * loginViaFacebook's onCredentialReceived.
     */
    fun linkCredential(activity: Activity?, credential: AuthCredential, onSuccess: () -> Unit, onFailure: (e: Exception?) -> Unit)
    fun linkEmail(activity: Activity?, email: String, password: String, onSuccess: () -> Unit, onFailure: (e: Exception?) -> Unit)
    fun unlinkFacebookAccount(activity: Activity?, onSuccess : () -> Unit, onFailure : (e : Exception?) -> Unit)

    fun updateFirebaseUserName(name : String?, onSuccess : () -> Unit, onFailure : (e : Exception?) -> Unit)

    fun saveCredentialsForSmartLock(activity: Activity?, realmUserModel: RealmUserModel?);

    /**
     * Only a success callback is declared, so a failed delete gives the caller no signal.
     */
    fun delete(onDeleted : OnDeleteSuccessfully)
}
