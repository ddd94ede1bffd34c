/*
 * Walks the Preferences hub as a guest and as a signed-up user, using PrefsRun to open screens,
 * tap rows and go back. The guest test checks the About version, the FAQ's one-open-at-a-time
 * list, where Reminders and Link accounts lead, and the mail and web-page intents. The signed-in
 * test checks that the music switches are written to the local user, the preferences and the
 * remote user, that each share channel records its flag and achievement, and that each
 * suggestibility test opens the player with its session. Started activities are read in the order
 * the app started them, one per read.
 */
package com.belvevio.relaxandletgo.prefs

import android.content.Intent
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.model.AchievementsLevels
import com.belvevio.relaxandletgo.prefs.PrefsRun.app
import com.belvevio.relaxandletgo.prefs.PrefsRun.back
import com.belvevio.relaxandletgo.prefs.PrefsRun.tap
import com.belvevio.relaxandletgo.prefs.PrefsRun.top
import com.belvevio.relaxandletgo.prefs.PrefsRun.view
import com.belvevio.relaxandletgo.prefs.PrefsRun.words
import com.belvevio.relaxandletgo.profile.preferences
import com.belvevio.relaxandletgo.service.BackgroundMusicService
import com.belvevio.relaxandletgo.ui.common.WebActivity
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.about.AboutFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.faq.FaqAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    /**
     * Each call takes the next activity the app started, so the checks must read them in the order
     * the taps produced them.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test fun aGuestOpensAboutFaqWebPagesAndMailFromTheHub() {
        val home = PrefsRun.guest()
        val parent = preferences(home)
        val list = top(parent) as PreferencesFragment
        // A guest sees neither a user name nor the opening-music switch.
        assertFalse(view<TextView>(list, R.id.tvUserName).isShown)
        assertFalse(view<TextView>(list, R.id.scOpeningMusic).isShown)

        tap(list, R.id.llAbout)
        assertTrue(top(parent) is AboutFragment)
        assertTrue("Version 1.4.22 (63)" in words(top(parent).requireView()))
        back(home)

        // FAQ: the titles with their answers, one open at a time
        tap(list, R.id.llFAQ)
        val rv = view<RecyclerView>(top(parent), R.id.rvData)
        val faq = (rv.adapter as FaqAdapter).list
        assertEquals(app.resources.getStringArray(R.array.faq_titles).toList(), faq.map { it.title })
        // Only as many descriptions as there are FAQ entries are compared, in the same order as
        // the titles.
        assertEquals(app.resources.getStringArray(R.array.faq_descriptions).take(faq.size), faq.map { it.text })
        assertEquals(listOf(true, false, false, false, false), faq.map { it.isExpanded })
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppRun.idle()
        // Opening the third entry closes the first, so one entry at most is expanded.
        assertEquals(listOf(false, false, true, false, false), faq.map { it.isExpanded })
        back(home)

        // a guest's Reminders row leads to the profile screen; Link accounts is refused
        tap(list, R.id.llReminders)
        assertTrue(top(parent) is ProfileParentFragment)
        back(home)
        tap(list, R.id.llLinkAccount)
        assertEquals(app.getString(R.string.error_you_have_to_sign_in_to_link), PrefsRun.ok())
        assertTrue(top(parent) is PreferencesFragment)

        tap(list, R.id.llContactUs)
        // Contact us sends a SENDTO intent whose mail address is the scheme-specific part of its
        // data.
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("orders@company.example", it.data!!.schemeSpecificPart)
        }

        tap(list, R.id.llTermsConditions)
        val page = started()
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        // The web screen is built from the started intent so the URL it loads into its WebView can
        // be read.
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        assertEquals("https://www.company.example/terms", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test fun aSignedInUserSetsTheMusicSharesAndOpensTheSuggestibilityTests() {
        val home = PrefsRun.signedUp("prefs-user@example.com")
        val parent = preferences(home)
        val list = top(parent)
        assertEquals("Ann Lee", view<TextView>(list, R.id.tvUserName).text.toString())
        val id = App.dbHelper!!.getCurrentUser()!!.id!!

        // opening music: off at first; the row turns it on in Realm, the preferences and the database
        val opening = view<CompoundButton>(list, R.id.scOpeningMusic)
        assertFalse(opening.isChecked)
        tap(list, R.id.llOpeningMusic)
        assertTrue(opening.isChecked)
        assertTrue(App.dbHelper!!.getCurrentUser()!!.isSplashVideoDisabled)
        assertTrue(HYPSharedPreferences.getDisableOpeningMusic(app))
        assertTrue(AppRun.remoteUser(id)!!.isSplashVideoDisabled)

        // background music: on at first; off everywhere, then on again starts its service
        val music = view<CompoundButton>(list, R.id.scBackgroundMusic)
        assertTrue(music.isChecked)
        // Drains every service start recorded so far, so the next start read can only come from
        // the switch.
        while (shadowOf(app).nextStartedService != null) Unit
        tap(list, R.id.llBackgroundMusic)
        assertFalse(App.dbHelper!!.getCurrentUser()!!.isBackgroundMusicEnabled)
        assertFalse(HYPSharedPreferences.getBackgroundMusic(app))
        assertFalse(AppRun.remoteUser(id)!!.isBackgroundMusicEnabled)
        tap(list, R.id.llBackgroundMusic)
        assertEquals(BackgroundMusicService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // share: the sheet's three ways, then the channels
        tap(list, R.id.llShareFriends)
        val share = top(parent)
        // The expected share text is the app's share string followed by the store link.
        val text = app.getString(R.string.share_app_string) + "https://play.google.com/store/apps/details?id=com.example.app"
        // Opens the share sheet, picks one option, runs the looper and returns the activity that
        // option started.
        fun sheet(option: Int): Intent {
            tap(share, R.id.cvShareApp)
            ShadowDialog.getLatestDialog().findViewById<TextView>(option).performClick()
            AppRun.idle()
            return started()
        }
        sheet(R.id.tvShareSocial).let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            assertEquals(text, it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }
        sheet(R.id.tvShareEmail).let {
            assertEquals("mailto:", it.dataString)
            assertEquals(text, it.getStringExtra(Intent.EXTRA_TEXT))
        }
        assertEquals("market://details?id=com.belvevio.relaxandletgo", sheet(R.id.tvLikeIt).dataString)
        tap(share, R.id.cvYouTube)
        assertEquals("com.google.android.youtube", started().`package`)
        tap(share, R.id.cvTwitter)
        assertEquals("http://twitter.com/exampleaccount", started().getStringExtra("url"))
        tap(share, R.id.cvFacebook)
        assertEquals("http://facebook.com/examplepage", started().getStringExtra("url"))
        // Each channel sets its own shared flag, and the user gets one achievement per channel,
        // three in all.
        assertTrue(HYPSharedPreferences.getAppIsSharedEmail(app) && HYPSharedPreferences.getAppIsSharedTwitter(app)
                && HYPSharedPreferences.getAppIsSharedFacebook(app))
        assertEquals(setOf("Share app to Email", "Share app to Twitter", "Share app to Facebook"),
            App.dbHelper!!.getCurrentUser()!!.achievements.map { it.title }.toSet())
        back(home)
        val score = App.dbHelper!!.getCurrentUser()!!.score
        // The level shown is the last level whose score threshold is at most the user's score,
        // with levels in rising order: a score between two thresholds shows the lower level.
        assertEquals(AchievementsLevels.items.last { it.countScore!! <= score }.title, view<TextView>(list, R.id.tvLevel).text.toString())

        // each suggestibility test opens the player with its session
        tap(list, R.id.llSuggestibilityTest)
        val tests = top(parent)
        // Each test row maps to its audio name; the player's arguments hold the session as JSON
        // whose realmId is TestPodcasts/<name>.mp3.
        mapOf(R.id.llIntroduction to "about_suggestibility", R.id.llEyeClosureTest to "eye_closure_test",
            R.id.llHandTinglingTest to "hand_tingling_test", R.id.llSwallowingTest to "swallowing_test",
            R.id.llArmsRisingAndFalling to "arms_rising_and_falling_test").forEach { (row, name) ->
            tap(tests, row)
            val player = top(parent) as SessionPlayerFragment
            assertEquals("TestPodcasts/$name.mp3",
                JSONObject(player.requireArguments().getString(SessionPlayerFragment.SESSION)!!).getString("realmId"))
            // Going back after each test returns to the tests list, so the next row is tapped
            // there.
            back(home)
        }
    }
}
