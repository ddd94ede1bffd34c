/*
 * Walks a user through the Library, Search, Preferences and player screens, each test starting
 * from a fresh first launch to Home. The steps come from BrowseSteps and AppRun. top waits until
 * the wanted fragment is last in a parent's child fragment manager and has a view, so each tap or
 * Back is followed by such a wait or by idle before asserting. Listening counts are written
 * straight into the Realm database with listened. Favourites are marked through the player's menu
 * and read back from the local user, the Realtime Database and the favourites adapter.
 */
package com.belvevio.relaxandletgo.browse

import android.view.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.SessionDurations
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.profile.account
import com.belvevio.relaxandletgo.profile.signIn
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.browse.BrowseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.LibraryParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.category.category_adapter.CategoryAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.FavoritesFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.favorite_adapter.FavoriteAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.browse.recent.RecentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.recent.adapter.RecentAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.adapter.*
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.PreferencesParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.preferences_list.PreferencesFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.search.SearchParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SessionPacks
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.RecentAdapter as FoundAdapter

/**
 * Robolectric gives each test a new Application; toHome calls AppRun.prepare, which resets the
 * static state that would otherwise carry over between tests.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    /** J10: Browse > a category > its packs > the sessions of the pack settled on > the player; unlock. */
    @Test fun categoriesPacksAndSessionsOpenThePlayerAndTheUnlockScreen() {
        val home = AppRun.toHome()
        // The offer left by onboarding is closed with Back first, so later Back presses act on the
        // tab screens instead.
        closeOffer(home)
        // Tab 1 is the library, which libraryTab then finds as the only LibraryParentFragment.
        tab(home, 1)
        val library = libraryTab(home)
        val grid = list(categories(library), R.id.rvData)
        // Position 1 in this order is Wealth, the row tapped next.
        assertEquals(listOf("Mind", "Wealth", "Career", "Health", "Lifestyle", "Spirit"), (grid.adapter as CategoryAdapter).list.map { it.name })
        tapRow(grid, 1)

        val wealth = top<LibraryFragment>(library)
        assertEquals("Wealth", wealth.requireArguments().getString("category"))
        // Expected packs come from the SessionPacks catalogue in its own order, filtered to the
        // Wealth category.
        val packs = SessionPacks.items.filter { it.category == "Wealth" }
        val packRow = list(wealth, R.id.rvSessionPacks)
        assertEquals(packs.map { it.title }, (packRow.adapter as SessionPacksAdapter).list.map { it.title })
        val rows = list(wealth, R.id.rvSessions)
        // shown scrolls each position into view so its row is bound, then reads its texts.
        // expected builds, for each session, its 1-based number, title and duration, dropping
        // blanks; a session with no known duration gives just "1" and its title.
        fun shown() = (0 until rows.adapter!!.itemCount).map { texts(row(rows, it)) }
        fun expected(pack: String) = packSessions(pack).mapIndexed { i, s ->
            listOf("${i + 1}", s.title!!, SessionDurations.getSessionDuration(s.realmId)).filter { it.isNotBlank() }
        }
        assertEquals(expected(packs[0].name), shown())
        // the user swipes the pack row on by one pack; once it settles, that pack's sessions are listed
        packRow.smoothScrollBy((265 * wealth.resources.displayMetrics.density).toInt(), 0)
        val second = packSessions(packs[1].name)
        // A smooth scroll settles over many frames, so the test polls until the sessions adapter
        // holds exactly the second pack's ids in order.
        AppRun.waitFor("the second pack's sessions") { (rows.adapter as SessionsAdapter).list.map { it.realmId } == second.map { it.realmId } }
        assertEquals(expected(packs[1].name), shown())

        // The second row is tapped, so the player must show second[1].
        tapRow(rows, 1)
        assertEquals(second[1].realmId, sessionId(top<SessionPlayerFragment>(library)))
        // Back pops the player, leaving the pack screen on top for the unlock button.
        home.onBackPressed()
        top<LibraryFragment>(library).requireView().findViewById<View>(R.id.btnUnlock).performClick()
        // The unlock screen opens as a dialog fragment in the library's own child fragment
        // manager.
        AppRun.waitFor("the unlock screen") { library.childFragmentManager.fragments.any { it is IapFragment } }
        // a guest restores with nothing bought: the purchase dialog closes over the pack screen, sign-up opens
        (library.childFragmentManager.fragments.first { it is IapFragment } as DialogFragment).requireDialog()
            .findViewById<View>(R.id.tvRestorePurchase).performClick()
        dialog("Sorry, something went wrong with your purchases.")
        top<ProfileParentFragment>(library)
        // The purchase dialog fragment has gone; only the pack screen and Profile remain in the
        // stack.
        assertEquals(listOf(LibraryFragment::class.java, ProfileParentFragment::class.java),
            library.childFragmentManager.fragments.map { it.javaClass })
        home.onBackPressed()
        // The first Back closes Profile and the second closes the pack screen, leaving
        // BrowseFragment on top so categories can find the grid.
        home.onBackPressed()
        // the coronavirus sessions are free: no unlock button there
        categories(library).requireView().findViewById<View>(R.id.btnCoronavirusSessions).performClick()
        val corona = top<LibraryFragment>(library)
        assertEquals(SessionPacks.CORONAVIRUS_CATEGORY, corona.requireArguments().getString("category"))
        assertEquals(View.GONE, corona.requireView().findViewById<View>(R.id.btnUnlock).visibility)
    }

    /** J10, J19 and J20 after the screen turns: the Search and Preferences tabs hold one list each, the restored categories open, Back goes back. */
    @Test fun tabsWorkAfterTheScreenTurns() {
        closeOffer(AppRun.toHome())
        // A second HomeActivity is built directly, without the launcher, over the process toHome
        // prepared. recreate then rebuilds it from saved state the way a rotation would.
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The wait makes sure the Search stack is built before recreate saves it.
        top<SearchFragment>(page<SearchParentFragment>(screen.get()))
        screen.recreate()
        val home = screen.get()
        // Each restored parent must hold exactly one child; a restored fragment plus a newly added
        // one would make these lists two long.
        assertEquals(listOf(SearchFragment::class.java), top<SearchFragment>(page<SearchParentFragment>(home)).parentFragmentManager.fragments.map { it.javaClass })
        assertEquals(listOf(PreferencesFragment::class.java), page<PreferencesParentFragment>(home).childFragmentManager.fragments.map { it.javaClass })
        tab(home, 1)
        val library = libraryTab(home)
        tapRow(list(categories(library), R.id.rvData), 1)
        assertEquals("Wealth", top<LibraryFragment>(library).requireArguments().getString("category"))
        home.onBackPressed()
        // Back from the pack screen must land on BrowseFragment again.
        top<BrowseFragment>(library)
    }

    /** J14 and J19 over one listening history: Browse > Recent, then the Search tab. */
    @Test fun recentListsListenedSessionsAndSearchFindsSessionsByTitle() {
        val home = AppRun.toHome()
        closeOffer(home)
        // Unmanaged copies from copyFromRealm: setting countOfListening on them changes nothing
        // until listened saves each one.
        val all = sessions()
        val regular = all.filter { !it.isSuggestibilityTest }
        // Twenty-two regular sessions get counts 1 to 22, two more than the 20 rows the Recent
        // list is expected to hold.
        listened(regular.take(22), (1..22).toList())
        // zip stops at the shorter list, so only the first suggestibility-test session gets 50.
        // That is above every regular count, and assertRecent still requires it to be left out.
        listened(all.filter { it.isSuggestibilityTest }, listOf(50))
        tab(home, 1)
        val browse = top<BrowseFragment>(libraryTab(home))
        // Pager page 2 is Recent.
        browse.requireView().findViewById<ViewPager>(R.id.vpBrowse).currentItem = 2
        val recent = top<RecentFragment>(browse)
        fun shown() = (list(recent, R.id.rvRecent).adapter as RecentAdapter).list.map { it!! }
        assertEquals(20, shown().size)
        assertRecent(shown())
        // listening goes on; a pull to refresh brings the most listened session to the top
        val most = regular[0]
        // regular[0] had count 1; 30 puts it above the highest earlier count of 22.
        listened(listOf(most), listOf(30))
        // SwipeRefreshLayout keeps its listener in the private field mListener; it is read by
        // reflection and called as a pull gesture would.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(recent.requireView().findViewById(R.id.swipeRefreshSR)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(listOf("1", most.title!!, SessionDurations.getSessionDuration(most.realmId)).filter { it.isNotBlank() },
            texts(row(list(recent, R.id.rvRecent), 0)))
        tapRow(list(recent, R.id.rvRecent), 0)
        // Played from Recent, the player opens in Home's containerFL overlay rather than in the
        // library stack.
        playerOverHome(home, most.realmId)
        assertTrue(home.supportFragmentManager.fragments.none { it is SessionPlayerFragment })

        // Tab 3 is Search.
        tab(home, 3)
        val searchTab = page<SearchParentFragment>(home)
        val search = top<SearchFragment>(searchTab)
        val field = search.requireView().findViewById<EditText>(R.id.etSearch)
        fun found() = (list(search, R.id.rvRecent).adapter as FoundAdapter).list
        fun sections() = listOf(R.id.tvTitleCategory, R.id.rvCategory, R.id.tvRecent).map { search.requireView().findViewById<View>(it).visibility }
        field.requestFocus()
        // Upper-case input against a case-insensitive filter; the expected titles keep the order
        // of sessions().
        field.setText("SLEEP")
        val titles = all.map { it.title!! }.filter { it.contains("sleep", ignoreCase = true) }
        // More than one match is required so that the order of results is really checked.
        assertTrue(titles.size > 1)
        assertEquals(titles, found().map { it.title })
        // While there is a query, the category header, the category list and the recent header are
        // all hidden.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), sections())
        field.setText("")
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), sections())
        search.requireView().findViewById<View>(R.id.btnCloseSearch).performClick()
        // Closing the search shows the listening history again: 20 rows, with the most listened
        // session first.
        assertEquals(20, found().size)
        assertEquals(most.realmId, found()[0].realmId)
        assertRecent(found())
        tapRow(list(search, R.id.rvRecent), 0)
        // From Search the player opens inside the search tab's stack, not over Home.
        assertEquals(most.realmId, sessionId(top<SessionPlayerFragment>(searchTab)))
        home.onBackPressed()
        // Category row 2 is Career, the same order as the Browse grid.
        tapRow(list(top<SearchFragment>(searchTab), R.id.rvCategory), 2)
        assertEquals("Career", top<LibraryFragment>(searchTab).requireArguments().getString("category"))
    }

    /** Listened sessions, most listened first, no suggestibility test. */
    private fun assertRecent(sessions: List<Session>) {
        // Every session must have been listened to at least once and none may be a suggestibility
        // test.
        assertTrue(sessions.isNotEmpty() && sessions.all { it.countOfListening >= 1 && !it.isSuggestibilityTest })
        // Counts must be non-increasing; equal counts side by side pass.
        assertEquals(sessions.map { it.countOfListening }.sortedDescending(), sessions.map { it.countOfListening })
    }

    /** J11: a guest is sent to Profile; a signed-in user marks sessions in the player, lists, removes and plays them. */
    @Test fun favouritesMarkedInThePlayerAreListedRemovedAndPlayed() {
        // home and library are vars because signIn returns a new HomeActivity, and the old
        // fragments belong to the old one.
        var home = AppRun.toHome()
        closeOffer(home)
        tab(home, 1)
        var library = libraryTab(home)
        val pager = top<BrowseFragment>(library).requireView().findViewById<ViewPager>(R.id.vpBrowse)
        pager.currentItem = 1
        top<ProfileParentFragment>(library)
        // A guest choosing the Favorites page is sent to Profile, and the pager falls back to page
        // 0.
        assertEquals(0, pager.currentItem)
        home.onBackPressed()
        tapRow(list(openMind(library), R.id.rvSessions), 0)
        top<SessionPlayerFragment>(library)
        heart(home)
        // The heart in the player also sends a guest to Profile.
        top<ProfileParentFragment>(library)

        account("favourites@example.com", "secret1", "Fay")
        home = signIn(home, "favourites@example.com", "secret1")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        tab(home, 1)
        library = libraryTab(home)
        val mind = openMind(library)
        // The first two sessions of the first Mind pack in the catalogue, which are the first two
        // rows of the Mind screen.
        val ids = packSessions(SessionPacks.items.first { it.category == "Mind" }.name).take(2).map { it.realmId }
        for (position in 0..1) {
            tapRow(list(mind, R.id.rvSessions), position)
            top<SessionPlayerFragment>(library)
            // For the signed-in user the favourite item must be shown in the player's toolbar.
            assertTrue(home.findViewById<Toolbar>(R.id.toolbarPlayer).menu.findItem(R.id.menuFavorite).isVisible)
            heart(home)
            home.onBackPressed()
            top<LibraryFragment>(library)
        }
        assertEquals(ids, App.dbHelper!!.getCurrentUser()!!.favoritesSessions.map { it.sessionId })
        // Favourites are stored in marking order both in the local user and under users/uid in the
        // Realtime Database.
        assertEquals(ids, AppRun.remoteUser(uid)!!.favoritesSessions.map { it.sessionId })

        home.onBackPressed()
        val browse = top<BrowseFragment>(library)
        browse.requireView().findViewById<ViewPager>(R.id.vpBrowse).currentItem = 1
        // The favourites list is a page of BrowseFragment's pager, so it is found among Browse's
        // child fragments.
        val rows = list(browse.childFragmentManager.fragments.filterIsInstance<FavoritesFragment>().single(), R.id.rvData)
        fun listed() = (rows.adapter as FavoriteAdapter).favorites.map { it.realmId }
        assertEquals(ids, listed())
        row(rows, 0).findViewById<View>(R.id.btnBrowseFavorite).performClick()
        // Removal from the row updates the list asynchronously, so the test polls until only the
        // second id remains.
        AppRun.waitFor("the removed favourite gone") { listed() == ids.drop(1) }
        assertEquals(ids.drop(1), App.dbHelper!!.getCurrentUser()!!.favoritesSessions.map { it.sessionId })
        // The session itself loses its favourite flag, not only the user's list.
        assertFalse(session(ids[0]).isFavorite)

        // played from the list; un-marked and marked again in the player, the list follows
        tapRow(rows, 0)
        // After the removal, row 0 is the second marked session.
        assertEquals(ids[1], sessionId(top<SessionPlayerFragment>(library)))
        heart(home)
        // Unmarking in the player empties the list at once, without a wait, and marking again
        // restores it.
        assertEquals(emptyList<String>(), listed())
        heart(home)
        assertEquals(ids.drop(1), listed())
    }

    private fun openMind(library: LibraryParentFragment): LibraryFragment {
        // Category row 0 is Mind; top infers LibraryFragment from the return type.
        tapRow(list(categories(library), R.id.rvData), 0)
        return top(library)
    }

    private fun heart(home: HomeActivity) {
        // The menu item is clicked through Robolectric's activity shadow, then the looper runs so
        // the change shows.
        shadowOf(home).clickMenuItem(R.id.menuFavorite)
        AppRun.idle()
    }
}
