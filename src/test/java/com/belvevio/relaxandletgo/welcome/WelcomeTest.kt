/*
 * Tests the welcome screen: its three intro pages, the sign-up and sign-in children, closing to
 * Home with the link the app was opened with, the email registration form, and how purchases
 * change the contact's tags on the in-test ActiveCampaign server. Tests reach Welcome by launching
 * through the splash in toWelcome, and they read dialogs and started intents from Robolectric's
 * shadows. Work that ends asynchronously is awaited with AppRun.waitFor. StoreAccount is cleared
 * after every test so that purchases do not carry over between tests.
 */
package com.belvevio.relaxandletgo.welcome

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.StoreAccount
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.AppRun.app
import com.belvevio.relaxandletgo.AppRun.idle
import com.belvevio.relaxandletgo.AppRun.view
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.CheckIsProStatusForBaseActivity
import com.belvevio.relaxandletgo.model.Contact
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.network.CreateContactRequest
import com.belvevio.relaxandletgo.network.ActiveCampaginAPICreator
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI
import com.belvevio.relaxandletgo.ui.common.WebActivity
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.splash.SplashActivity
import com.belvevio.relaxandletgo.ui.welcome.RegisterInActiveCampaignSystemFragment
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ActiveCampaignServer

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    /**
     * Runs after every test, so that a subscription bought in one test is not owned in the next.
     */
    @After fun emptyStoreAccount() = StoreAccount.clear()

    @Test fun firstLaunchShowsTheWelcomePagesThenSignUpAndLaterLaunchesGoStraightToSignUp() {
        val welcome = toWelcome()
        val pager = view<ViewPager>(welcome, R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        // Page 2 is visited before page 1, so each check follows a real page change. Indices are
        // zero-based, so page 2 must read "Page 3 of 3".
        for ((page, title) in listOf(2 to R.string.break_Free_to_a_new_you, 1 to R.string.unlock_your_subconscious_mind)) {
            pager.currentItem = page
            idle()
            assertEquals(app.getString(title), view<TextView>(welcome, R.id.tvTitle).text.toString())
            assertEquals("Page ${page + 1} of 3", view<View>(welcome, R.id.dotsIndicator).contentDescription)
        }
        // "Sign in" opens sign-up with sign-in on top; Back returns to sign-up
        clickSpans(view(welcome, R.id.bottomText))
        idle()
        // shownChildren lists the child fragments of every top-level fragment in stack order, so
        // sign-in comes after sign-up because it sits on top.
        assertEquals(listOf("SignUpFragment", "SignInFragment"), shownChildren(welcome))
        welcome.onBackPressed()
        idle()
        assertEquals(listOf("SignUpFragment"), shownChildren(welcome))

        // billing's pro status reaches the welcome screen too
        EventBus.getDefault().post(CheckIsProStatusForBaseActivity(true))
        // The flag is read right after post returns, so the screen's subscriber has to store it
        // during the post.
        assertTrue(HYPSharedPreferences.getIsProUser(app))

        // closing sign-up is "maybe later": Home, given the link the app was opened with
        view<View>(welcome, R.id.ivClose).performClick()
        // Without a link, the extra is an empty string, not null.
        assertEquals("", startedHome().getStringExtra("deep_link_data"))
        val link = Uri.parse("https://www.zen.example/app/packs?id=7")
        // This is a later launch with a view intent; it skips the intro pages and carries the link
        // through to Home.
        val laterRun = Robolectric.buildActivity(WelcomeActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val later = laterRun.get()
        idle()
        assertEquals(listOf("SignUpFragment"), shownChildren(later))
        view<View>(later, R.id.ivClose).performClick()
        assertEquals(link.toString(), startedHome().getStringExtra("deep_link_data"))
        // the screen, closed with its progress dialog showing, stops the dialog's dots
        laterRun.pause().stop().destroy()
        val dots = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dots)
        val seen = mutableSetOf(dots.text.toString())
        // The dots' text is sampled for one second while the looper runs. Any animation still
        // running would add a second distinct value to the set.
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) { idle(); seen += dots.text.toString(); Thread.sleep(10) }
        assertEquals(1, seen.size)
    }

    @Test fun theRegistrationFormChecksItsFieldsThenAddsTheContactWithItsTagsAndOpensHome() {
        // a user who signed in earlier with an account that gave no email
        AppRun.prepare()
        HYPSharedPreferences.setFirstLaunch(app)
        HYPSharedPreferences.setIsActiveUser(app, true)
        // The user's record has a name but no email, which is expected to open the registration
        // form instead of Home.
        App.dbHelper!!.saveCurrentUser(RealmUserModel().apply { id = "no-email"; name = "Kim" })
        val welcome = toWelcome(prepared = true)
        assertTrue(welcome.supportFragmentManager.fragments.last() is RegisterInActiveCampaignSystemFragment)

        // clickSpans clicks every span before map runs. map then takes one started intent per
        // span, so the number of intents matches the number of spans.
        val pages = clickSpans(view(welcome, R.id.tvInfo)).map { shadowOf(app).nextStartedActivity }
        assertTrue(pages.all { it.component!!.className == WebActivity::class.java.name })
        // Compared as a set, because the order of the spans in the text is not what is being
        // tested.
        assertEquals(setOf("https://www.relaxing-app.example/privacy", "https://www.relaxing-app.example/terms"),
            pages.map { it.getStringExtra("url") }.toSet())

        val send = view<View>(welcome, R.id.btnSignUp)
        send.performClick()
        // With no email typed, the email message is expected.
        assertEquals(app.getString(R.string.please_enter_valid_email), shownMessage())
        view<EditText>(welcome, R.id.etEmail).setText("kim.form@example.com")
        // A two-character name is too short for the form.
        view<EditText>(welcome, R.id.etName).setText("Ki")
        send.performClick()
        assertEquals(app.getString(R.string.please_enter_valid_name), shownMessage())
        view<EditText>(welcome, R.id.etName).setText("Kim Form")
        send.performClick()
        startedHome()

        // single() also checks that exactly one contact exists for the email.
        val contact = api().getAllContacts("kim.form@example.com").blockingGet().contacts!!.single()
        assertEquals("Kim Form", contact.firstName)
        assertEquals(listOf("1"), ActiveCampaignServer.listsOf("kim.form@example.com"))
        assertEquals(listOf("belvevio_droid", "belvevio_free"), ActiveCampaignServer.tagsOf("kim.form@example.com"))
        val user = App.dbHelper!!.getCurrentUser()!!
        // The server returns the contact id as a string; the user stores it as an int.
        assertEquals(contact.id!!.toInt(), user.activeHostContactId)
        assertEquals(1, user.activeHostUserGroup)
        // The group entry id on the user must equal the tag id kept in preferences.
        assertEquals(HYPSharedPreferences.getCurrentUserSkuTagId(app)!!.toInt(), user.activeHostUserGroupEntryId)
        assertTrue(user.isSubscribedForInboxMessages)
    }

    @Test fun signingUpOnWelcomeRegistersSilentlyEvenWhenKnownAndPurchasesRefreshTheTags() {
        AppRun.prepare()
        val email = "lee.silent@example.com"
        // already a contact (e.g. from an earlier install): the "duplicate" answer counts as success
        api().createContact(CreateContactRequest().apply { contact = Contact().also { it.email = email } }).blockingGet()
        val welcome = toWelcome(prepared = true)
        view<View>(welcome, R.id.bottomButton).performClick()
        idle()
        view<EditText>(welcome, R.id.etName).setText("Lee Silent")
        view<EditText>(welcome, R.id.etEmail).setText(email)
        view<EditText>(welcome, R.id.etPassword).setText("secret1")
        view<View>(welcome, R.id.btnSignUp).performClick()
        AppRun.waitFor("the sign-up") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_body)?.text == app.getString(R.string.you_created_account_succsessfuly) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        // peek keeps the intent queued so that follow can open Home from it below.
        AppRun.waitFor("Home") { shadowOf(app).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertTrue(App.dbHelper!!.getCurrentUser()!!.isSubscribedForInboxMessages)
        // Even after the duplicate answer, the email still has only one contact.
        assertEquals(1, api().getAllContacts(email).blockingGet().contacts!!.size)

        val home = AppRun.follow(HomeActivity::class.java)
        settledTags(email, "belvevio_droid", "belvevio_free")
        buy(home, "sub_yearly")
        settledTags(email, "belvevio_droid", "belvevio_pro")
        // the subscription lapses: free again, marked as a former pro
        StoreAccount.clear()
        // Re-reading the purchases of the emptied account is what moves the contact from pro to
        // cancelled-pro and free.
        BillingRepository.getInstance(app).queryPurchasesAsync(null, null)
        settledTags(email, "belvevio_droid", "belvevio_free", "belvevio_cancelled_pro")
        // lifetime: its own tag; the stored free and former-pro tags are removed
        buy(home, "sub_lifetime")
        settledTags(email, "belvevio_droid", "belvevio_life")
    }

    /** Pays as the store's purchase screen would, for the app's own purchase call. */
    private fun buy(activity: HomeActivity, sku: String) {
        // The purchase is armed first because the billing client decides whether a flow pays when
        // the flow is launched, not when it ends.
        StoreAccount.payNextPurchase()
        BillingRepository.getInstance(app).launchBillingFlow(activity, null, sku)
    }

    /** Each billing report starts a refresh; waits until the contact's tags are [tags] and stay so. */
    private fun settledTags(email: String, vararg tags: String) {
        // since holds the first time the tags matched, and any mismatch resets it. Long.MAX_VALUE
        // makes now - since negative, so the wait cannot end while the tags differ. For example,
        // tags that match from 1000 ms onwards end the wait after 2500 ms. Tags are compared as
        // sets, so their order is ignored.
        var since = Long.MAX_VALUE
        AppRun.waitFor("the tags ${tags.toList()}") {
            val now = System.currentTimeMillis()
            since = if (ActiveCampaignServer.tagsOf(email).toSet() != tags.toSet()) Long.MAX_VALUE else minOf(since, now)
            now - since > 1500
        }
    }

    private fun toWelcome(prepared: Boolean = false): WelcomeActivity {
        // Passing prepared = true lets a test store users or contacts after prepare and before the
        // launch.
        if (!prepared) AppRun.prepare()
        AppRun.launch()
        AppRun.follow(SplashActivity::class.java)
        return AppRun.follow(WelcomeActivity::class.java)
    }

    /**
     * Built from the app's own Retrofit instance, so the test reads the same server the app writes
     * to.
     */
    private fun api() = ActiveCampaginAPICreator.retrofit.create(ActiveCampaignAPI::class.java)

    /**
     * The cast fails if the text is not Spanned. The returned Units only give one entry per
     * clicked span.
     */
    private fun clickSpans(text: TextView): List<Unit> =
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).map { it.onClick(text) }

    private fun shownChildren(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.map { it.javaClass.simpleName }

    private fun shownMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_body).text.toString()

    private fun startedHome(): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes each intent it returns, so the first one started must be
        // Home or the assertion below fails.
        AppRun.waitFor("Home to start") { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        assertEquals(HomeActivity::class.java.name, intent!!.component!!.className)
        return intent!!
    }
}
