package com.belvevio.relaxandletgo.profile

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {

    /** Sign in with Google (J6), then the prompt Home shows to link an email to a one-provider account (J23). */
    @Test fun googleSignInGreetsTheGoogleUserThenHomeOffersToLinkAnEmail() {
        val home = boot()
        val signIn = screen(openSignIn(home))
        // backing out of Google's screen takes the progress down
        tap(signIn, R.id.btnLoginWithGoogle)
        googleCancelled(home, 10000)
        assertFalse(progressShown(home))
        tap(signIn, R.id.btnLoginWithGoogle)
        google(home, 10000, "g-gil", "gil@example.com", "Gil Google")
        val via = app.getString(R.string.you_are_successfully_logged_via_google_as_)
        assertEquals("$via Gil Google", ok(via))
        assertTrue(App.dbHelper!!.getCurrentUser()!!.let { it.isSocialAuth && it.email == "gil@example.com" })

        val next = welcomeToHome(home)
        val prompt = dialog(R.id.btnLinkEmail)
        val form = prompt.window!!.decorView
        type(form, R.id.etEmail, "gil@example")
        type(form, R.id.etPassword, "secret1")
        tap(form, R.id.btnLinkEmail)
        ok(app.getString(R.string.please_enter_valid_email))
        type(form, R.id.etEmail, "gil@example.com")
        tap(form, R.id.btnLinkEmail)
        // the app confirms the current account with Google before it links the email
        google(next, 10001, "g-gil", "gil@example.com", "Gil Google")
        assertFalse(prompt.isShowing)
        val auth = FirebaseAuth.getInstance()
        val uid = auth.currentUser!!.uid
        assertEquals(listOf("firebase", "google.com", "password"), auth.currentUser!!.providerData.map { it.providerId })
        auth.signOut()
        assertEquals(uid, auth.signInWithEmailAndPassword("gil@example.com", "secret1").result.user!!.uid)
    }
}
