package com.belvevio.relaxandletgo.ui.home.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.search.search_list.SearchFragment
import com.belvevio.relaxandletgo.ui.player.SessionPlayerFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

class SearchParentFragment : BaseParentFragment() {

    companion object {
        fun newInstance() = SearchParentFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_parent_base, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The search list is added to a new view only; a restored view keeps its restored screens.
        if (savedInstanceState == null) addFragment(SearchFragment.newInstance(), false)
    }

    override fun showBottomBarAndHideStatusBarIfNeeded() {
        // The bottom bar and status bar are restored only when no player is among the child fragments.
        val playerFragment = childFragmentManager.fragments.find { it is SessionPlayerFragment }
        if (playerFragment == null) {
            (activity as HomeActivity).showBottomBar()
            ViewUtil.setStatusBarTransulent(activity)
            ViewUtil.setIsFullScreenMode(activity, false)
        }
    }
}
