/*
 * Shows the profile screen for a user who is not signed in, with a back arrow, a tappable link
 * inside the unlock text and a sign-up card. Both the link and the card open their screens through
 * the parent fragment, so they work only when this fragment is hosted inside a BaseParentFragment.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.base.BaseParentFragment
import com.belvevio.relaxandletgo.makeLinks
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment
import com.belvevio.relaxandletgo.utils.ViewUtil

class UnloggedProfileFragment : BaseFragment() {
    companion object {
        /**
         * Starts with an empty arguments Bundle, and the screen reads no arguments.
         */
        fun newInstance() = UnloggedProfileFragment().apply {
            this.arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_white)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
        // makeLinks gets a Triple of the link text, its click listener and a colour, and tapping
        // the link opens IapFragment.
        requireView().findViewById<TextView>(R.id.tvUnlock).also {
            it.makeLinks(
                Triple(
                    getString(R.string.here),
                    View.OnClickListener {
                        (parentFragment as? BaseParentFragment)?.apply {
                            // If the parent is not a BaseParentFragment, the as? cast yields null
                            // and the tap does nothing.
                            addFragment(IapFragment.newInstance(), true)
                        }
                    },
                    R.color.textColorGrey
                )
            )
        }

        requireView().findViewById<CardView>(R.id.btnSignUp).apply {
            setOnClickListener {
                (parentFragment as? BaseParentFragment)?.apply {
                    // The sign-up card follows the same rule as the link and adds SignUpFragment
                    // through the parent.
                    addFragment(SignUpFragment.newInstance(false, true), true)
                }
            }
        }
    }
}
