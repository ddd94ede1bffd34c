package com.belvevio.relaxandletgo.profile

import android.view.View
import androidx.fragment.app.Fragment
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkAccountTest {

    /**
     * J23, Preferences -> Link account: refused before sign-in; an email account links Google after
     * confirming its password, though a newer account holds that Google identity: that account is
     * deleted and the identity moves to the user's (linkUsedCredential, deleteAndMerge).
     */
    @Test fun linkingGoogleMergesTheNewerAccountThatHeldIt() {
        account("dan@example.com", "secret1", "Dan")
        val auth = FirebaseAuth.getInstance()
        val google = GoogleAuthProvider.getCredential(googleToken("g-dan", "dan.g@example.com", "Dan G"), null)
        auth.signInWithCredential(google)
        auth.signOut()

        val guest = boot()
        tap(preferences(guest).requireView(), R.id.llLinkAccount)
        ok(app.getString(R.string.error_you_have_to_sign_in_to_link))

        val home = signIn(guest, "dan@example.com", "secret1")
        val dan = auth.currentUser!!.uid
        val prefs = preferences(home)
        tap(prefs.requireView(), R.id.llLinkAccount)
        val link = screen(prefs)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.btnLinkFB, R.id.btnLinkGoogle, R.id.btnLinkEmail).map { link.findViewById<View>(it).visibility })
        pause(1000)
        // backing out of Google's screen takes the progress down and says so
        tap(link, R.id.btnLinkGoogle)
        googleCancelled(home, 10000)
        ok("${GoogleSignInStatusCodes.SIGN_IN_CANCELLED}")
        assertFalse(progressShown(home))
        tap(link, R.id.btnLinkGoogle)
        google(home, 10000, "g-dan", "dan.g@example.com", "Dan G")
        val reauth = dialog(R.id.btnLogin).window!!.decorView
        type(reauth, R.id.etEmail, "dan@")
        type(reauth, R.id.etPassword, "secret1")
        tap(reauth, R.id.btnLogin)
        ok(app.getString(R.string.please_enter_valid_email))
        type(reauth, R.id.etEmail, "dan@example.com")
        tap(reauth, R.id.btnLogin)
        AppRun.waitFor("the preferences list") { top<Fragment>(prefs) is PreferencesFragment }

        assertEquals(listOf("firebase", "password", "google.com"), auth.currentUser!!.providerData.map { it.providerId })
        auth.signOut()
        assertEquals(dan, auth.signInWithCredential(google).result.user!!.uid)
    }
}
