/*
 * Builds the three-page browse screen (categories, favorites, recent) inside a library parent
 * fragment. initViewPager fills a BrowseViewPager, links it to the tab layout and installs a
 * BrowsePageChangeListener. The category and favorites pages get callbacks that navigate through
 * the parent: a category replaces this screen with a LibraryFragment, and a favorite opens a
 * SessionPlayerFragment.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.browse.category.CategoryListFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.favorites.FavoritesFragment
import com.belvevio.relaxandletgo.ui.home.fragments.browse.recent.RecentFragment
import com.belvevio.relaxandletgo.ui.home.fragments.library.LibraryFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.ViewUtil
import kotlinx.android.synthetic.main.fragment_browse_category_favorites.*

class BrowseFragment : BaseParentFragment() {

    /**
     * Lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_browse_category_favorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
    }

    /**
     * Init ViewPager and TabLayout
     */
    private fun initViewPager() {
        // Without a context nothing is set up, and the pager stays empty.
        context?.let { context ->
            val adapter = BrowseViewPager(childFragmentManager, context)
            // The pager shows the pages restored with this fragment, if any, so they get the callbacks.
            val categories = childFragmentManager.fragments.filterIsInstance<CategoryListFragment>().firstOrNull() ?: CategoryListFragment.newInstance()
            categories.onClickCategory = {
                onClickCategory(it)
            }
            val favorites = childFragmentManager.fragments.filterIsInstance<FavoritesFragment>().firstOrNull() ?: FavoritesFragment.newInstance()
            // The favorite's realmId may be null. The player is only added when the parent is a
            // BaseParentFragment; otherwise the tap does nothing.
            favorites.onItemClick = {
                ((parentFragment as? BaseParentFragment)?.addFragment(SessionPlayerFragment
                        .newInstance(it?.realmId, null), true))
            }

            // The order of these calls sets the page positions that getPageTitle and
            // BrowsePageChangeListener rely on: 0 is categories, 1 is favorites, 2 is recent.
            adapter.addFragment(categories)
            adapter.addFragment(favorites)
            // RecentFragment gets no callback here, so a fresh instance is passed even when one
            // was restored.
            adapter.addFragment(RecentFragment.newInstance())
            vpBrowse.adapter = adapter
            tlTabs.setupWithViewPager(vpBrowse)
            // Custom tab views are set after setupWithViewPager, which creates the tabs from the
            // adapter's page titles. Tabs 0 to 2 exist only because three pages were added.
            val tab1 = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item, null)
            val tab2 = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item, null)
            val tab3 = LayoutInflater.from(context)
                    .inflate(R.layout.tab_item, null)
            tlTabs.getTabAt(0)?.customView = tab1
            tlTabs.getTabAt(1)?.customView = tab2
            tlTabs.getTabAt(2)?.customView = tab3
            vpBrowse.addOnPageChangeListener(BrowsePageChangeListener(context, this))
        }
    }

    fun onClickCategory(category: String?) {
        // Does nothing unless the parent is a LibraryParentFragment.
        val parentFragment = parentFragment as? LibraryParentFragment
        parentFragment?.replaceFragment(
                LibraryFragment.newInstance(category, null), false)
    }

    override fun showBottomBarAndHideStatusBarIfNeeded() {
        (activity as HomeActivity).showBottomBar()
        ViewUtil.setIsFullScreenMode(activity, false)
    }

    /**
     * Companion
     */
    companion object {

        fun newInstance() = BrowseFragment().apply {
            arguments = Bundle()
        }
    }
}
