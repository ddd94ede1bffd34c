package com.belvevio.relaxandletgo.profile

import android.view.View
import androidx.fragment.app.Fragment
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.facebook.AccessToken
import com.facebook.Profile
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookSignInTest {

    /**
     * Sign in with Facebook on Welcome (J6); link an email, confirming the account with Facebook (J23, link_email);
     * the Facebook user's profile: no Facebook row, no password change, delete account (J7).
     */
    @Test fun facebookUserSignsInLinksAnEmailAndDeletesTheAccount() {
        facebookSdk()
        val welcome = bootToWelcome()
        val profile = welcome.supportFragmentManager.fragments[0]
        signInLink(profile)
        tap(screen(profile), R.id.btnLoginWithFacebook)
        Profile.setCurrentProfile(Profile("fb-fay", "Fay", null, "Book", "Fay Book", null))
        facebook(welcome, "fb-fay")
        val via = app.getString(R.string.you_are_successfully_logged_via_facebook_as_)
        assertEquals("$via Fay Book", ok(via))
        assertTrue(App.dbHelper!!.getCurrentUser()!!.isSocialAuth)

        // Facebook gave no email: Welcome asks for one, the user goes on without it
        AppRun.waitFor("the email form") { welcome.findViewById<View>(R.id.tvMaybeLater) != null }
        tap(welcome.window.decorView, R.id.tvMaybeLater)
        val next = leave(welcome)
        tap(dialog(R.id.tvSkip).window!!.decorView, R.id.tvSkip)
        // a first start after the welcome pages offers the subscriptions: the user closes the offer
        AppRun.waitFor("the subscription offer") { next.dialog?.isVisible == true }
        next.onBackPressed()

        val prefs = preferences(next)
        tap(prefs.requireView(), R.id.llLinkAccount)
        tap(screen(prefs), R.id.btnLinkEmail)
        val form = screen(prefs)
        pause(1000)
        type(form, R.id.etEmail, "fay@example.com")
        type(form, R.id.etPassword, "12345")
        tap(form, R.id.btnLink)
        ok(app.getString(R.string.please_enter_valid_pass))
        type(form, R.id.etPassword, "secret1")
        tap(form, R.id.btnLink)
        facebook(next, "fb-fay")
        AppRun.waitFor("the preferences list") { top<Fragment>(prefs) is PreferencesFragment }
        assertEquals(listOf("firebase", "facebook.com", "password"), FirebaseAuth.getInstance().currentUser!!.providerData.map { it.providerId })

        tap(prefs.requireView(), R.id.llProfile)
        val logged = screen(top(prefs))
        assertEquals(View.GONE, logged.findViewById<View>(R.id.llLinkFacebookAccount).visibility)
        tap(logged, R.id.llChangePass)
        ok(app.getString(R.string.sorry_but_you_cant_change_the_password_if_you_logged_via_facebook))
        tap(logged, R.id.llDeleteAccount)
        ok(app.getString(R.string.are_you_sure_you_want_delete_all_user_data))
        AppRun.follow(WelcomeActivity::class.java)
        assertTrue(next.isFinishing)
        assertNull(AccessToken.getCurrentAccessToken())
        assertNull(App.dbHelper!!.getCurrentUser())
        assertFalse(HYPSharedPreferences.getIsActiveUser(app))
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("fay@example.com", "secret1").isSuccessful)
    }
}
