package com.belvevio.relaxandletgo.browse

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.AppRun
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.model.Session
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.browse.BrowseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.LibraryParentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.category.CategoryListFragment
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog

// The user's steps on the Browse, Search and player screens, for the browse tests.

fun tab(home: HomeActivity, position: Int) {
    home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = position
    AppRun.idle()
}

inline fun <reified T : Fragment> page(home: HomeActivity): T = home.supportFragmentManager.fragments.filterIsInstance<T>().single()

fun libraryTab(home: HomeActivity) = page<LibraryParentFragment>(home)

/** Waits until [parent]'s top screen is a [T] with its view. */
inline fun <reified T : Fragment> top(parent: Fragment): T {
    AppRun.waitFor("${T::class.java.simpleName} on top") { parent.childFragmentManager.fragments.lastOrNull().let { it is T && it.view != null } }
    return parent.childFragmentManager.fragments.last() as T
}

/** Browse > Categories: the category grid. */
fun categories(library: LibraryParentFragment): CategoryListFragment =
    top<BrowseFragment>(library).childFragmentManager.fragments.filterIsInstance<CategoryListFragment>().single()

/** Waits for the subscription offer the onboarding leaves on the first Home, and closes it with Back. */
fun closeOffer(home: HomeActivity) {
    AppRun.waitFor("the subscription offer") { home.supportFragmentManager.fragments.any { it is IapFragment } }
    home.onBackPressed()
    AppRun.idle()
}

/** The player shows [realmId] over Home; Back closes it. */
fun playerOverHome(home: HomeActivity, realmId: String?) {
    val overlay = home.findViewById<ViewGroup>(R.id.containerFL)
    AppRun.waitFor("the player over Home") { overlay.childCount == 1 }
    assertEquals(realmId, sessionId(home.supportFragmentManager.fragments.last()))
    home.onBackPressed()
    AppRun.idle()
    assertEquals(0, overlay.childCount)
}

fun list(screen: Fragment, id: Int): RecyclerView = screen.requireView().findViewById(id)

fun row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    AppRun.idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun tapRow(list: RecyclerView, position: Int) {
    row(list, position).performClick()
    AppRun.idle()
}

/** The texts a row shows (in a pager page off the screen too). */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun sessionId(player: Fragment) = (player as SessionPlayerFragment).requireArguments().getString(SessionPlayerFragment.SESSION_ID)

fun sessions(): List<Session> = App.dbHelper!!.getObjectListByClass(Session())!!.map { App.dbHelper!!.mRealm!!.copyFromRealm(it as Session) }

fun session(realmId: String?): Session = App.dbHelper!!.getSessionById(realmId)!!

/** The sessions of a pack, in its order. */
fun packSessions(pack: String?): List<Session> =
    App.dbHelper!!.getSessionPackByName(pack)!!.listOfSessionsIds.mapNotNull { App.dbHelper!!.getSessionById(it) }

/** The listening history: each session listened to its count of times. */
fun listened(sessions: List<Session>, counts: List<Int>) =
    sessions.zip(counts).forEach { (s, n) -> s.countOfListening = n; App.dbHelper!!.saveObjectToDB(s) }

/** Waits for a shown dialog whose text starts with [text]. */
fun dialog(text: String): Dialog {
    fun find() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tv_body)?.text?.startsWith(text) == true }
    AppRun.waitFor("a dialog \"$text\"") { find() != null }
    return find()!!
}
