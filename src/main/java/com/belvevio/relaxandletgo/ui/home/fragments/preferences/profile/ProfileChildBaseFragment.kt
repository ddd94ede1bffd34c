/*
 * Base for fragments nested in the profile parent; they reach its ProfileComponent through the
 * FragmentOwner captured on attach, so component is null before attach, after detach, or when the
 * parent is not an owner.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile

import android.content.Context
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.profile.di.ProfileComponent

abstract class ProfileChildBaseFragment : BaseFragment() {

    val component: ProfileComponent?
        get() = owner?.component

    private var owner: ProfileContract.FragmentOwner? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        owner = parentFragment as? ProfileContract.FragmentOwner
    }

    override fun onDetach() {
        super.onDetach()

        owner = null
    }

}
