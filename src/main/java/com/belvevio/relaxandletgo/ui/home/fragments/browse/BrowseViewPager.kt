/*
 * Pager adapter that serves fragments from a list filled by addFragment, in the order they were
 * added, with fixed titles for the first three positions.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.browse

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belvevio.relaxandletgo.R

class BrowseViewPager(fm: FragmentManager, val context: Context) :
        FragmentPagerAdapter(fm) {

    private val mFragmentList = arrayListOf<Fragment>()

    /**
     * addFragment does not notify the pager, so BrowseFragment adds every page before it assigns
     * the adapter.
     */
    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    /**
     * Titles depend only on position, not on which fragment sits at that position.
     */
    override fun getPageTitle(position: Int): String? {
        return when (position) {
            0 -> context.getString(R.string.categories)
            1 -> context.getString(R.string.favorites)
            2 -> context.getString(R.string.recent)
            else -> null
        }
    }
}
