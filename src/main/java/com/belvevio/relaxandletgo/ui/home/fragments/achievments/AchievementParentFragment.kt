/*
 * Hosts the achievements screen in a child fragment container, starting with the achievements list
 * and replacing it with the details fragment when a list item is clicked. The click listener is
 * attached on every view creation. The list is added only on a fresh start, because the child
 * fragment manager restores it otherwise.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.achievments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.details.AchievementsDetailsFragment
import com.belvevio.relaxandletgo.ui.home.fragments.achievments.list.AchievementsFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

class AchievementParentFragment : BaseParentFragment() {

    companion object {
        fun newInstance(): AchievementParentFragment {
            val fragment = AchievementParentFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_parent_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored view keeps its restored list, which gets the click again.
        var fragment = childFragmentManager.fragments.filterIsInstance<AchievementsFragment>().firstOrNull() ?: AchievementsFragment.newInstance()
        fragment.onItemClickListener = {
            replaceFragment(AchievementsDetailsFragment.newInstance(), true)
        }
        // Adding on a restore would stack a second list over the one the child fragment manager
        // brings back.
        if (savedInstanceState == null) addFragment(fragment, false)
    }

    override fun showBottomBarAndHideStatusBarIfNeeded() {
        // Acts only when the topmost child is the list, so nothing changes while the details
        // fragment is on top.
        if (childFragmentManager.fragments.isNotEmpty() && childFragmentManager.fragments.get(childFragmentManager.fragments.size - 1) is AchievementsFragment) {
            (activity as HomeActivity).showBottomBar()
            ViewUtil.setStatusBarTransulent(activity)
            ViewUtil.setIsFullScreenMode(activity, false)
        }
    }
}
