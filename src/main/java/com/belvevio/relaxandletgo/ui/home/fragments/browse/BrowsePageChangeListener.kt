/*
 * Guards the favorites page of BrowseFragment's pager. When a user who is not active selects it,
 * the pager goes back to the categories page and the profile screen opens through the
 * LibraryParentFragment.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.ProfileParentFragment
import kotlinx.android.synthetic.main.fragment_browse_category_favorites.*

class BrowsePageChangeListener(val context: Context,
                               val fragment: BrowseFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageSelected(position: Int) {
        // The favorites page is only available to active users
        if (position != 1) return
        val isActiveUser = HYPSharedPreferences.getIsActiveUser(context)
        if (!isActiveUser) {
            // Switching to page 0 fires onPageSelected again with position 0, which returns at
            // once.
            fragment.vpBrowse.setCurrentItem(0)

            (fragment.parentFragment as? LibraryParentFragment)?.addFragment(
                    ProfileParentFragment.newInstance(false), true)
        }
    }
}
