/*
 * Base class for fragments that swap child screens inside their own R.id.container through
 * childFragmentManager, and can hide the HomeActivity bottom bar as they go. Kotlin sends
 * BaseFragment arguments to the replace and add overloads that push back-stack entries under TAG,
 * and plain Fragment arguments to the overloads that open an IapFragment dialog instead.
 * returnToParentPreferences later pops those entries down to the first one. It then leaves
 * restoring the bars to the subclass hook.
 */
package com.belvevio.relaxandletgo.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.eventBus.OnUpdateUserLoginStatus
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import com.belvevio.relaxandletgo.ui.home.fragments.iap.IapFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

abstract class BaseParentFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The hard cast makes the bottom-bar step throw ClassCastException outside HomeActivity, and
     * that step runs even when fragment is null.
     */
    fun replaceFragment(fragment: BaseFragment?, isNeedToHideBottomBar: Boolean) {
        fragment?.let {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        }
        if (isNeedToHideBottomBar) {
            (activity as HomeActivity).hideBottomBar()
        }
    }

    /*IAP*/
    fun replaceFragment(fragment: Fragment?, isNeedToHideBottomBar: Boolean) {
        // A non-null argument only triggers the call: what is shown is a new IapFragment as a
        // dialog tagged "dialog", not the fragment passed in.
        fragment?.let {
            val iapFragment = IapFragment.newInstance()
            iapFragment?.show(childFragmentManager, "dialog")
        }
        if (isNeedToHideBottomBar) {
            (activity as HomeActivity).hideBottomBar()
        }
    }

    /**
     * With no back-stack entry, Back cannot return to the replaced child, and the bottom bar is
     * hidden unconditionally.
     */
    fun replaceFragmentWithoutBackStack(fragment: BaseFragment?) {
        fragment?.let {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        }
        (activity as HomeActivity).hideBottomBar()
    }

    fun addFragment(fragment: BaseFragment?, isNeedToHideBottomBar: Boolean) {
        // Unlike replace, add keeps the previous child underneath the new one; any exception here,
        // including one from commit, is swallowed without logging.
        try {
            fragment?.let {
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit()
            }
            if (isNeedToHideBottomBar) {
                (activity as? HomeActivity)?.hideBottomBar()
            }
        } catch (e: Exception) {

        }
    }

    fun addFragment(fragment: Fragment?, isNeedToHideBottomBar: Boolean) {
        try {
            fragment?.let {
                val iapFragment = IapFragment.newInstance()
                iapFragment?.show(childFragmentManager,"dialog")
            }
            if (isNeedToHideBottomBar) {
                (activity as? HomeActivity)?.hideBottomBar()
            }
        } catch (e: Exception) {

        }
    }

    open fun returnToParentPreferences() {
        // Index 1 with POP_BACK_STACK_INCLUSIVE removes that entry and every entry above it, so a
        // stack [A, B, C] leaves only A; with fewer than two entries getBackStackEntryAt throws.
        val backStackEntry = childFragmentManager.getBackStackEntryAt(1)
        Timber.d("transactionForPopToBackStack name " + backStackEntry.name)
        childFragmentManager.popBackStackImmediate(
            backStackEntry.id,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        showBottomBarAndHideStatusBarIfNeeded()
        // Posted last, after the child stack has been popped and the subclass has adjusted the
        // bars.
        EventBus.getDefault().post(OnUpdateUserLoginStatus())
    }

    open fun getFragmentByTag(tag: String): Fragment? {
        // Any Throwable is logged and turned into null, the same result as a tag that matches no
        // fragment.
        return try {
            childFragmentManager.findFragmentByTag(tag)
        } catch (t: Throwable) {
            Timber.d(t)
            null
        }
    }

    abstract fun showBottomBarAndHideStatusBarIfNeeded()

}
