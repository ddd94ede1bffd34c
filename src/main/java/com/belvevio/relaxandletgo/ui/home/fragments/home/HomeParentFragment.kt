/*
 * Hosts the home screen in a child fragment container and decides when the activity's bottom bar
 * and translucent status bar come back. onCreateView inflates the shared parent layout, and
 * onViewCreated places HomeFragment in it on a fresh start. showBottomBarAndHideStatusBarIfNeeded
 * checks the top child before it changes the activity's chrome.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

/**
 * Parent fragment for home fragment
 * has to be Parent fragment for fragment where bottom bar should visible
 */
class HomeParentFragment : BaseParentFragment() {

    companion object {
        fun newInstance(): HomeParentFragment {
            return HomeParentFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Views left in the container are removed first; attachToRoot is false, so the returned
        // view is attached by the fragment manager rather than here.
        container?.removeAllViews()
        return inflater.inflate(R.layout.fragment_parent_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored view keeps its restored screens.
        if (savedInstanceState == null) addFragment(HomeFragment.newInstance(), false)
    }

    override fun showBottomBarAndHideStatusBarIfNeeded() {
        // Nothing changes when there are no children or when the last child is the session player.
        // The cast requires the host to be a HomeActivity.
        if (childFragmentManager.fragments.isNotEmpty() &&
                childFragmentManager.fragments.last() !is SessionPlayerFragment) {
            (activity as HomeActivity).showBottomBar()
            ViewUtil.setStatusBarTransulent(activity)
            ViewUtil.setIsFullScreenMode(activity, false)
        }
    }
}
