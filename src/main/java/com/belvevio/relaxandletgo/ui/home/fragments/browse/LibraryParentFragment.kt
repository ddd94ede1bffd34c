/*
 * Parent container for the library tab. On a fresh view it adds a BrowseFragment, and child
 * screens call it to add or replace screens. showBottomBarAndHideStatusBarIfNeeded restores the
 * normal bars unless the player is on top.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

open class LibraryParentFragment : BaseParentFragment() {

    /**
     * Fragments
     */
    var browseFragment: BrowseFragment? = null

    /**
     * Lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_parent_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new BrowseFragment is created for a new view; a restored view keeps its restored screens.
        if (savedInstanceState == null) {
            browseFragment = BrowseFragment.newInstance()
            addFragment(browseFragment!!, false)
        }
    }

    override fun showBottomBarAndHideStatusBarIfNeeded() {
        // The last fragment in the child manager's list is treated as the visible one. With no
        // children, or with a SessionPlayerFragment last, the bars are left as they are.
        if (childFragmentManager.fragments.isNotEmpty() && childFragmentManager.fragments
                        .last() !is SessionPlayerFragment) {
            (activity as HomeActivity).showBottomBar()
            ViewUtil.setStatusBarTransulent(activity)
            ViewUtil.setIsFullScreenMode(activity, false)
        }
    }

    /**
     * Companion
     */
    companion object {

        fun newInstance() = LibraryParentFragment().apply {
            arguments = Bundle()
        }
    }


}
