package com.belvevio.relaxandletgo.ui.home

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HomePagerAdapter(fm: FragmentManager, val context: Context) :
    FragmentStatePagerAdapter(fm) {

    private val mFragmentList: ArrayList<Fragment> = ArrayList()
    private var baseId: Long = 0

    override fun getCount() = mFragmentList.size
    /**
     * POSITION_NONE makes every page be recreated on notifyDataSetChanged, so replaced or cleared
     * fragments appear.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getItem(position: Int) = mFragmentList[position]

    fun getFragment(position: Int) = mFragmentList[position]

    /**
     * After a restore the pager shows the pages the fragment manager restored, not the new ones
     * added here; the list takes them, so getFragment returns the page shown.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { mFragmentList[position] = it as Fragment }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    /**
     * The position must already exist. This does not notify, so notifyDataSetChanged is needed to
     * show the new fragment.
     */
    fun setFragment(position: Int, fragment: Fragment) {
        mFragmentList[position] = fragment
    }

    fun clearAdapter() {
        mFragmentList.clear()
        notifyDataSetChanged()
    }
}
