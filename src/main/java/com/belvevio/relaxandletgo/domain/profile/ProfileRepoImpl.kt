/*
 * Runs the app's account operations on Firebase Auth: email/password sign-up, sign-in, password
 * change and reset, Google and Facebook sign-in, provider linking and unlinking, logout, account
 * deletion, and storing or reading passwords with the Google Credentials API. Most methods start
 * an asynchronous task and report through onSuccess/onFailure lambdas. A successful sign-in builds
 * a RealmUserModel with firebaseUserToUserModel, saves it through App.dbHelper, removes the temp
 * user and marks the user active in HYPSharedPreferences. Facebook results only arrive after the
 * activity forwards its results to onActivityResult. Linking runs reauthenticateUser, then
 * onCredentialReceived, then linkCredential, falling back to linkUsedCredential and
 * deleteAndMerge, with showReenterDialog carrying state between those steps.
 */
package com.belvevio.relaxandletgo.domain.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.widget.Toast
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserInfo
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.base.mvp.RepoBase
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.utils.NeedToOfferLinking
import com.belvevio.relaxandletgo.utils.RequestCodes
import timber.log.Timber

/**
 * The context is used for HYPSharedPreferences, Toasts and the lazily built credentials client.
 */
class ProfileRepoImpl(val context: Context) : ProfileRepo, RepoBase() {

    /**
     * Written by linkUsedCredential and read by deleteAndMerge. It is true when the merge leaves
     * the session in an account other than the one the user started in, which makes deleteAndMerge
     * show the "log out and sign in" notice.
     */
    private var showReenterDialog: Boolean = false
    /**
     * Installed by reauthenticateUser and called with the credential that confirms the current
     * account, or with null to fail. It clears itself after its first run, so a later confirmation
     * cannot trigger a stale link request.
     */
    var onCredentialReceived: ((credential: AuthCredential?) -> Unit)? = null

    companion object {
        /**
         * Request code for the save-resolution prompt in saveCredentialsForSmartLock; its result
         * comes back to the activity, not to this class.
         */
        val RC_SAVE = 1002
        /**
         * Request code for the credential picker started by smartLock when more than one saved
         * credential needs a choice.
         */
        val RC_READ = 1003
        /**
         * Passed to requestIdToken so the Google account returns an ID token, which
         * onReceivedGoogleCredential exchanges for a Firebase credential.
         */
        private const val GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
    }

    private var auth: FirebaseAuth = Firebase.auth
    /**
     * Shared by loginViaFacebook and linkFacebookAccount; it delivers Facebook login results only
     * when onActivityResult feeds it.
     */
    private var callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Created on first use by smartLock or saveCredentialsForSmartLock.
     */
    private val smartLockClient:CredentialsClient by lazy { Credentials.getClient(context) }

    init {
        Timber.d("App.dbHelper?.getCurrentUser() ${App.dbHelper?.getCurrentUser()?.toJson()}")
    }

    override fun isFirebaseUserLogged(): Boolean {
        Timber.d("App.dbHelper?.getCurrentUser() ${App.dbHelper?.getCurrentUser()?.toJson()}")
        // Reads the locally stored user, not auth.currentUser. A stored user with isSocialAuth
        // false counts as an email login; no stored user, or no dbHelper, gives false.
        return App.dbHelper?.getCurrentUser()?.let { !it.isSocialAuth } ?: false
    }

    override fun isFacebookUserLogged(): Boolean {
        Timber.d("isFacebookUserLogged ${App.dbHelper?.getCurrentUser()?.isSocialAuth == true}")
        // The mirror of isFirebaseUserLogged; it is false as well when no user is stored, so both
        // can be false at once.
        return App.dbHelper?.getCurrentUser()?.let { it.isSocialAuth } ?: false
    }

    override fun getCurrentFirebaseUser(): FirebaseUser? {
        return auth.currentUser
    }

    override fun getCurrentFacebookUser(): Profile? {
        return Profile.getCurrentProfile()
    }

    override fun onSignUpAction(
        activity: Activity?,
        realmUserModel: RealmUserModel,
        onSuccess: (currentUser: FirebaseUser?) -> Unit,
        onFailure: (exception: Exception?) -> Unit
    ) {
        // With a null activity nothing is started and neither callback fires.
        activity?.let { activityNotNull ->
            auth.createUserWithEmailAndPassword(
                realmUserModel.email ?: "",
                realmUserModel.password ?: ""
            )
                .addOnCompleteListener(activityNotNull) { task ->
                    if (task.isSuccessful) {
                        // The display name can only be set once the new account is the current
                        // user, so it runs inside the creation callback. The local save, the
                        // credentials prompt and onSuccess wait for the name update to succeed.
                        updateFirebaseUserName(realmUserModel.name, {
                            // Passing true stores isSocialAuth false, so isFirebaseUserLogged
                            // reports this user afterwards.
                            App.dbHelper?.saveCurrentUser(firebaseUserToUserModel(auth.currentUser, true))
                            App.dbHelper?.removeTempUser()

                            // Offers to store the email and password just used; the outcome does
                            // not affect onSuccess.
                            saveCredentialsForSmartLock(activityNotNull, realmUserModel)
                            onSuccess.invoke(auth.currentUser)
                        }, {
                            onFailure.invoke(it)
                        })
                        // These preference writes run straight after account creation, without
                        // waiting for the name update and even if it later fails.
                        HYPSharedPreferences.setIsActiveUser(App.APP.applicationContext, true)
                        HYPSharedPreferences.setEmailFirebaseUser(
                            activityNotNull,
                            realmUserModel.email
                        )
                        Timber.d("onSuccess auth.currentUser ${auth.currentUser?.email}")
                    } else {
                        onFailure.invoke(task.exception)
                        Timber.d("task.exception ${task.exception}")
                    }
                }
        }
    }

    override fun onSignInAction(
        activity: Activity?,
        realmUserModel: RealmUserModel,
        onSuccess: (currentUser: FirebaseUser?) -> Unit,
        onFailure: (exception: Exception?) -> Unit
    ) {
        activity?.let { activityNotNull ->
            auth.signInWithEmailAndPassword(
                realmUserModel.email ?: "",
                realmUserModel.password ?: ""
            )
                .addOnCompleteListener(activityNotNull) { completedTask ->
                    if (completedTask.isSuccessful) {
                        // Same bookkeeping as sign-up, minus the name update; the local user is
                        // saved before onSuccess so callers see the new state.
                        App.dbHelper?.saveCurrentUser(firebaseUserToUserModel(auth.currentUser, true))
                        App.dbHelper?.removeTempUser()

                        HYPSharedPreferences.setIsActiveUser(App.APP.applicationContext, true)
                        HYPSharedPreferences.setEmailFirebaseUser(
                            activityNotNull,
                            realmUserModel.email
                        )
                        saveCredentialsForSmartLock(activityNotNull, realmUserModel)
                        onSuccess.invoke(auth.currentUser)
                        Timber.d("onSuccess auth.currentUser ${auth.currentUser?.email}")
                    } else {
                        onFailure.invoke(completedTask.exception)
                        Timber.d("task.exception ${completedTask.exception}")
                    }

                }
        }
    }

    override fun loginViaGoogle(
        activity: Activity?,
        requestCode: Int,
        onSuccess: () -> Unit,
        onFailure: (exception: Exception?) -> Unit
    ) {
        // Asking for the ID token and email is what makes the returned account usable for the
        // Firebase sign-in in onReceivedGoogleCredential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(GOOGLE_CLIENT_ID)
            .requestEmail()
            .build()
        activity?.let {
            val googleClient = GoogleSignIn.getClient(it, gso)
            // The sign-in result returns to the activity under requestCode; the activity hands the
            // Intent to onReceivedGoogleCredential, which completes the login.
            it.startActivityForResult(googleClient.signInIntent, requestCode)

        }
    }

    override fun onReceivedGoogleCredential(
        data: Intent?,
        onSuccess: () -> Unit,
        onFailure: (exception: Exception?) -> Unit
    ) {
        // If this task is not already successful, the method returns without calling onSuccess or
        // onFailure.
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (task.isSuccessful) {
            // Both unwraps assume a successful task carries an account with an ID token, which the
            // requestIdToken option above asks for.
            val account: GoogleSignInAccount = task.getResult(ApiException::class.java)!!
            val idToken: String = account.idToken!!
            // here you can get google email, name etc... from getResult(ApiException::class.java)
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            // FirebaseAuth.getInstance() is the same default instance held in auth, so
            // auth.currentUser below reflects this sign-in.
            FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(OnCompleteListener<AuthResult?> { authtask: Task<AuthResult?> ->
                    if (authtask.isSuccessful) {
                        val providers = authtask.result?.user?.providerData
                        // providerData holds the Firebase entry plus one entry per linked
                        // provider. Google alone gives 2 entries, below 3, so linking is offered;
                        // Google plus Facebook gives 3 and the flag is left as it was. The flag is
                        // only ever set to true here.
                        if (providers != null && providers.size < 3){
                            NeedToOfferLinking.needToOfferLinking = true
                        }
                        // Passing false stores isSocialAuth true, so a Google user is reported by
                        // isFacebookUserLogged as well.
                        App.dbHelper?.saveCurrentUser(firebaseUserToUserModel(auth.currentUser, false))
                        App.dbHelper?.removeTempUser()

                        HYPSharedPreferences.setIsActiveUser(context, true)
                        onSuccess.invoke()
                    } else {
                        onFailure.invoke(authtask.exception)
                    }
                })
        }
    }

    override fun loginViaFacebook(
        activity: Activity?,
        signInImmediately: Boolean,
        onSuccess: () -> Unit,
        onFailure: (exception: Exception?) -> Unit,
        onCredentialReceived: ((credential: AuthCredential) -> Unit)?
    ) {
        // Each call registers a new callback on the shared callbackManager; the lambdas captured
        // here receive the result once onActivityResult forwards it.
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                loginResult?.accessToken?.let { accessToken ->
                    if(signInImmediately){
                        handleFacebookAccessToken(accessToken, { onSuccess.invoke() },
                            { onFailure.invoke(it) })
                    } else {
                        onCredentialReceived?.invoke(FacebookAuthProvider.getCredential(accessToken.token))
                    }
                }
            }

            override fun onCancel() {
                // A cancelled login is reported as a failure with a null exception, so callers
                // must accept null.
                onFailure.invoke(null)
            }

            override fun onError(exception: FacebookException) {
                onFailure.invoke(exception)
            }
        })
        // WEB_ONLY makes Facebook use its web login dialog.
        loginManager.loginBehavior = LoginBehavior.WEB_ONLY
        loginManager.logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    override fun linkFacebookAccount(
        activity: Activity?, onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        Timber.d("linkFacebookAccount ")
        activity?.let { activityNotNull ->
            LoginManager.getInstance().logInWithReadPermissions(activityNotNull, listOf("public_profile", "email"))
            LoginManager.getInstance()
                .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult?) {
                        loginResult?.accessToken?.let {
                            // Links the Facebook credential to the signed-in Firebase account;
                            // with no current user, nothing happens and no callback fires.
                            auth.currentUser?.linkWithCredential(FacebookAuthProvider.getCredential(it.token))
                                ?.addOnCompleteListener(activityNotNull) { task ->
                                    if (task.isSuccessful) {
                                        onSuccess.invoke()
                                    } else {
                                        onFailure.invoke(task.exception)
                                    }
                                }
                        }
                    }

                    override fun onCancel() {
                        onFailure.invoke(null)
                    }

                    override fun onError(exception: FacebookException) {
                        onFailure.invoke(exception)
                    }
                })
        }
    }

    override fun unlinkFacebookAccount(
        activity: Activity?, onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        Timber.d("unlinkFacebookAccount ")
        activity?.let { activityNotNull ->
            auth.currentUser?.unlink(FacebookAuthProvider.PROVIDER_ID)
                ?.addOnCompleteListener(activityNotNull) { task ->
                    if (task.isSuccessful) {
                        onSuccess.invoke()
                    } else {
                        onFailure.invoke(task.exception)
                    }
                }
        }
    }

    override fun isFacebookLinked(): Boolean {
        Timber.d("isFacebookLinked ${auth.currentUser?.providerData?.any { it.providerId == FacebookAuthProvider.PROVIDER_ID } == true}")
        // True only if one of the current user's provider entries has the Facebook provider ID;
        // signed out gives false.
        return auth.currentUser?.providerData?.any { it.providerId == FacebookAuthProvider.PROVIDER_ID } == true
    }

     /**
      * Called by loginViaFacebook when signInImmediately is true; it repeats the Google path's
      * bookkeeping, including the linking-offer flag and isSocialAuth true.
      */
     fun handleFacebookAccessToken(
        token: AccessToken, onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {

        val credential = FacebookAuthProvider.getCredential(token.token)

        // This listener is not tied to an activity, so it runs even after the calling screen
        // stops.
        auth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("handleFacebookAccessToken auth.currentUser?.email  ${auth.currentUser?.email}")
                val providers = task.result?.user?.providerData
                if (providers != null && providers.size < 3){
                    NeedToOfferLinking.needToOfferLinking = true
                }
                App.dbHelper?.saveCurrentUser(firebaseUserToUserModel(auth.currentUser, false))
                App.dbHelper?.removeTempUser()
                HYPSharedPreferences.setIsActiveUser(context, true)
                onSuccess.invoke()
            } else {
                onFailure.invoke(task.exception)
            }
        }
    }

    override fun updateFirebaseUserName(
        name: String?, onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        // Operates on whoever is currently signed in; with no current user, neither callback
        // fires.
        val user = Firebase.auth.currentUser
        val profileUpdates: UserProfileChangeRequest = UserProfileChangeRequest.Builder()
            .setDisplayName(name)
            .build()


        user?.updateProfile(profileUpdates)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onSuccess.invoke()
                Timber.d("User profile updated.")
            } else {
                onFailure.invoke(task.exception)
            }
        }
    }

    override fun onChangePassword(
        activity: Activity?,
        realmUserModel: RealmUserModel,
        onSuccess: () -> Unit,
        onFailure: (exception: Exception?) -> Unit
    ) {

        // Firebase requires a recent login before updatePassword, so the user is first
        // reauthenticated with their email and the old password from realmUserModel.password.
        val user = Firebase.auth.currentUser

        val credential = EmailAuthProvider.getCredential(
            user?.email ?: "", realmUserModel.password ?: ""
        )

        // A wrong old password fails here and is reported with reauthTask.exception; the password
        // update only runs after this succeeds.
        user?.reauthenticate(credential)?.addOnCompleteListener { reauthTask ->
            if (reauthTask.isSuccessful) {
                val newPassword = realmUserModel.newPassword
                // newPassword defaults to an empty string, which Firebase rejects, so the failure
                // comes back through onFailure.
                user.updatePassword(newPassword ?: "").addOnCompleteListener { updateTask ->
                    if (updateTask.isSuccessful) {
                        onSuccess.invoke()
                    } else {
                        onFailure.invoke(updateTask.exception)
                    }
                }
            } else {
                onFailure.invoke(reauthTask.exception)
            }
        }
    }


    override fun logout() {
        // The branch is chosen from the locally stored user's isSocialAuth, and only the first
        // match runs, so one user never goes through both sign-outs.
        when {
            isFirebaseUserLogged() -> {
                Firebase.auth.signOut()
            }
            isFacebookUserLogged() -> {
                LoginManager.getInstance().logOut()
            }
        }
        // Preferences and the local user are cleared whichever branch ran, even if neither
        // matched.
        HYPSharedPreferences.clearAll(context)
        App.dbHelper?.logout()
    }

    override fun delete(onDeleted: OnDeleteSuccessfully) {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        // Deletion only starts when a user is signed in; otherwise onDeleted is never called.
        if (auth.currentUser?.uid != null) {
            auth.currentUser?.delete()?.addOnSuccessListener {
                Toast.makeText(context, "Account deleted successfully", Toast.LENGTH_LONG).show()

                // This check reads the stored local user, so it must run before
                // App.dbHelper.logout clears it below.
                if (isFacebookUserLogged()) {
                    LoginManager.getInstance().logOut()
                }

                // On failure only a Toast is shown; onDeleted is not called and local data is
                // kept.
                onDeleted.onDeleted()
                HYPSharedPreferences.clearAll(context)
                App.dbHelper?.logout()
            }?.addOnFailureListener { exception ->
                Toast.makeText(context, exception.message.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onForgotPassword(
        activity: Activity?,
        realmUserModel: RealmUserModel,
        onSuccess: () -> Unit,
        onFailure: (exception: Exception?) -> Unit
    ) {
        val auth = Firebase.auth
        // A missing email becomes an empty string, which Firebase rejects, so the error reaches
        // onFailure.
        auth.sendPasswordResetEmail(realmUserModel.email ?: "")
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("Email sent.")
                    onSuccess.invoke()
                } else {
                    onFailure.invoke(task.exception)
                }
            }
    }

    override fun smartLock(activity: Activity?,onSuccess:(Credential)->Unit){
        // Requests both password credentials and credentials backed by an identity provider.
        val credentialRequest =
            CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setIdTokenRequested(true)
                .build()
        smartLockClient.request(credentialRequest).addOnCompleteListener { task ->
            when {
                task.isSuccessful -> {
                    task.result?.credential?.let {
                        when {
                            // Only credentials with no account type, which are the password
                            // entries saved by saveCredentialsForSmartLock, reach onSuccess;
                            // others are dropped without any callback.
                            it.accountType == null -> {
                                onSuccess.invoke(it)
                            }
                        }
                    }
                }
                else -> {
                    val e: Exception? = task.exception
                    e?.let {
                        when (it) {
                            is ResolvableApiException -> {
                                // This is most likely the case where the user has multiple saved
                                // credentials and needs to pick one. This requires showing UI to
                                // resolve the read request.
                                try {
                                    // Shows the picker; the chosen credential returns to the
                                    // activity under RC_READ. A null activity shows nothing.
                                    activity?.let { act -> it.startResolutionForResult(act, RC_READ) }
                                } catch (error: IntentSender.SendIntentException) {
                                    // Prompt failed to appear, there was a problem send the resolution intent
                                    Timber.d("Failed to send resolution. $error")
                                }

                            }
                            is ApiException -> {
                                // Other API errors, such as no saved credential, are only logged,
                                // and onSuccess is not called.
                                Timber.d("Unsuccessful credential request.$it")


                            }
                            else -> {}
                        }
                    }

                }
            }

        }
    }

    override fun saveCredentialsForSmartLock(activity: Activity?,realmUserModel: RealmUserModel?){

        Timber.d("saveCredentialsForSmartLock")
        // The email is the credential ID and the password is stored with it; a null model stores
        // empty strings.
        val credential =
            Credential.Builder(realmUserModel?.email ?: "")
                .setPassword(realmUserModel?.password ?: "")
                .build()

        // A ResolvableApiException means the user must confirm saving; the prompt's result returns
        // to the activity under RC_SAVE.
        smartLockClient.save(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("SAVE: OK")
            } else if (task.exception is ResolvableApiException) {
                try {
                    // Try to resolve the save request. This will prompt the user if
                    // the credential is new.
                    task.exception?.let {
                        val rae = it as ResolvableApiException?
                        activity?.let { act -> rae?.startResolutionForResult(act, RC_SAVE) }
                    }
                } catch (e: IntentSender.SendIntentException) {
                    // Could not resolve the request
                    Timber.d("Failed to send resolution.$e")
                }
            } else {
                // Request has no resolution
                Timber.d("Save failed ${task.exception?.message}")
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is handed to the Facebook CallbackManager, which ignores request codes that
        // are not its own. Without this forwarding, neither Facebook callback registered above
        // ever fires.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds the model that the sign-in paths save as the current user. Local progress gathered
     * before login is carried over from the temp user, and callers remove the temp user right
     * after saving.
     */
    internal fun firebaseUserToUserModel(
        firebaseUser:FirebaseUser?,isFirebaseUser:Boolean
    ): RealmUserModel {
        Timber.d("firebaseUserToUserModel isFirebaseUser $isFirebaseUser")
        // The temp user is the row whose id is "idForTempUser"; if none exists, only the identity
        // fields below are set.
        val tempUser = App.dbHelper?.getByField("id", "idForTempUser", RealmUserModel::class.java)
        val resultUser = RealmUserModel()
        // A null FirebaseUser yields empty id, email and name rather than nulls.
        resultUser.id = firebaseUser?.uid ?: ""
        resultUser.email = firebaseUser?.email ?: ""
        resultUser.name = firebaseUser?.displayName ?: ""
        // Email/password flows pass true and social flows pass false, so isSocialAuth records
        // which kind of login created the session.
        resultUser.isSocialAuth = !isFirebaseUser

        tempUser?.let {
            resultUser.isSplashVideoDisabled = tempUser.isSplashVideoDisabled
            resultUser.isBackgroundMusicEnabled = tempUser.isBackgroundMusicEnabled
            resultUser.score = tempUser.score
            resultUser.countOfConsecutiveDays = tempUser.countOfConsecutiveDays
            resultUser.lastUsageAppTime = tempUser.lastUsageAppTime
            // Copies the elements into the new model's own lists, so the new model does not share
            // the temp user's list objects.
            resultUser.listenedSessions.addAll(tempUser.listenedSessions)
            resultUser.listenedSessionsPacks.addAll(tempUser.listenedSessionsPacks)
            resultUser.favoritesSessions.addAll(tempUser.favoritesSessions)
            resultUser.achievements.addAll(tempUser.achievements)
            resultUser.reminders.addAll(tempUser.reminders)
        }

        return resultUser
    }

    override fun linkEmail(
        activity: Activity?, email: String, password: String,
        onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        // Builds the email credential to attach, then hands it to the shared
        // reauthentication-and-link flow.
        val credential = EmailAuthProvider.getCredential(email, password)

        activity?.let {
            // A null activity starts nothing and fires no callback.
            reauthenticateUser(it, credential, onSuccess, onFailure)
        }

    }

    override fun linkCredential(
        activity: Activity?, credential: AuthCredential,
        onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        activity?.let {
            reauthenticateUser(it, credential, onSuccess, onFailure)
        }
    }

    /**
     * Linking needs a fresh login, so this first installs onCredentialReceived and then asks for
     * the current account's credential in the way its sign-in provider needs. currCredential is
     * only linked once that confirmation arrives and reauthentication succeeds.
     */
    private fun reauthenticateUser(
        activity: Activity, currCredential: AuthCredential,
        onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        onCredentialReceived = {
            if (it == null) {
                // Any provider path that delivers null ends the flow with this failure.
                onFailure.invoke(Exception("Failed to confirm your current account"))
            }
            else {
                // The confirming credential is passed on as prevCredential, because
                // linkUsedCredential may need to sign back into this account.
                auth.currentUser!!.reauthenticate(it).addOnCompleteListener(activity) { task ->
                    if (task.isSuccessful) {
                        linkCredential(activity, it, currCredential, onSuccess, onFailure)
                    }
                    else {
                        onFailure.invoke(task.exception)
                    }
                }
            }
            onCredentialReceived = null
        }

        // providerData[0] is the Firebase entry; index 1 holds the sign-in provider
        when(auth.currentUser!!.providerData[1].providerId) {
            "password" -> {
                // Password accounts confirm through a dialog that feeds onCredentialReceived;
                // dismissing it fails with "Linking canceled". A provider ID not matched by any
                // branch starts nothing and fires no callback.
                CommonDialogs.showReauthDialog(activity, onCredentialReceived!!) {
                    onFailure.invoke(Exception("Linking canceled"))
                }
            }
            "facebook.com" -> {
                // signInImmediately false makes the Facebook flow deliver its credential to
                // onCredentialReceived instead of signing in, so the empty onSuccess is never the
                // completion signal.
                loginViaFacebook(activity, false, {}, onFailure, onCredentialReceived)
            }
            "google.com" -> {
                // The Google result comes back to the activity under REQUEST_CODE_REAUTH_GOOGLE
                // rather than through this method.
                loginViaGoogle(activity, RequestCodes.REQUEST_CODE_REAUTH_GOOGLE, {}, onFailure)
            }
        }
    }

    private fun linkCredential(
        activity: Activity, prevCredential: AuthCredential,
        currCredential: AuthCredential,
        onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        // A FirebaseAuthUserCollisionException means currCredential already belongs to a different
        // Firebase account, so the two accounts are merged instead.
        auth.currentUser!!.linkWithCredential(currCredential)
            .addOnCompleteListener(activity) {task ->
                if (task.isSuccessful) {
                    onSuccess.invoke()
                } else if( task.exception is FirebaseAuthUserCollisionException){
                    linkUsedCredential(
                        activity, prevCredential,
                        currCredential, onSuccess, onFailure
                    )
                }
                else {
                    onFailure.invoke(task.exception)
                }
            }
    }

    private fun linkUsedCredential(
        activity: Activity, prevCredential: AuthCredential,
        currCredential: AuthCredential,
        onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        // Read before signing in with currCredential, because that sign-in replaces
        // auth.currentUser.
        val prevTimestamp = auth.currentUser!!.metadata!!.creationTimestamp

        // Switches the session to the account that owns currCredential so its creation time can be
        // compared.
        auth.signInWithCredential(currCredential)
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    val newTimestamp = task.result!!.user!!.metadata!!.creationTimestamp
                    // The older account survives. With prev created at 1000 and the other at 2000,
                    // the newer account (now current) is deleted and its credential is linked to
                    // prev. Equal timestamps take the else branch.
                    if (prevTimestamp < newTimestamp) {
                        // The user stays in the account they started in: no sign-out is needed.
                        showReenterDialog = false
                        deleteAndMerge(activity, prevCredential, currCredential, onSuccess, onFailure)
                    }
                    else {
                        showReenterDialog = true
                        // Signs back into the original account so that deleteAndMerge deletes it
                        // and keeps the older account that owns currCredential.
                        auth.signInWithCredential(prevCredential)
                            .addOnCompleteListener(activity) {resignTask ->
                                if (resignTask.isSuccessful) {
                                    deleteAndMerge(
                                        activity, currCredential, prevCredential,
                                        onSuccess, onFailure
                                    )
                                }
                                else {
                                    onFailure.invoke(resignTask.exception)
                                }
                            }
                    }
                }
                else {
                    onFailure.invoke(task.exception)
                }
            }
    }

    private fun deleteAndMerge(
        activity: Activity, credentialToMerge: AuthCredential, credentialToDelete: AuthCredential,
        onSuccess: () -> Unit, onFailure: (exception: Exception?) -> Unit
    ) {
        // Deletes whichever account is current; both callers arrange for that to be the account
        // behind credentialToDelete, which frees that credential for linking.
        auth.currentUser!!.delete()
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    // Switches to the surviving account before linking.
                    auth.signInWithCredential(credentialToMerge)
                        .addOnCompleteListener(activity) { prevTask ->
                            if (prevTask.isSuccessful) {
                                // The credential was released when its account was deleted, so it
                                // can now be linked to the surviving account.
                                auth.currentUser!!.linkWithCredential(credentialToDelete)
                                    .addOnCompleteListener(activity) { currTask ->
                                        if (currTask.isSuccessful) {
                                            onSuccess.invoke()
                                            // Shown only when the session ended in a different
                                            // account from the one the user started in.
                                            if (showReenterDialog)
                                                (activity as BaseActivity).showInfo("Success", "To complete linking please log out and sign in", null)
                                        }
                                        else {
                                            onFailure.invoke(currTask.exception)
                                        }
                                    }
                            }
                            else {
                                onFailure.invoke(prevTask.exception)
                            }
                        }
                }
                else {
                    onFailure.invoke(task.exception)
                }
            }
    }

    override fun getCurrentAuthProviderId(): String? {
        // Reads the entry after the Firebase one, as reauthenticateUser does; with no signed-in
        // user it returns null.
        return auth.currentUser?.providerData?.get(1)?.providerId
    }

    override fun getAuthProviders(): MutableList<out UserInfo> {
        // When signed out this returns a new empty list instead of null.
        return auth.currentUser?.providerData ?: mutableListOf()
    }
}
