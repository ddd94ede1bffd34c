/*
 * Drives the profile's email sign-up, forgot-password and sign-in screens under Robolectric by
 * typing into the form views and tapping their buttons. After each step it checks the expected
 * dialog message, then the stored Realm user, the shared-preference flags and the remote user
 * record. The sign-up test first seeds a temporary user with a score and expects that score to
 * move onto the new account. The sign-in test registers an account first, so both a wrong and the
 * right password can be tried against it.
 */
package com.belvevio.relaxandletgo.profile

import android.util.Log
import androidx.fragment.app.Fragment
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments.SignUpFragment
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SignUpSignInTest {

    @Test fun signUpCreatesTheAccountCarriesTheGuestOverAndReopensWelcome() {
        val home = boot()
        // Seeds the temporary user that sign-up merges: its score 42 must reappear on the new
        // account, and this record must be gone afterwards.
        App.dbHelper!!.saveObjectToDB(RealmUserModel().apply { id = "idForTempUser"; score = 42 })
        val form = top<Fragment>(openProfile(home)).requireView()
        type(form, R.id.etName, "Al")
        type(form, R.id.etEmail, "ann@example.com")
        type(form, R.id.etPassword, "secret1")
        // The two-letter name must be refused with the invalid-name message; the email and
        // password typed above stay in the form for the second attempt.
        tap(form, R.id.btnSignUp)
        ok(app.getString(R.string.please_enter_valid_name))
        type(form, R.id.etName, "Ann")
        tap(form, R.id.btnSignUp)
        ok(app.getString(R.string.you_created_account_succsessfuly))
        AppRun.follow(WelcomeActivity::class.java)
        // Starting Welcome after sign-up must also finish the profile's host activity.
        assertTrue(home.isFinishing)

        val account = FirebaseAuth.getInstance().currentUser!!
        val user = App.dbHelper!!.getCurrentUser()!!
        // The fields are compared as one list so that a failure shows all of them at once: the
        // Firebase uid becomes the local id, the name is set both locally and as the Firebase
        // display name, the score 42 is carried over, and an email sign-up is not a social one.
        assertEquals(listOf(account.uid, "ann@example.com", "Ann", "Ann", 42, false),
            listOf(user.id, user.email, user.name, account.displayName, user.score, user.isSocialAuth))
        assertTrue(HYPSharedPreferences.getIsActiveUser(app))
        assertEquals("ann@example.com", HYPSharedPreferences.getEmailFirebaseUser(app))
        assertNull(App.dbHelper!!.getByField("id", "idForTempUser", RealmUserModel::class.java))
        assertEquals("ann@example.com", AppRun.remoteUser(account.uid)!!.email)
    }

    @Test fun forgotPasswordSendsTheMailAndSignInRefusesAWrongPassword() {
        // Creates the account whose password "secret1" the sign-in steps below test against.
        account("bea@example.com", "secret1", "Bea")
        val profile = openSignIn(boot())
        tap(screen(profile), R.id.tvForgotPassword)
        val forgot = screen(profile)
        // Each pair is an email and the message expected for it: a malformed address fails the
        // format check, an unknown address gets the no-account answer, and the registered one gets
        // the instructions-sent message.
        for ((email, answer) in listOf("bea@example" to app.getString(R.string.please_enter_valid_email),
                "nobody@example.com" to "There is no account", "bea@example.com" to app.getString(R.string.instructions_for_change_password_was_sended_on_your_email))) {
            type(forgot, R.id.etEmail, email)
            tap(forgot, R.id.btnSend)
            ok(answer)
        }
        // Once the reset mail is sent, the profile's top fragment is expected to be sign-up again.
        assertTrue(top<Fragment>(profile) is SignUpFragment)
        // the login-status event reached the preferences list under the profile without failing
        assertTrue(ShadowLog.getLogsForTag("EventBus").none { it.type == Log.ERROR })

        signInLink(profile)
        val form = screen(profile)
        type(form, R.id.etEmail, "bea@example.com")
        type(form, R.id.etPassword, "wrong12")
        tap(form, R.id.btnSignIn)
        ok("The password is wrong")
        // A refused password must leave the active-user flag unset.
        assertFalse(HYPSharedPreferences.getIsActiveUser(app))
        type(form, R.id.etPassword, "secret1")
        tap(form, R.id.btnSignIn)
        // The success message is the localized prefix followed by a space and the account's
        // display name.
        assertEquals("${app.getString(R.string.you_are_successfully_logged_as_)} Bea", ok(app.getString(R.string.you_are_successfully_logged_as_)))
        AppRun.follow(WelcomeActivity::class.java)
        assertEquals("bea@example.com", App.dbHelper!!.getCurrentUser()!!.email)
    }
}
