/*
 * Runs one Robolectric walk through the profile screen for a user signed in with email and
 * password. A Firebase account is seeded and signed out, the app is booted to Home, and the
 * sign-in form is driven to a new Home. The test then works through unlock, restore, password
 * change, download clearing, Facebook link and unlink, and logout. Each step taps a row with tap()
 * and confirms the resulting dialog with ok(), which waits for a dialog starting with the given
 * text and presses its OK button.
 */
package com.belvevio.relaxandletgo.profile

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.billingclient.api.StoreAccount
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoggedProfileTest {
    /**
     * JUnit runs this after each test, passed or failed, so store purchases granted during a test
     * are reset.
     */
    @After fun noPurchases() = StoreAccount.clear()

    /** J7 for an email account: unlock/manage, restore, change password, clear downloads, Facebook link, log out. */
    @Test fun emailUserManagesTheAccountAndLogsOut() {
        // Must run before the Facebook link step further down.
        facebookSdk()
        // account() signs out after creating the user, so the app starts logged out and must go
        // through the sign-in form.
        account("cal@example.com", "secret1", "Cal")
        // signIn() closes the first Home and returns the Home opened after Welcome; every later
        // step must use this one.
        val home = signIn(boot(), "cal@example.com", "secret1")
        val prefs = preferences(home)
        // It is a var because the profile is opened again after each flow that returns to the
        // preferences list.
        var logged = screen(openProfile(home))

        // While the user is not pro, Unlock shows the purchase screen as a dialog tagged "dialog"
        // in prefs' child fragment manager.
        tap(logged, R.id.llUnlock)
        (prefs.childFragmentManager.findFragmentByTag("dialog") as IapFragment).dismiss()
        // With nothing owned, restore ends in the failure dialog; once sub_monthly is owned, it
        // succeeds and sets the pro flag.
        tap(logged, R.id.llRestorePurchase)
        ok(app.getString(R.string.sorry_somethings_went_wrong_with_your_purchases))
        StoreAccount.owns("sub_monthly")
        tap(logged, R.id.llRestorePurchase)
        ok(app.getString(R.string.your_purchase_was_restored))
        assertTrue(HYPSharedPreferences.getIsProUser(app))
        // Once pro, Unlock no longer shows the purchase dialog and instead starts an ACTION_VIEW
        // on the Play subscriptions page for this package.
        tap(logged, R.id.llUnlock)
        assertEquals("https://play.google.com/store/account/subscriptions?package=${app.packageName}",
            shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString })

        tap(logged, R.id.llChangePass)
        // The change-password form is now the last fragment in prefs' child manager.
        val change = screen(top(prefs))
        type(change, R.id.etCurrentPassword, "secret1")
        type(change, R.id.etNewPassword, "newpass1")
        // newpass2 differs from newpass1, so the update is refused with the mismatch message.
        type(change, R.id.etConfirmNewPassword, "newpass2")
        tap(change, R.id.btnUpdate)
        ok(app.getString(R.string.confirm_password_is_not_equals_new_pass))
        type(change, R.id.etConfirmNewPassword, "newpass1")
        // a new password changed after its confirmation no longer matches it
        type(change, R.id.etNewPassword, "newpass3")
        tap(change, R.id.btnUpdate)
        ok(app.getString(R.string.confirm_password_is_not_equals_new_pass))
        type(change, R.id.etNewPassword, "newpass1")
        // With matching new passwords, a wrong current password gives the literal "The password is
        // wrong" rather than an app string.
        type(change, R.id.etCurrentPassword, "wrong12")
        tap(change, R.id.btnUpdate)
        ok("The password is wrong")
        type(change, R.id.etCurrentPassword, "secret1")
        tap(change, R.id.btnUpdate)
        // On success the form is popped back to the preferences list, and Firebase accepts the new
        // password.
        ok(app.getString(R.string.your_password_was_changed))
        assertTrue(top<Fragment>(prefs) is PreferencesFragment)
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("cal@example.com", "newpass1").isSuccessful)

        logged = screen(openProfile(home))
        // The confirmation comes first; with no downloads, a second dialog reports that nothing
        // was downloaded.
        tap(logged, R.id.llClearDownloadData)
        ok(app.getString(R.string.are_you_sure_you_want_clear_all_user_data))
        ok(app.getString(R.string.sorry_but_you_dont_have_any_downloaded_tracks))
        val file = File(app.filesDir, "media/a.mp3").apply { parentFile!!.mkdirs(); writeText("x") }
        val db = App.dbHelper!!
        // The list order [false, true] yields first a paid and then a free session id; both
        // sessions are pointed at the same file.
        val (paid, free) = listOf(false, true).map { isFree ->
            db.getObjectListByClass(Session())!!.map { it as Session }.first { it.isFreeSession == isFree }.realmId
                .also { db.saveObjectToDB(db.getSessionById(it)!!.apply { storageUrl = file.path }) }
        }
        tap(logged, R.id.llClearDownloadData)
        ok(app.getString(R.string.are_you_sure_you_want_clear_all_user_data))
        // Clearing ends by returning to the preferences list, so the test waits for it before
        // checking.
        AppRun.waitFor("the preferences list") { top<Fragment>(prefs) is PreferencesFragment }
        assertFalse(file.exists())
        // Only the paid session loses its storageUrl; the free one keeps the path, although the
        // shared file itself is deleted.
        assertEquals(listOf(null, file.path), listOf(paid, free).map { db.getSessionById(it)!!.storageUrl })

        logged = screen(openProfile(home))
        // The same TextView is kept, so its text shows the row switching between link and unlink.
        val facebookRow = logged.findViewById<TextView>(R.id.tvFaceBookText)
        assertEquals(app.getString(R.string.link_facebook_account), facebookRow.text)
        tap(logged, R.id.llLinkFacebookAccount)
        // facebook() answers request code 64206 with an access token for user fb-cal.
        facebook(home, "fb-cal")
        ok(app.getString(R.string.facebook_account_was_linked_successfully))
        assertEquals(app.getString(R.string.unlink_facebook_account), facebookRow.text)
        tap(logged, R.id.llLinkFacebookAccount)
        ok(app.getString(R.string.facebook_account_was_unlinked_successfully))
        // After the unlink, only the firebase and password providers remain.
        assertEquals(listOf("firebase", "password"), FirebaseAuth.getInstance().currentUser!!.providerData.map { it.providerId })

        tap(logged, R.id.llLogout)
        ok(app.getString(R.string.are_you_sure_you_want_to_logout))
        // Logging out starts Welcome and finishes this Home.
        AppRun.follow(WelcomeActivity::class.java)
        assertTrue(home.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(App.dbHelper!!.getCurrentUser())
        // The pro flag survives logout, while the active-user flag and the stored email are
        // cleared.
        assertTrue(HYPSharedPreferences.getIsProUser(app) && !HYPSharedPreferences.getIsActiveUser(app))
        assertNull(HYPSharedPreferences.getEmailFirebaseUser(app))
    }
}
