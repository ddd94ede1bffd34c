/*
 * A static about screen with a toolbar whose back arrow returns through the activity, shown under
 * an opaque status bar.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

class AboutFragment : BaseFragment() {

    companion object {
        /**
         * Empty arguments bundle; this screen reads no arguments.
         */
        fun newInstance() = AboutFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is the view just inflated, the same one passed in here as view.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_white)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // activity is null once the fragment is detached, so a late tap does nothing.
            activity?.onBackPressed()
        }
        // This also clears LAYOUT_FULLSCREEN, so content sits below the bar even after a screen
        // that drew under it.
        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
    }
}
