package com.belvevio.relaxandletgo.profile

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.PreferencesParentFragment
import com.belvevio.relaxandletgo.ui.splash.SplashActivity
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog

// The user's steps on the profile screens, and the sign-in providers' answers, for the profile tests.

val app: App get() = AppRun.app

/** The app launched to Home. */
fun boot(): HomeActivity {
    val seen = mutableListOf<Activity>()
    return AppRun.toHome { seen += it }.also { seen.filterIsInstance<WelcomeActivity>().distinct().forEach(::close) }
}

/** The app launched to Welcome, its pages closed: the sign-up screen. */
fun bootToWelcome(): WelcomeActivity {
    AppRun.prepare()
    AppRun.launch()
    AppRun.follow(SplashActivity::class.java)
    return AppRun.follow(WelcomeActivity::class.java).also { tap(it.window.decorView, R.id.ivClose) }
}

/** A finished activity destroyed as Android does. */
fun close(activity: Activity) {
    InstrumentationRegistry.getInstrumentation().run {
        callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity)
    }
    AppRun.idle()
}

fun preferences(home: HomeActivity): PreferencesParentFragment {
    AppRun.waitFor("the Preferences tab") { home.supportFragmentManager.fragments.any { it is PreferencesParentFragment && it.view != null } }
    home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = if (HYPSharedPreferences.getIsActiveUser(app)) 3 else 2
    AppRun.idle()
    return home.supportFragmentManager.fragments.filterIsInstance<PreferencesParentFragment>().single()
}

/** Preferences -> Profile. */
fun openProfile(home: HomeActivity): Fragment = preferences(home).let { tap(it.requireView(), R.id.llProfile); top(it) }

/** Profile -> sign up -> "Sign in"; the profile screen. */
fun openSignIn(home: HomeActivity): Fragment = openProfile(home).also(::signInLink)

fun signInLink(profile: Fragment) {
    val tv = screen(profile).findViewById<TextView>(R.id.tvSignIn)
    (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)[0].onClick(tv)
    AppRun.idle()
}

/** Signs in with email and password, then follows the app through Welcome to the new Home. */
fun signIn(home: HomeActivity, email: String, password: String): HomeActivity {
    val form = screen(openSignIn(home))
    type(form, R.id.etEmail, email)
    type(form, R.id.etPassword, password)
    tap(form, R.id.btnSignIn)
    ok(app.getString(R.string.you_are_successfully_logged_as_))
    return welcomeToHome(home)
}

/** After a sign-in on [home]: Welcome, then a new Home. */
fun welcomeToHome(home: Activity): HomeActivity = AppRun.follow(WelcomeActivity::class.java).let { close(home); leave(it) }

fun leave(welcome: Activity): HomeActivity {
    AppRun.waitFor("Welcome to finish") { welcome.isFinishing }
    close(welcome)
    return AppRun.follow(HomeActivity::class.java)
}

/** An account the sign-in service already holds. */
fun account(email: String, password: String, name: String) = FirebaseAuth.getInstance().run {
    createUserWithEmailAndPassword(email, password)
    currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(name).build())
    signOut()
}

@Suppress("UNCHECKED_CAST")
fun <T : Fragment> top(parent: Fragment): T = parent.childFragmentManager.fragments.last() as T

fun screen(parent: Fragment): View = top<Fragment>(parent).requireView()

fun type(root: View, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

fun tap(root: View, id: Int) = root.findViewById<View>(id).performClick().also { AppRun.idle() }

fun pause(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The shown dialog that holds the view [id], or whose text starts with [text]. */
fun dialog(id: Int = R.id.tv_body, text: String = ""): Dialog {
    fun find() = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<View>(id)?.let { v -> v !is TextView || v.text.startsWith(text) } == true
    }
    AppRun.waitFor("a dialog \"$text\"") { find() != null }
    return find()!!
}

/** Presses OK on the dialog that says [text]; returns its text. */
fun ok(text: String): String = dialog(text = text).let {
    tap(it.window!!.decorView, R.id.btnOk)
    it.findViewById<TextView>(R.id.tv_body).text.toString()
}

/** Answers the screen the app started for [requestCode]. */
fun answer(activity: Activity, requestCode: Int, resultCode: Int = Activity.RESULT_OK, data: (Intent) -> Intent?) {
    var started: IntentForResult? = null
    AppRun.waitFor("a screen started for result $requestCode") { started = shadowOf(activity).nextStartedActivityForResult; started != null }
    assertEquals(requestCode, started!!.requestCode)
    shadowOf(activity).receiveResult(started!!.intent, resultCode, data(started!!.intent))
    AppRun.idle()
}

/** Google's ID token: a JWT naming the Google user. */
fun googleToken(sub: String, email: String, name: String): String {
    fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    return b64("{}") + "." + b64("""{"sub":"$sub","email":"$email","name":"$name"}""") + ".sig"
}

/** What Google sign-in hands back. */
fun google(activity: Activity, requestCode: Int, sub: String, email: String, name: String) = answer(activity, requestCode) {
    Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa("""{"id":"$sub","tokenId":"${googleToken(sub, email, name)}",
        "email":"$email","displayName":"$name","expirationTime":"9999999999","obfuscatedIdentifier":"$sub","grantedScopes":[]}"""))
}

/** What Google sign-in hands back when the user backs out. */
fun googleCancelled(activity: Activity, requestCode: Int) = answer(activity, requestCode, Activity.RESULT_CANCELED) {
    Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
}

/** Whether [activity] shows its progress dialog. */
fun progressShown(activity: Activity) = ShadowDialog.getShownDialogs().any {
    it.isShowing && (it.context as ContextWrapper).baseContext === activity && it.findViewById<View>(R.id.tv_dots) != null
}

/** The Facebook SDK, as its init provider starts it on a device (Robolectric starts no providers). */
@Suppress("DEPRECATION")
fun facebookSdk() {
    FacebookSdk.setApplicationId("100000000000001")
    FacebookSdk.sdkInitialize(app)
}

/** What FacebookActivity hands back when [userId] logged in. */
fun facebook(activity: Activity, userId: String) = answer(activity, 64206) { started ->
    val request = started.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
    val token = AccessToken("token-$userId", FacebookSdk.getApplicationId(), userId, listOf("public_profile", "email"),
        null, null, AccessTokenSource.WEB_VIEW, null, null, null)
    Intent().putExtra("com.facebook.LoginFragment:Result", Class.forName("com.facebook.login.LoginClient\$Result")
        .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
        .apply { isAccessible = true }.invoke(null, request, token) as Parcelable)
}
