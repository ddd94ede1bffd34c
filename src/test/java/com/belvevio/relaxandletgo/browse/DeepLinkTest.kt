/*
 * Robolectric tests that follow deep links from the outside into Home. There are two routes in.
 * open() builds a browsable VIEW intent for a path under site, checks that the package manager
 * sends it to WelcomeActivity, and closes Welcome so that the test lands on Home. branch() instead
 * puts a path into the global DeepLinkingCurrentPath.path, as a Branch session would, and then
 * starts Home, which must consume the path and reset it to null. Purchases made through
 * StoreAccount persist between tests until the @After hook clears them. Each test opens its links
 * in sequence, and each step checks the screen that the link put on top.
 */
package com.belvevio.relaxandletgo.browse

import android.content.Intent
import android.net.Uri
import android.view.*
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.StoreAccount
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.browse.BrowseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.adapter.SessionsAdapter
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.belvevio.relaxandletgo.utils.DeepLinkingCurrentPath
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import unnamed.SessionPacks

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * Base URL that open() prefixes to every path and that the premium intent extra reuses; the
     * app's intent filter must accept it, or resolveActivity in open() finds nothing.
     */
    private val site = "https://www.zen.example/app/"

    /**
     * Clears the owned products after every test, so the lifetime purchase in
     * branchPathsAndProUser cannot make another test start as a pro user.
     */
    @After fun unpaid() = StoreAccount.clear()

    /** J27, deep_link_data: each link the user opens reaches Welcome, which goes on to Home with it. */
    @Test fun linksOpenTheirScreens() {
        AppRun.prepare()
        // firstLaunch makes open() tap Welcome's close button twice instead of once before
        // following on to Home.
        var home = open("categories/wealth", firstLaunch = true)
        assertEquals("Wealth", category(top<LibraryFragment>(libraryTab(home))))
        // The offer is not shown at once, so the check polls until an IapFragment shows up among
        // Home's fragments.
        AppRun.waitFor("the offer the onboarding asked for") { home.supportFragmentManager.fragments.any { it is IapFragment } }

        // Picks the third pack of the Health category (index 2); the test throws if that category
        // has fewer than three packs.
        val pack = SessionPacks.items.filter { it.category == "Health" }[2]
        // The link carries the pack name lowercased, yet the screen's session_pack_name argument
        // must equal the original name.
        home = open("session_pack/" + pack.name.lowercase())
        val packScreen = top<LibraryFragment>(libraryTab(home))
        assertEquals(listOf("Health", pack.name), listOf(category(packScreen), packScreen.requireArguments().getString("session_pack_name")))
        // Compares the realm ids in order, so the adapter must list exactly the pack's sessions in
        // the pack's order.
        AppRun.waitFor("the pack row settled on the pack") {
            (list(packScreen, R.id.rvSessions).adapter as SessionsAdapter).list.map { it.realmId } == packSessions(pack.name).map { it.realmId }
        }
        // Unlike the first link, opening a pack puts no offer over the screen.
        assertTrue(home.supportFragmentManager.fragments.none { it is IapFragment })

        val premium = libraryTab(open("premium"))
        // The premium link must leave exactly two child fragments: the library screen at the
        // bottom and the offer above it.
        AppRun.waitFor("the premium screen over Mind") { premium.childFragmentManager.fragments.map { it.javaClass } == listOf(LibraryFragment::class.java, IapFragment::class.java) }
        assertEquals("Mind", category(premium.childFragmentManager.fragments[0]))

        val session = packSessions(pack.name)[1]
        val sessionTab = libraryTab(open("sessions/" + session.realmId))
        assertEquals(session.realmId, sessionId(top<SessionPlayerFragment>(sessionTab)))
        assertEquals(pack.name, sessionTab.childFragmentManager.fragments[0].requireArguments().getString("session_pack_name"))

        home = open("categories")
        top<BrowseFragment>(libraryTab(home))
        // Pager index 1 is the library tab, which the categories link selects.
        AppRun.waitFor("the library tab") { home.findViewById<ViewPager>(R.id.vpHomeContainer).currentItem == 1 }

        // An unknown path and premium/trial, a known path with an extra segment, both end in the
        // same invalid-link dialog.
        val invalid = AppRun.app.getString(R.string.non_valid_deep_link)
        open("no_such_page")
        dialog(invalid).findViewById<View>(R.id.btnOk).performClick()
        open("premium/trial")
        // Cancel on the invalid-link dialog, unlike OK, leads to a mail intent, which is searched
        // for below.
        dialog(invalid).findViewById<View>(R.id.btnCancel).performClick()
        // Drains the started activities until a SENDTO intent appears; if none is found, the
        // sequence ends at null and first() throws.
        val mail = generateSequence { shadowOf(AppRun.app).nextStartedActivity }.first { it.action == Intent.ACTION_SENDTO }
        // For a mailto: URI the scheme-specific part is the bare address.
        assertEquals("orders@zen.example", mail.data!!.schemeSpecificPart)
    }

    /** J27, Branch: the onboarding's flag, the paths Branch answers, and a pro user. */
    @Test fun branchPathsAndProUser() {
        closeOffer(AppRun.toHome())
        // A Branch path uses a space ("category mind") where a web link uses a slash.
        assertEquals("Mind", category(top<LibraryFragment>(libraryTab(branch("category mind")))))
        assertEquals(1, branch("categories").findViewById<ViewPager>(R.id.vpHomeContainer).currentItem)
        val session = sessions().first { !it.isSuggestibilityTest }
        // A Branch path that is just a session's realm id opens that session in the player.
        playerOverHome(branch(session.realmId!!), session.realmId)

        // pro: nothing to subscribe to, the premium link says so, and the library has no unlock button
        StoreAccount.owns("sub_lifetime")
        // Starting Home once after the purchase is what stores the pro flag that the wait below
        // polls for.
        branch("categories")
        AppRun.waitFor("the purchase taken in") { HYPSharedPreferences.getIsProUser(AppRun.app) }
        DeepLinkingCurrentPath.path = "your subscription"
        // Gives the link to Home directly through its DEEP_LINK_DATA extra, bypassing Welcome.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(AppRun.app, HomeActivity::class.java).putExtra(HomeActivity.DEEP_LINK_DATA, site + "premium")).setup().get()
        dialog(AppRun.app.getString(R.string.sorry_but_you_already_have_premium))
        assertTrue(DeepLinkingCurrentPath.path == null && home.supportFragmentManager.fragments.none { it is IapFragment })
        tab(home, 1)
        tapRow(list(categories(libraryTab(home)), R.id.rvData), 0)
        assertEquals(View.GONE, top<LibraryFragment>(libraryTab(home)).requireView().findViewById<View>(R.id.btnUnlock).visibility)
    }

    /**
     * Reads a screen's "category" argument; the result is null if the bundle has no such key, and
     * requireArguments throws if there is no bundle.
     */
    private fun category(screen: Fragment) = screen.requireArguments().getString("category")

    /** The user opens a link: Android hands it to the app's Welcome screen, closed on to Home as toHome does. */
    private fun open(link: String, firstLaunch: Boolean = false): HomeActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(site + link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Flags 0 ask for the best matching activity; the !! fails the test when no activity takes
        // the link.
        val target = AppRun.app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(WelcomeActivity::class.java.name, target.name)
        // Targets the resolved component explicitly, so Robolectric builds Welcome with the same
        // intent that Android would deliver.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, view.setClassName(target.packageName, target.name)).setup().get()
        repeat(if (firstLaunch) 2 else 1) {
            AppRun.idle()
            // Each pass idles the looper first, so the close button belongs to the Welcome page
            // that is currently shown.
            AppRun.view<View>(welcome, R.id.ivClose).performClick()
        }
        return AppRun.follow(HomeActivity::class.java)
    }

    /** Home after a Branch session that answered [path] (under Robolectric its server is out of reach). */
    private fun branch(path: String): HomeActivity {
        // Set before Home is built, so Home finds the path when it starts.
        DeepLinkingCurrentPath.path = path
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
            // Home resets the path to null once it has acted on it; idle() then lets the resulting
            // screen change finish.
            AppRun.waitFor("the path taken") { DeepLinkingCurrentPath.path == null }
            AppRun.idle()
        }
    }
}
